/*
 * Sets up a PullRecyclerView list for fragments. initView gives it a classic footer, a vertical
 * linear layout and the default item animator, and installs a PullAdapter. The adapter's count
 * follows the items list, and every row is view type 0, built by the subclass's createItemHolder.
 * The fragment registers itself as the pull listener, but its onRefresh does nothing.
 * pullRecyclerView and adapter stay null until initView runs.
 */
package app.common;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.pull.PullRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;

import adapters.BaseAdapter;
import adapter.BaseViewHolder;

/**
 * 下拉列表基类
 */
public abstract class BasePullListFragment<T> extends BaseFragment implements PullRecyclerView.OnPullRecyclerViewListener {

    public final ArrayList<T> items = new ArrayList<>();
    public PullRecyclerView pullRecyclerView;

    public PullAdapter adapter;

    @Override
    public void initView(View root) {
        pullRecyclerView = (PullRecyclerView) root.findViewById(R.id.mPullRecyclerView);
        Context context = requireContext();
        pullRecyclerView.setRefreshFooter(new ClassicsFooter(context));
        pullRecyclerView.setOnPullRecyclerViewListener(this);
        adapter = new PullAdapter();
        getContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the order unreversed.
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        pullRecyclerView.setItemAnimator(new DefaultItemAnimator());
        pullRecyclerView.setAdapter(adapter);
    }

    public abstract BaseViewHolder createItemHolder(RecyclerView parent);

    @Override
    public final void onRefresh() {
    }

    public final class PullAdapter extends BaseAdapter {

        @Override
        public final int getItemViewType(int position) {
            // With a single view type, every row holder comes from createItemHolder.
            return 0;
        }

        @Override
        public final int getItemCount() {
            // Reads the outer items list live rather than a copy, so changes to items show up once
            // the adapter is notified.
            return items.size();
        }

        @Override
        public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
            return createItemHolder(parent);
        }

    }
}
