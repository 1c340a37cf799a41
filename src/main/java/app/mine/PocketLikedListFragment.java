/*
 * Shows liked stories in a two-column grid, optionally for a user id passed in the arguments.
 * PocketLikeViewModel does the loading. initData settles the user id, attaches an observer to the
 * list data and starts the first load. Pull-to-end and the retry button each call
 * loadCollectStoryList again with the same stored id, and onValueChanged turns a value of 0 into
 * the error state.
 */
package app.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.evmeria.android.ilisten.watch.widget.list.Recycler;

import java.util.LinkedHashMap;

import adventure.level.SwitchObserver;
import app.common.BaseRecyclerFragment;
import app.common.RecyclerSpanSizeLookup;
import app.core2.AppComponents;
import app.core2.AppHelper;
import app.history.PocketLikeViewModel;
import app.story.model.AudioDetail;
import adapter.BaseViewHolder;

public final class PocketLikedListFragment extends BaseRecyclerFragment<PocketLikeViewModel, AudioDetail> {
    /**
     * Pager index of this page. PocketPagerAdapter creates this fragment for position 0.
     */
    public static final int defaultTabIndex = 0;

    /**
     * Emptied through clearViewCache from onDestroyView, so entries don't outlive the view
     * hierarchy.
     */
    public final LinkedHashMap cache = new LinkedHashMap();

    /**
     * User whose likes are loaded. Null means no user was given, either because there were no
     * arguments or because the argument held the -1 sentinel.
     */
    public Integer userId;

    @Override
    public final void clearViewCache() {
        cache.clear();
    }

    @Override
    public final void onPullToEnd() {
        // The id is read at call time, so each pull to the end reloads with the value initData
        // settled on.
        PocketLikeViewModel viewModel = (PocketLikeViewModel) PocketLikedListFragment.this.viewModel;
        viewModel.loadCollectStoryList(userId);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(com.evmeria.android.ilisten.watch.R.layout.story_pocket_liked_list_fragment,
                parent, false);
    }

    @Override
    public final BaseViewHolder createItemHolder(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(com.evmeria.android.ilisten.watch.R.layout.item_story_cate_column_double,
                parent, false);
        // Items use PurchasedCateViewHolder with the double-column item layout, and this fragment
        // is passed as the holder's first argument.
        return new PurchasedCateViewHolder(PocketLikedListFragment.this, view);
    }

    @Override
    public final void initData(Bundle bundle) {
        Bundle arguments = getArguments();
        // Example: arguments holding userId 42 give 42. Arguments without the key give -1, which
        // is cleared to null below. No arguments at all give null directly.
        Integer userId = arguments != null ? arguments.getInt("userId", -1) : null;
        this.userId = userId;
        // -1 means no user id was passed in
        if (userId != null && userId == -1) {
            this.userId = null;
        }

        final Recycler recycler = PocketLikedListFragment.this.recycler;
        recycler.setOnRetryListener(
                new RefreshView.OnRetryListener() {
                    @Override
                    public final void onRetry() {
                        PocketLikeViewModel viewModel = (PocketLikeViewModel) PocketLikedListFragment.this.viewModel;
                        viewModel.loadCollectStoryList(PocketLikedListFragment.this.userId);
                    }
                });

        ((PocketLikeViewModel) PocketLikedListFragment.this.viewModel).getCollectStoryListData()
                .observe(PocketLikedListFragment.this, new SwitchObserver(13, PocketLikedListFragment.this));

        // The first load runs after the observer is attached and uses the normalised id, so the
        // view model gets null, never -1, when no user is given.
        PocketLikeViewModel viewModel = (PocketLikeViewModel) PocketLikedListFragment.this.viewModel;
        viewModel.loadCollectStoryList(this.userId);
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        recycler.setEnablePullToEnd(true);
        AppComponents components = AppHelper.components;
        getActivity();
        AppHelper.initNetwork();
        // Two spans per row. RecyclerSpanSizeLookup decides how many spans each item takes.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new RecyclerSpanSizeLookup(this, manager));
        recycler.setLayoutManager(manager);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds every item each time the fragment resumes, redrawing from the adapter's current
        // data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onValueChanged(Integer integer) {
        // Only a value of exactly 0 sets the error state. Null and any other value leave the
        // recycler's state unchanged.
        if (integer != null && integer == 0) {
            recycler.setState(RefreshView.RefreshState.error);
        }
    }
}
