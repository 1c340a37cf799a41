/*
 * Builds its own RecyclerView in the constructor and adds it to fill the layout, so a screen gets
 * the list from getRecyclerView or the recyclerView field rather than from XML. setLayoutManager,
 * setItemAnimator and setAdapter pass straight through to that list.
 */
package com.evmeria.android.ilisten.watch.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A RecyclerView inside a SmartRefreshLayout: pulling down reports onRefresh, pulling up at the
 * end onLoadMore, to the OnPullRecyclerViewListener.
 */
public class PullRecyclerView extends SmartRefreshLayout {

    public interface OnPullRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Set once in the constructor. The setters below act on it, so they are usable as soon as the
     * view exists.
     */
    public final RecyclerView recyclerView;

    public PullRecyclerView(Context context) {
        // Passing null attributes runs the same setup as inflation from XML.
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Calling this again replaces both the refresh and the load-more listener.
     */
    public void setOnPullRecyclerViewListener(final OnPullRecyclerViewListener listener) {
        setOnRefreshListener(layout -> {
            listener.onRefresh();
            // Finishes the refresh as soon as onRefresh returns. Loading that onRefresh starts in
            // the background does not keep the indicator open.
            layout.finishRefresh();
        });
        setOnLoadMoreListener(layout -> {
            listener.onLoadMore();
            // Ends the load-more in the same way, right after onLoadMore returns.
            layout.finishLoadMore();
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }
}
