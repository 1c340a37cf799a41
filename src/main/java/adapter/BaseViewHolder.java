package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the app's list adapters: built on its row view, bound by position.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /** The row's view (itemView). */
    public final View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    /** Shows the item at this position of the adapter's data. */
    public abstract void bind(int position);

    /** A view of this row, by id. */
    public final <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    /** The same lookup as findViewById, under the name some rows use. */
    public final View findView(int id) {
        return itemView.findViewById(id);
    }

    /** Sets the text of the row's TextView with this id. */
    public final void setText(int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    /** Sets the text colour of the row's TextView with this id to the colour resource colorRes. */
    public final void setTextColor(int id, int colorRes) {
        ((TextView) itemView.findViewById(id)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    /** Sets the visibility of the row's view with this id. */
    public final void setVisibility(int id, int visibility) {
        itemView.findViewById(id).setVisibility(visibility);
    }
}
