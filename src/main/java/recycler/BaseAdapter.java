package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;

/**
 * Adapter of the Recycler lists: an optional header row first, the data rows, then a "load more"
 * footer row while loadState is set (1 more, 2 loading, 3 failed, 4 no more; 0 no footer). Data
 * rows are bound with their position in the data.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;

    public boolean hasHeader;
    public int loadState;

    /** Number of data rows. */
    public abstract int getDataCount();

    /** View type of the data row at this data position. */
    public int getDataViewType(int position) {
        return 0;
    }

    public abstract BaseViewHolder createViewHolder(RecyclerView parent, int viewType);

    public BaseViewHolder createFooterHolder(RecyclerView parent) {
        return null;
    }

    /** Holder of the header row, used when hasHeader is set. */
    public BaseViewHolder createEmptyHolder(RecyclerView parent) {
        return null;
    }

    public final void setFooterState(int state) {
        loadState = state;
        notifyDataSetChanged();
    }

    public final boolean isFooterPosition(int position) {
        return loadState != 0 && position == getItemCount() - 1;
    }

    @Override
    public final int getItemCount() {
        return (hasHeader ? 1 : 0) + getDataCount() + (loadState != 0 ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return getDataViewType(hasHeader ? position - 1 : position);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView recyclerView = (RecyclerView) parent;
        if (viewType == TYPE_HEADER) {
            return createEmptyHolder(recyclerView);
        }
        if (viewType == TYPE_FOOTER) {
            return createFooterHolder(recyclerView);
        }
        return createViewHolder(recyclerView, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(hasHeader ? position - 1 : position);
    }
}
