/*
 * Shows the purchased stories as a two-column grid fed by PocketPurchasedViewModel. initData reads
 * an optional user id from the arguments, hooks up retry, observes the list data and starts the
 * first load. Pulling to the end and retrying both load again with the same user id.
 * onValueChanged moves the recycler into its error state when it receives 0. Each cell is bound by
 * PurchasedGridViewHolder, which reads this fragment's items.
 */
package app.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.evmeria.android.ilisten.watch.widget.list.Recycler;

import java.util.LinkedHashMap;

import adventure.level.SwitchObserver;
import adapter.BaseViewHolder;
import app.common.BaseRecyclerFragment;
import app.common.RecyclerSpanSizeLookup;
import app.core2.AppHelper;
import app.history.PocketPurchasedViewModel;
import app.story.model.AudioDetail;

public final class PurchasedListFragment extends BaseRecyclerFragment<PocketPurchasedViewModel, AudioDetail> {
    public static final int DEFAULT_ZERO = 0;
    public final LinkedHashMap cache = new LinkedHashMap();
    /**
     * Null means no user id was given. It is passed as it is to every load call.
     */
    public Integer userId;

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinding every cell makes each holder recheck the player, so the playing indicator
        // matches what is playing after the fragment resumes.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final BaseViewHolder createItemHolder(RecyclerView recyclerView, int i) {
        // Every view type gets the same double-column cell, and the type argument is ignored.
        return new PurchasedGridViewHolder(this, LayoutInflater.from(getActivity()).inflate(R.layout.item_story_cate_column_double, (ViewGroup) recyclerView, false));
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.story_pocket_purchased_list_fragment, viewGroup, false);
    }

    @Override
    public final void initData(Bundle bundle) {
        Integer valueOf;
        Bundle bundle2 = this.getArguments();
        if (bundle2 != null) {
            // -1 is the default used when the key is absent.
            valueOf = Integer.valueOf(bundle2.getInt("userId", -1));
        } else {
            valueOf = null;
        }
        this.userId = valueOf;
        // A missing key and a stored -1 both become null. Arguments with userId 42 keep 42, and no
        // arguments at all also leave null.
        if (valueOf != null && valueOf.intValue() == -1) {
            this.userId = null;
        }
        // Retrying repeats the load with the stored user id.
        this.recycler.setOnRetryListener(new RefreshView.OnRetryListener() {
            @Override
            public final void onRetry() {
                PurchasedListFragment purchasedListFragment = PurchasedListFragment.this;
                ((PocketPurchasedViewModel) purchasedListFragment.viewModel).loadMineStoryBuyList(purchasedListFragment.userId);
            }
        });
        ((PocketPurchasedViewModel) this.viewModel).getListenedListData().observe(this, new SwitchObserver(15, this));
        ((PocketPurchasedViewModel) this.viewModel).loadMineStoryBuyList(this.userId);
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        // Turns on pull-to-end, which calls onPullToEnd to load more.
        this.recycler.setEnablePullToEnd(true);
        Recycler recycler = this.recycler;
        getActivity();
        AppHelper.initNetwork();
        getContext();
        // Two columns. The lookup decides per position how many of the two spans a cell takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new RecyclerSpanSizeLookup(this, gridLayoutManager));
        recycler.setLayoutManager(gridLayoutManager);
    }

    @Override
    public final void onPullToEnd() {
        ((PocketPurchasedViewModel) this.viewModel).loadMineStoryBuyList(this.userId);
    }

    @Override
    public final void onValueChanged(Integer integer) {
        // Only the value 0 switches to the error state. Null and any other value leave the state
        // unchanged.
        if (integer != null && integer.intValue() == 0) {
            this.recycler.setState(RefreshView.RefreshState.error);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the cache together with the view, so nothing in it outlives the view it was built
        // for.
        clearViewCache();
    }

    @Override
    public final void clearViewCache() {
        this.cache.clear();
    }
}
