package recycler;

import android.view.View;

import adapter.BaseViewHolder;
import loadmore.Footer;

/**
 * Holder of the "load more" footer row; its view is the footer that shows the adapter's state.
 */
public abstract class BaseFooterHolder extends BaseViewHolder {
    public final Footer footer;

    public BaseFooterHolder(View view) {
        super(view);
        this.footer = (Footer) view;
    }
}
