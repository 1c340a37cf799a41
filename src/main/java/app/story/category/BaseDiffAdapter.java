/*
 * Base RecyclerView adapter that keeps its items in an AsyncListDiffer. Lists passed to submitList
 * or setItems are diffed off the main thread, with items matched by idString() and contents
 * compared by describe(). The resulting inserts, removals, moves and changes reach this adapter
 * through AdapterListUpdateCallback. getItem and getCurrentList both read the differ's current
 * list, which shows a new list only after its diff is done.
 */
package app.story.category;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.common.item.Item;

import java.util.List;

public abstract class BaseDiffAdapter<T extends Item> extends RecyclerView.Adapter {
    /**
     * 自定义DiffUtil.ItemCallback
     */
    public final class ItemDiffCallback extends DiffUtil.ItemCallback<T> {
        @Override
        public final boolean areItemsTheSame(T oldItem, T newItem) {
            // Equal idString() values mark the same item, so RecyclerView animates a move or
            // change instead of a remove and an insert.
            return oldItem.idString().equals(newItem.idString());
        }

        @Override
        public final boolean areContentsTheSame(T oldItem, T newItem) {
            // Equal describe() strings mean the row has not changed and is not rebound.
            return oldItem.describe().equals(newItem.describe());
        }
    }

    // 使用AsyncListDiffer进行异步差异计算
    public final AsyncListDiffer<T> differ = new AsyncListDiffer<>(new AdapterListUpdateCallback(this), new AsyncDifferConfig.Builder<>(new ItemDiffCallback()).build());

    public final T getItem(int position) {
        // position must be below the size of the current list, or List.get throws
        // IndexOutOfBoundsException.
        return differ.getCurrentList().get(position);
    }
    public final void submitList(List<T> items) {
        // 提交列表到AsyncListDiffer进行异步差异计算
        differ.submitList(items);
    }
    /** The items shown now (the differ's current list). */
    public final List<T> getCurrentList() {
        return differ.getCurrentList();
    }

    /** Shows these items; the same as submitList. */
    public final void setItems(List<T> items) {
        submitList(items);
    }

    public BaseDiffAdapter() {
        this.differ.addListListener((previousList, currentList) -> {
            getClass();
        });
    }
}
