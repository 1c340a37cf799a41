package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import id.ListItem;

/**
 * List adapter whose items live in an AsyncListDiffer (updated through submitList); each row is a
 * BaseViewHolder made by the subclass and bound with its item.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Items are the same and unchanged when they are equal. */
    public final class ItemDiffCallback extends DiffUtil.ItemCallback<T> {
        @Override
        public final boolean areItemsTheSame(T oldItem, T newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public final boolean areContentsTheSame(T oldItem, T newItem) {
            return oldItem.equals(newItem);
        }
    }

    public final AsyncListDiffer<T> differ = new AsyncListDiffer<>(this, new ItemDiffCallback());

    public abstract RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    /** Notifications come later, once the differ has compared the lists. */
    public final void submitList(List<T> items) {
        differ.submitList(items);
    }

    /** The list under the name the list screens give it (adapter.setList(...)): submitList. */
    @SuppressWarnings("unchecked")
    public final void setList(List<?> items) {
        differ.submitList((List<T>) items);
    }

    /** The same under the name the search screens' collectors use (adapter.setData(...)). */
    public final void setData(List<?> items) {
        setList(items);
    }

    /** The same under the name the time machine's collector uses (adapter.setItems(...)). */
    public final void setItems(List<?> items) {
        setList(items);
    }

    /** The items shown now. */
    public final List<T> getCurrentList() {
        return differ.getCurrentList();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).onBindViewHolder((ListItem) differ.getCurrentList().get(position), position);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }
}
