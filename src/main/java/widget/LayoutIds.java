package widget;

import com.evmeria.android.ilisten.watch.R;

/**
 * Layouts of the loading widget's state views (stands for R.layout): each field is R's value.
 */
public final class LayoutIds {
    public static final int wgt_tipslayout_loading_layout = R.layout.wgt_tipslayout_loading_layout;
    public static final int wgt_tipslayout_error_retry_layout = R.layout.wgt_tipslayout_error_retry_layout;
    public static final int wgt_tipslayout_empty_layout = R.layout.wgt_tipslayout_empty_layout;
    public static final int wgt_tipslayout_error_layout = R.layout.wgt_tipslayout_error_layout;
}
