package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;

/**
 * Adapter over BaseViewHolder rows: the subclass makes each holder, which binds itself by
 * position.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }
}
