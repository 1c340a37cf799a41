/*
 * Sizes grid cells for a BaseRecyclerFragment: the header at position 0 (when the adapter has one)
 * and the footer position take the full span count, and every other position takes one column.
 */
package app.common;

import androidx.recyclerview.widget.GridLayoutManager;

import recycler.BaseAdapter;

/**
 * 适用于 BaseRecyclerFragment 的 GridLayoutManager 跨列查询
 * 支持头部/脚部占满列、普通项占单列
 */
public final class RecyclerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final BaseRecyclerFragment<?, ?> fragment;
    public final GridLayoutManager layoutManager;

    public RecyclerSpanSizeLookup(BaseRecyclerFragment<?, ?> fragment,
                                  GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        BaseAdapter adapter = fragment.adapter;
        // 处理头部和脚部
        boolean isHeader = adapter.hasHeader && position == 0;
        // For example, with 2 columns and a header, position 0 returns 2, the footer returns 2,
        // and every row between returns 1.
        boolean isFooter = !isHeader && adapter.isFooterPosition(position);
        // 头部、脚部占满整行
        return isHeader || isFooter ? layoutManager.getSpanCount() : 1;
    }
}
