/*
 * Sizes grid cells for a BaseVMListActivity with the same rule as the fragment version: the header
 * at position 0 (when present) and the footer fill the row, and every other position takes one
 * column.
 */
package app.common;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evmeria.android.ilisten.watch.core.BaseVMListActivity;

import recycler.BaseAdapter;

/**
 * 适用于 BaseVMListActivity 的 GridLayoutManager 跨列查询
 * 支持头部/脚部占满列、普通项占单列
 */
public final class VMSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final BaseVMListActivity activity;
    public final GridLayoutManager layoutManager;

    public VMSpanSizeLookup(BaseVMListActivity activity,
                            GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        BaseAdapter adapter = activity.adapter;
        // 处理头部和脚部
        boolean isHeader = adapter.hasHeader && position == 0;
        // The footer check runs only when the position is not the header. For example, with 4
        // columns, the header and footer return 4 and item rows return 1.
        boolean isFooter = !isHeader && adapter.isFooterPosition(position);
        // 头部、脚部占满整行
        return isHeader || isFooter ? layoutManager.getSpanCount() : 1;
    }
}
