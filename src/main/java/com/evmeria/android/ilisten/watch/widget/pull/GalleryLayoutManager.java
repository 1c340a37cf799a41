package com.evmeria.android.ilisten.watch.widget.pull;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal gallery: items lie side by side, a fling or drag settles with one item in the
 * middle (the first and last ones too, through extra space at the ends), and after each layout and
 * scroll every child is handed to itemTransformer with its offset from the middle in item widths
 * (0 in the middle, -1 / 1 one item to the left / right, capped at 1).
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    /** Told each child's offset after every layout and scroll; none by default. */
    public ItemScrollListener itemTransformer;

    public interface ItemScrollListener {
        void scaleItemOnScroll(GalleryLayoutManager galleryLayoutManager, View view, float fraction);
    }

    public GalleryLayoutManager() {
        // LinearLayoutManager keeps no reference to the context.
        super(null, RecyclerView.HORIZONTAL, false);
    }

    /** Makes this the list's layout: snapping to the middle item and room to centre the end items. */
    public void initAdapter(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(this);
        recyclerView.addItemDecoration(new CenterEndsDecoration());
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        ItemScrollListener transformer = itemTransformer;
        if (transformer == null) {
            return;
        }
        float parentCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f + getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null || child.getWidth() == 0) {
                continue;
            }
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            float fraction = (childCenter - parentCenter) / child.getWidth();
            fraction = Math.max(-1.0f, Math.min(1.0f, fraction));
            transformer.scaleItemOnScroll(this, child, fraction);
        }
    }

    /** Space before the first and after the last item so that they can reach the middle too. */
    private static final class CenterEndsDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            if (position == RecyclerView.NO_POSITION || (position != 0 && position != count - 1)) {
                return;
            }
            int width = itemWidth(view, parent);
            int space = Math.max(0, (parent.getWidth() - width) / 2);
            if (position == 0) {
                outRect.left = space;
            }
            if (position == count - 1) {
                outRect.right = space;
            }
        }

        private static int itemWidth(View view, RecyclerView parent) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.width > 0) {
                return lp.width;
            }
            if (lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                return parent.getWidth();
            }
            if (view.getMeasuredWidth() == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            return view.getMeasuredWidth();
        }
    }
}
