/*
 * Wraps an inflated layout containing a RecyclerView and a footer frame inside a RefreshView, and
 * looks children up by id through the memoizing findCachedView. Setup installs a DefaultFooterView
 * as the initial footer, and setUpFooterView swaps in another and registers a DispatchingListener
 * on it. setUpAdapter both stores an adapter and attaches it to the inner RecyclerView, whereas
 * setAdapter and setLayoutManager only store the field. Their getters throw until a value has been
 * stored.
 */
package com.evmeria.android.ilisten.watch.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.ResourceIds;
import app.time.flow.DispatchingListener;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class GRecyclerView extends RefreshView {
	public static final int defaultIndex = 0;
	public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;
	public RecyclerView.LayoutManager layoutManager;
	/**
	 * Maps Integer view ids to found child views and is filled lazily by findCachedView.
	 */
	public final LinkedHashMap viewCache = new LinkedHashMap();


	public GRecyclerView(Context context) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");
		this.initView(context);
	}

	public GRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkNotNullParameter(context, "context");
		// Unlike the one-argument form, this constructor rejects a null attrs.
		Intrinsics.checkNotNullParameter(attrs, "attrs");
		this.initView(context);
	}

	private static final void onFooterViewAction(GRecyclerView this$0) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
	}

	/**
	 * Returns the cached view if present; otherwise it calls findViewById and caches only a
	 * non-null result, so a missing id yields null and is looked up again the next time.
	 */
	public final View findCachedView(int key) {
		LinkedHashMap cache = viewCache;
		Integer valueOf = Integer.valueOf(key);
		Object cached = cache.get(valueOf);
		View view = (View) cached;

		if (view == null) {
			View found = findViewById(key);

			if (found != null) {
				cache.put(Integer.valueOf(key), found);
				view = found;
			} else {
				view = null;
			}
		}
		return view;
	}

	/**
	 * 初始化关联布局和初始化方法
	 */
	public final void initView(Context context) {
		// Inflated with this view as parent, so the RecyclerView and the footer frame become
		// children that findCachedView can reach.
		LayoutInflater.from(context).inflate(R.layout.widget_g_recycler_view, this);
		((RecyclerView) this.findCachedView(ResourceIds.mRecyclerView))
						.addOnScrollListener(new RecyclerView.OnScrollListener() {
							@Override
							public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
								Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
								if (newState ==  RecyclerView.SCROLL_STATE_IDLE){
									// nothing is done when scrolling stops
								}
							}
						});
		this.setUpFooterView(new DefaultFooterView(context));
	}

	public final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
		RecyclerView.Adapter<? extends RecyclerView.ViewHolder> current = this.adapter;

		// Behaves like a Kotlin lateinit property: reading before setAdapter or setUpAdapter
		// throws instead of returning null.
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("adapter");
		}
		return current;
	}

	public final RecyclerView.LayoutManager getLayoutManager() {
		RecyclerView.LayoutManager current = this.layoutManager;
		if (current == null) {
			// Throws until setLayoutManager has stored a value; that setter does not pass the
			// value to the inner RecyclerView.
			Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
		}
		return current;
	}

	public final void setAdapter(RecyclerView.Adapter<? extends  RecyclerView.ViewHolder> adapter) {
		Intrinsics.checkNotNullParameter(adapter, "<set-?>");
		this.adapter = adapter;
	}

	public final void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
		Intrinsics.checkNotNullParameter(itemAnimator, "itemAnimator");
		((RecyclerView) this.findCachedView(ResourceIds.mRecyclerView)).setItemAnimator(itemAnimator);
	}

	public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		Intrinsics.checkNotNullParameter(layoutManager, "<set-?>");
		this.layoutManager = layoutManager;
	}

		public final void setOnLoadMoreListener(OnLoadMoreListener listener) {
		Intrinsics.checkNotNullParameter(listener, "listener");
	}

	public final void setUpAdapter(RecyclerView.Adapter<? extends  RecyclerView.ViewHolder> adapter) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		// Stores the field first so getAdapter works, then attaches the same adapter to the inner
		// RecyclerView.
		this.setAdapter(adapter);
		((RecyclerView) this.findCachedView(ResourceIds.mRecyclerView))
						.setAdapter((RecyclerView.Adapter) adapter);
	}

	public final void setUpFooterView(BaseFooterView footerView) {
		Intrinsics.checkNotNullParameter(footerView, "footerView");
		((FrameLayout) this.findCachedView(ResourceIds.mFooterLayout)).removeAllViews();
		((FrameLayout) this.findCachedView(ResourceIds.mFooterLayout)).addView((View) footerView);
		footerView.setOnFooterViewListener(new DispatchingListener(2, this));
	}

	public static interface OnLoadMoreListener {
	}
}
