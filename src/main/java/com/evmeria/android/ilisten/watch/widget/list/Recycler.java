/*
 * Hosts a RecyclerView that it creates itself, sized to fill this RefreshView and watched by a
 * PullScrollListener given this view. The layout manager, adapter and animator setters forward to
 * that RecyclerView, while footer states go to the adapter only when pull-to-end is enabled.
 * beginLoading sets state to 1, and finishLoading returns it to 3, its initial value.
 */
package com.evmeria.android.ilisten.watch.widget.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.widget.RefreshView;

import recycler.BaseAdapter;
import loadmore.PullScrollListener;

public class Recycler extends RefreshView {

  /**
   * Works only while the current item animator is a DefaultItemAnimator, the RecyclerView default;
   * after setItemAnimator installs another type, this cast throws ClassCastException.
   */
  public void setSupportsChangeAnimations(boolean supportsChangeAnimations){
    ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(supportsChangeAnimations);
  }

	public OnPullToEndListener listener;
	public boolean enablePullToEnd;
	public RecyclerView recyclerView;
	public RecyclerView.LayoutManager layoutManager;
	public BaseAdapter adapter;
	public int state = 3;

	public interface OnPullToEndListener {
		void onPullToEnd();
	}

	public Recycler(Context context) {
		super(context);
		recyclerView = new RecyclerView(context);
		addView(recyclerView, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
		recyclerView.addOnScrollListener(new PullScrollListener(this));
	}

	public Recycler(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		recyclerView = new RecyclerView(context);
		addView(recyclerView, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
		recyclerView.addOnScrollListener(new PullScrollListener(this));
	}

	public final void finishLoading() {
		// With no listener registered, nothing changes and the state, footer and callback are all
		// skipped. Otherwise the adapter must already be set, since its footer is set to 2 before
		// the listener runs.
		if (listener != null) {
			state = 3;
			adapter.setFooterState(2);
			listener.onPullToEnd();
		}
	}

	public final void beginLoading(int footerState) {
		state = 1;
		// state changes even when pull-to-end is off; only the footer update depends on the flag,
		// and that update needs an adapter to be set.
		if (enablePullToEnd) {
			adapter.setFooterState(footerState);
		}
	}

	public RecyclerView.LayoutManager getLayoutManager() {
		return layoutManager;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Shows the footer state; only when pull-to-end is on, and then adapter must be set.
	 */
	public void setFooterState(int footerState) {
		if (enablePullToEnd) {
			adapter.setFooterState(footerState);
		}
	}

	public void setEnablePullToEnd(boolean enablePullToEnd) {
		this.enablePullToEnd = enablePullToEnd;
	}


	public void setItemAnimator(RecyclerView.ItemAnimator animator) {
		recyclerView.setItemAnimator(animator);
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		recyclerView.setLayoutManager(layoutManager);
	}

	public void setOnPullRecyclerViewListener(OnPullToEndListener listener) {
		this.listener = listener;
	}
}
