/*
 * Sizes grid cells for a BaseSectionListActivity. The header at position 0 (when the adapter has
 * one), the footer position and every item held as a left Either take the full span count. All
 * other positions use the span size the activity reports.
 */
package app.common;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evmeria.android.ilisten.watch.core.BaseSectionListActivity;

import recycler.BaseAdapter;

/**
 * 适用于 BaseSectionListActivity 的 GridLayoutManager 跨列查询
 * 头部、脚部和分组项占整行，普通项按内容分配列宽
 */
public final class BaseSectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final BaseSectionListActivity activity;
    public final GridLayoutManager layoutManager;

    public BaseSectionSpanSizeLookup(BaseSectionListActivity activity,
                                     GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        BaseAdapter adapter = activity.adapter;

        // 处理头部、脚部和分组项
        boolean isHeader = adapter.hasHeader && position == 0;
        boolean isFooter = !isHeader && adapter.isFooterPosition(position);
        // The item at this position must be an Either, or the cast throws ClassCastException. A
        // left value marks a full-width group row.
        boolean isStickyHeader = !isHeader && !isFooter
                && ((Either<?, ?>) activity.items.get(position)).isLeft;

        if (isHeader || isFooter || isStickyHeader) {
            // For example, with 3 columns a header, footer or group row returns 3 and fills the
            // whole row.
            return layoutManager.getSpanCount();
        }

        // 普通项按内容需求分配列宽
        return activity.getSpanSize(position);
    }
}
