package app.common;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.daddy.support.k_2;

import com.evmeria.android.ilisten.watch.R;

import java.util.List;

/**
 * Description: 列表 通用基类
 */
public abstract class BaseListAdapter<T> extends RecyclerView.e_2<BaseListAdapter.ItemViewHolder> {

    /**
     * Every row inflates this one layout.
     */
    public final int layoutRes = R.layout.item_tab_board_layout;

    /**
     * The list comes from lazyItems, whose factory builds a new ArrayList.
     */
    public final List<T> getItems() {
        return (List<T>) lazyItems.getValue();
    }

    public final k_2 lazyItems = new k_2(ArrayListFactory.INSTANCE);

    @Override
    public final int c() {
        return getItems().size();
    }

    @Override
    public final ItemViewHolder j(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored, so all rows share one layout and holder class.
        View v = inflater.inflate(layoutRes, parent, false);
        return new ItemViewHolder(v);
    }

    public static final class ItemViewHolder extends RecyclerView.a0_2 {

        public ItemViewHolder(View v) {
            super(v);
        }

    }
}
