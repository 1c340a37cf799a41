/*
 * RecyclerView adapter for a plain menu whose rows each show an icon and a label. The caller fills
 * it through reset, which replaces the backing list and redraws every row. onBindViewHolder reads
 * the row at its position, sets the icon and text, and attaches a ClickDispatcher that carries the
 * menu handler and the row. ItemViewHolder finds its views once, when it is created.
 */
package app.mine.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.core2.AppComponents;
import app.core2.AppHelper;
import app.mine.MineMenuHandler;
import app.view.ViewInflater;

import com.evmeria.android.ilisten.watch.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ItemListAdapter<T extends ListItem> extends RecyclerView.Adapter {
    public final Activity activity;
    public final OnItemClickListener<T> listener;
    public final ArrayList<T> items;

    public ItemListAdapter(FragmentActivity activity, MineMenuHandler menuHandler) {
        this.activity = activity;
        // The handler is cast here, so a handler that does not implement OnItemClickListener fails
        // at construction with a ClassCastException.
        this.listener = (OnItemClickListener<T>) (OnItemClickListener) menuHandler;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = ViewInflater.inflate(parent, R.layout.item_mine_fragment_item, parent, false, "from(parent.context)\n   …ment_item, parent, false)");
        return new ItemViewHolder<>(activity, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Binding does nothing while the list is empty; with items present, position must lie
        // inside the list or get throws.
        if (items.size() > 0) {
            Object listItem = items.get(position);
            Intrinsics.checkNotNullExpressionValue(listItem, "list[position]");
            OnItemClickListener callback = listener;
            Intrinsics.checkNotNullParameter(callback, "callback");
            // A NotFoundException for the icon is swallowed, so the row still gets its label and
            // its click handler.
            try {
                // With -1 the icon is cleared, so a recycled holder does not keep an image it
                // already showed.
                if (((ListItem) listItem).iconRes != -1) {
                    itemHolder.icon.setImageResource(((ListItem) listItem).iconRes);
                } else {
                    itemHolder.icon.setImageDrawable(null);
                }
            } catch (Resources.NotFoundException ignored) {}
            // Null text shows as an empty label.
            itemHolder.label.setText(((ListItem) listItem).text == null ? "" : ((ListItem) listItem).text);
            itemHolder.itemView.setOnClickListener(new ClickDispatcher(10, callback, listItem));
            AppComponents components = AppHelper.components;
            AppHelper.initNetwork();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the shown rows with the given items.
     */
    public final void reset(java.util.List<? extends T> newItems) {
        // newItems must be a different list from items, because clearing runs before the copy.
        // notifyDataSetChanged then rebinds every row, with no per-item change events.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(ListItem item);
    }

    /**
     * All four ids must exist in the inflated layout, or the null checks throw while the holder is
     * built.
     */
    public static final class ItemViewHolder<T extends ListItem> extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public ItemViewHolder(Activity activity, View view) {
            super(view);
            Intrinsics.checkNotNullParameter(activity, "activity");
            View iconView = view.findViewById(R.id.ivItem);
            Intrinsics.checkNotNullExpressionValue(iconView, "parentView.findViewById(R.id.ivItem)");
            icon = (ImageView) iconView;
            View labelView = view.findViewById(R.id.tvItem);
            Intrinsics.checkNotNullExpressionValue(labelView, "parentView.findViewById(R.id.tvItem)");
            label = (TextView) labelView;
            View layoutView = view.findViewById(R.id.clItem);
            Intrinsics.checkNotNullExpressionValue(layoutView, "parentView.findViewById(R.id.clItem)");
            ConstraintLayout clItem = (ConstraintLayout) layoutView;
            View spaceView = view.findViewById(R.id.vSpace);
            Intrinsics.checkNotNullExpressionValue(spaceView, "parentView.findViewById(R.id.vSpace)");
            Space space = (Space) spaceView;
        }

        public static final int VIEW_TYPE = 0;
    }
}
