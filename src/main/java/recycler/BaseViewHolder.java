package recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import id.ListItem;

/**
 * Row holder over a view binding, bound with the row's item by BaseListAdapter.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewBinding binding) {
        super(binding.getRoot());
    }

    public abstract void onBindViewHolder(ListItem data, int position);
}
