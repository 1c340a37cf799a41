/*
 * Builds an on-screen keyboard from two horizontal PullRecyclerViews, each fed by a KeyAdapter
 * that holds one string per key. The main constructor inflates the layout, binds both lists, reads
 * an optional mode attribute and picks the key sets. Mode "search" splits the alphabet A-M and N-Z
 * across the two lists, while any other value, null included, gives all 26 letters plus the digits
 * 0-9. Each key holder routes taps through a KeyClickListener built with this keyboard and its
 * binding, and setOnKeyBoardItemClickListener stores its listener in itemListener.
 */
package com.evmeria.android.ilisten.watch.widget.keyboard;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import resources.Styleables;
import handlers.KeyClickListener;
import app.ui.binding.PullRecyclerBinding;
import app.ui.binding.TextLayoutBinding;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.pull.PullRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import adapters.BaseAdapter;
import adapter.BaseViewHolder;

public final class SoftKeyboardView extends LinearLayout {
	public final PullRecyclerBinding binding;
	public String mode;

	public SoftKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Intrinsics.checkNotNullParameter(context, "context");
		// Inflated with attachToRoot false and then added explicitly, so root is the layout's own
		// LinearLayout rather than this view, which is what the binding needs.
		LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.widget_keyboard, this, false);

		this.addView((View) root);
		// i always holds the id currently being looked up, so if a child is missing, the exception
		// at the end names that id.
		int i = R.id.mNumberRecyclerView;
		PullRecyclerView mNumberRecyclerView = (PullRecyclerView) ViewBindings.findChildViewById((View) root, R.id.mNumberRecyclerView);

		if (mNumberRecyclerView != null) {
			i = R.id.mRecyclerView;
			PullRecyclerView mRecyclerView = (PullRecyclerView) ViewBindings.findChildViewById((View) root, R.id.mRecyclerView);
			if (mRecyclerView != null) {
				this.binding =  new PullRecyclerBinding( root , mNumberRecyclerView,mRecyclerView);

				if (attrs != null) {
					TypedArray array = context.obtainStyledAttributes(attrs, Styleables.SoftKeyboardView);
					Intrinsics.checkNotNullExpressionValue(array, "context.obtainStyledAttr\u2026yleable.SoftKeyboardView)");
					if (array.hasValue(0)) {
						String value = array.getString(0);
						// A present but null string falls back to "redeem"; with no attrs or no
						// value, mode keeps what it held, which is null for a new instance.
						mode = value != null ? value : "redeem";
					}
					array.recycle();
				}

				// Orientation 0 is LinearLayoutManager.HORIZONTAL, so both key rows scroll
				// sideways.
				mRecyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(context, 0, false)));
				mNumberRecyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(context, 0, false)));
				KeyAdapter mCapitalKeyAdapter = new KeyAdapter();
				KeyAdapter mNumberKeyAdapter = new KeyAdapter();

				ArrayList<String> dataSet;
				// Only "search" takes this branch; null, "redeem" or any other mode goes to the
				// else branch.
				if (!Intrinsics.areEqual(mode, "redeem") && Intrinsics.areEqual(mode, "search")) {
					ArrayList<String> part1 = new ArrayList<String>();
					part1.addAll(Arrays.asList("A,B,C,D,E,F,G,H,I,J,K,L,M".split(",")));
					mCapitalKeyAdapter.items.addAll(part1);
					dataSet = new ArrayList<String>();
					String[] secondHalf = "N,O,P,Q,R,S,T,U,V,W,X,Y,Z".split(",");
					dataSet.addAll(Arrays.asList(secondHalf));
				} else {
					ArrayList<String> part1 = new ArrayList<String>();
					String[] part1Arr = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z".split(",");

					part1.addAll(Arrays.asList(part1Arr));
					mCapitalKeyAdapter.items.addAll(part1);

					dataSet = new ArrayList<String>();
					for (int i2 = 0; i2 < 10; ++i2) {
						dataSet.add("" + i2);
					}
				}
				mNumberKeyAdapter.items.addAll(dataSet);


				mRecyclerView.setAdapter(mCapitalKeyAdapter);
				mNumberRecyclerView.setAdapter(mNumberKeyAdapter);

				// Set only after the key sets were chosen, so it does not affect the split above
				// but is what later reads of mode see.
				mode = "redeem";
				return;
			}
		}
		String name = root.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: " + name);
	}

	public SoftKeyboardView(Context context) {
		// flags 6 has bit 2 set, so the four-argument constructor drops attrs and the call ends as
		// this(context, null, 0).
		this(context, null, 6 , 0);
	}

	public SoftKeyboardView(Context context, AttributeSet attrs) {
		// flags 4 leaves bit 2 clear, so attrs is kept and passed on with defStyleAttr 0.
		this(context, attrs, 4, 0);
	}

	public SoftKeyboardView(Context context, AttributeSet attrs, int flags, int defStyleAttr) {
		// The defStyleAttr parameter is ignored and 0 is always passed on; attrs is nulled
		// whenever flags has bit 2 set.
		this(context, ((flags & 2) != 0 ? null : attrs), 0);
	}

	public final PullRecyclerBinding getBinding() {
		return binding;
	}

	public final void setOnKeyBoardItemClickListener( ItemClickListener listener){
		Intrinsics.checkNotNullParameter(listener, "listener");
		this.itemListener = listener;
	}

	public ItemClickListener itemListener;


	public interface ItemClickListener {
		void onItemClick(String key);
	}





	public final class KeyAdapter extends BaseAdapter {
		public final ArrayList<String> items = new ArrayList<String>();

		@Override
		public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
			LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.widget_keyboard_item, parent, false);
			TextView label = (TextView) ViewBindings.findChildViewById((View) itemView, R.id.mKeyItemLabel);

			if (label == null) {
				throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(R.id.mKeyItemLabel)));
			} else {
				TextLayoutBinding binding = new TextLayoutBinding((LinearLayout) itemView ,label);
				return (BaseViewHolder) (new KeyHolder(binding));
			}
		}
		@Override
		public final int getItemCount() {
			ArrayList<String> items = this.items;

			return items != null ? items.size() : 0;
		}


		public final class KeyHolder extends BaseViewHolder {
			public static final int defaultValue = 0;
			public final TextLayoutBinding binding;

			@Override
			public final void bind(int position) {
				TextView str = binding.label;
				ArrayList<String> items = KeyAdapter.this.items;
				str.setText(items != null ? (String) items.get(position) : null);
			}

			public KeyHolder(TextLayoutBinding binding) {
				super(binding.root);
				this.binding = binding;
				// Each holder wires its own root to a KeyClickListener given this keyboard and the
				// binding, so tap handling for a key lives in that listener.
				binding.root.setOnClickListener(new KeyClickListener(5, SoftKeyboardView.this, binding));
			}
		}
	}
}
