package recycler;

import androidx.viewbinding.ViewBinding;

import id.ListItem;

/**
 * Row holder of the record lists: BaseViewHolder, bound through bindItem.
 */
public abstract class BaseRecordViewHolder extends BaseViewHolder {

    public BaseRecordViewHolder(ViewBinding binding) {
        super(binding);
    }

    public abstract void bindItem(ListItem item, int position);

    @Override
    public final void onBindViewHolder(ListItem data, int position) {
        bindItem(data, position);
    }
}
