/*
 * Base for RecyclerView adapters whose items sit in a list created lazily through ArrayListFactory
 * on the first getItems call. getItemCount reports that list's size, and each view holder inflates
 * the same fixed row layout into a plain ItemViewHolder. Binding rows is left to subclasses.
 */
package app.common;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.evmeria.android.ilisten.watch.R;

import java.util.List;

/**
 * Description: 列表 通用基类
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.ItemViewHolder> {

    public final int layoutRes = R.layout.item_tab_board_layout;

    public final List<T> getItems() {
        // The unchecked cast holds because the lazy value is always the ArrayList made by
        // ArrayListFactory.
        return (List<T>) lazyItems.getValue();
    }

    public final Lazy lazyItems = LazyKt.lazy(ArrayListFactory.INSTANCE);

    @Override
    public final int getItemCount() {
        return getItems().size();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches row views itself; parent only
        // supplies the layout params.
        View v = inflater.inflate(layoutRes, parent, false);
        return new ItemViewHolder(v);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View v) {
            super(v);
        }

    }
}
