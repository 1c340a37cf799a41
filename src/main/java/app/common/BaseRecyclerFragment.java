/*
 * Base for fragments that use a ViewModel and load more rows at the end of a list. initView finds
 * the Recycler, makes it vertical with pull-to-end disabled, and turns on change animations. It
 * then installs an anonymous BaseAdapter whose data count follows items. The adapter's footer is a
 * FooterView that reports load-more requests back to this fragment. onLoadMore only ends the
 * recycler's loading state, onPullToEnd does nothing by default, and items is emptied in
 * onDestroy.
 */
package app.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.list.FooterView;
import com.evmeria.android.ilisten.watch.widget.list.Recycler;

import java.util.ArrayList;

import recycler.BaseAdapter;
import adapter.BaseViewHolder;

/**
 * 上拉加载基类
 */
public abstract class BaseRecyclerFragment<VM extends BaseViewModel, T>
        extends BaseVMFragment<VM>
        implements Recycler.OnPullToEndListener, FooterView.LoadMoreListener {

    public final ArrayList<T> items = new ArrayList<>();
    public Recycler recycler;

    public BaseAdapter adapter;

    @Override
    public void initView(View root) {
        recycler = (Recycler) root.findViewById(R.id.mRecyclerView);
        recycler.setOnPullRecyclerViewListener(this);
        getContext();
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recycler.setEnablePullToEnd(false);
        // The cast requires the recycler's current item animator to be a DefaultItemAnimator; any other animator
        // throws ClassCastException.
        DefaultItemAnimator anim = (DefaultItemAnimator) recycler.getRecyclerView().getItemAnimator();
        // With change animations on, rows reported as changed are animated instead of being
        // swapped in place.
        anim.setSupportsChangeAnimations(true);

        adapter = new BaseAdapter() {
            @Override
            public final int getDataCount() {
                // The count is read from items on each call, so the adapter never holds a copy of
                // the data.
                return BaseRecyclerFragment.this.items.size();
            }

            @Override
            public final BaseViewHolder createViewHolder(RecyclerView parent, int viewType) {
                // Passes the view type through, so subclasses can return different holders per
                // type.
                return createItemHolder(parent, viewType);
            }

            @Override
            public final BaseViewHolder createFooterHolder(RecyclerView view) {
                Context ctx = BaseRecyclerFragment.this.getContext();
                FooterView footerView = new FooterView(ctx);
                // The footer reports load-more requests to this fragment, which is how they reach
                // onLoadMore.
                footerView.setOnFooterViewListener(BaseRecyclerFragment.this);
                // Full width and wrapped height let the footer span the list like a normal row.
                footerView.setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                );
                // The holder keeps the adapter so each bind can read the adapter's current
                // loadState.
                return new FooterHolder(this, footerView);
            }
        };
        recycler.setAdapter(adapter);
    }

    public abstract BaseViewHolder createItemHolder(RecyclerView parent, int type);

    // 实现Recycler接口方法
    @Override
    public void onPullToEnd() {
        // 可以在这里触发加载更多数据
    }

    @Override
    public final void onLoadMore() {
        // Only ends the loading indicator and starts no fetch; because the method is final,
        // subclasses cannot attach loading here.
        recycler.finishLoading();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Items are emptied after the superclass has torn down, so the list is empty if the
        // fragment object is reused.
        items.clear();
    }

    /**
     * Overrides the empty hook from BaseVMFragment, still empty, so subclasses choose how to react
     * to ViewModel values.
     */
    @Override
    public void onValueChanged(Integer newValue) {
    }

}
