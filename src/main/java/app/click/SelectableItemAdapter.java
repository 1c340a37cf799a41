/*
 * Shows RuleInfo names in a list and marks the row at selectedPosition. Each tap is passed to the
 * OnItemSelectedListener through an ItemClickListener in mode 0.
 */
package app.click;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.BaseListAdapter;
import app.nav.ResourceIds;
import app.question.RuleInfo;

import com.evmeria.android.ilisten.watch.adventure.ui.RankItemListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class SelectableItemAdapter extends BaseListAdapter {
    public final OnItemSelectedListener listener;
    /**
     * Starts at 0, so the first row is marked until a caller changes the value; this class only
     * reads it.
     */
    public int selectedPosition;

    public interface OnItemSelectedListener {
        void onItemSelected(int position, RuleInfo item);
    }

    public SelectableItemAdapter(RankItemListener rankItemListener) {
        this.listener = rankItemListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseListAdapter.ItemViewHolder holder = (BaseListAdapter.ItemViewHolder) viewHolder;
        // Wrapped in an ObjectRef because ItemClickListener mode 0 reads the RuleInfo from its
        // element field.
        ObjectRef bean = new ObjectRef();
        bean.element = getItems().get(i);
        int i2 = this.selectedPosition;
        View v_label = holder.itemView;
        if (i == i2) {
            View findViewById = v_label.findViewById(ResourceIds.v_label);
            Intrinsics.checkNotNullExpressionValue(findViewById, "v_label");
            findViewById.setVisibility(0);
            ((TextView) v_label.findViewById(ResourceIds.textName)).setSelected(true);
        } else {
            View findViewById2 = v_label.findViewById(ResourceIds.v_label);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "v_label");
            // 4 is INVISIBLE, so the hidden label keeps its space and rows keep the same layout
            // whether or not they are selected.
            findViewById2.setVisibility(4);
            ((TextView) v_label.findViewById(ResourceIds.textName)).setSelected(false);
        }
        ((TextView) v_label.findViewById(ResourceIds.textName)).setText(((RuleInfo) bean.element).name);
        v_label.setOnClickListener(new ItemClickListener(this, i, bean, 0));
    }
}
