/*
 * Wraps an inflated editor layout holding a text label and a delete icon. It exposes the label's
 * text, hint and click handling, and lets callers replace the delete icon's click handler. Child
 * views are looked up by id through findCachedView, which memoizes each hit in viewCache so
 * repeated calls skip findViewById. Each constructor checks the context and then inflates the
 * layout, so every accessor relies on that layout supplying both ids.
 */
package com.evmeria.android.ilisten.watch.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import app.nav.ResourceIds;
import app.time.flow.TimeClickListener;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class EditorView extends LinearLayout {
	public static final int initialState = 0x0;
	/**
	 * Maps Integer view ids to found child views and is filled lazily by findCachedView.
	 */
	public final LinkedHashMap viewCache = new LinkedHashMap();

	public EditorView(Context context) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");
		initView(context);
	}

	public EditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkNotNullParameter(context, "context");
		initView(context);
	}

	public EditorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Intrinsics.checkNotNullParameter(context, "context");
		initView(context);
	}


	/**
	 * Returns the cached view when present; otherwise it searches the hierarchy and caches only a
	 * non-null result, so a missing id returns null and is searched again on the next call.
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

	public final void appendText(CharSequence text) {
		Intrinsics.checkNotNullParameter(text, "text");
		((TextView) findCachedView(ResourceIds.mEditorViewLabel))
						.append(text);
	}

	/**
	 * Inflates with this view as parent, then gives the delete icon a default TimeClickListener;
	 * setDelClickListener later replaces it, since a view holds one click listener.
	 */
	public final void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_editor_view, this);
		((ImageView) this.findCachedView(ResourceIds.mEditorViewDelImg))
						.setOnClickListener(new TimeClickListener(8, this));
	}

	public final CharSequence getText() {
		CharSequence text = ((TextView) this.findCachedView(ResourceIds.mEditorViewLabel)).getText();
		Intrinsics.checkNotNullExpressionValue(text, "mEditorViewLabel.text");
		return  text;
	}

	public final void setDelClickListener(View.OnClickListener listener) {
		Intrinsics.checkNotNullParameter(listener, "listener");
		((ImageView) this.findCachedView(ResourceIds.mEditorViewDelImg)).setOnClickListener(listener);
	}

	public final void setHint(CharSequence text) {
		Intrinsics.checkNotNullParameter(text, "text");
		((TextView) this.findCachedView(ResourceIds.mEditorViewLabel)).setHint(text);
	}

	public final void setText(CharSequence text) {
		Intrinsics.checkNotNullParameter(text, "text");
		((TextView) this.findCachedView(ResourceIds.mEditorViewLabel)).setText(text);
	}

	public final void setTextClickListener(View.OnClickListener listener) {
		Intrinsics.checkNotNullParameter(listener, "listener");
		((TextView) this.findCachedView(ResourceIds.mEditorViewLabel)).setOnClickListener(listener);
	}
}
