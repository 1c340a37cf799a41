package app.nav;

import com.evmeria.android.ilisten.watch.R;

/**
 * View ids of the loading/empty/error tip layouts and the privacy text (stands for R.id): each
 * field is the R.id value of the same name.
 */
public final class ViewIds {
    public static final int mContentLabel = R.id.mContentLabel;
    public static final int tip_bg = R.id.tip_bg;
    public static final int tipslayout_error_layout = R.id.tipslayout_error_layout;
    public static final int tipslayout_error_text = R.id.tipslayout_error_text;
    public static final int tipslayout_no_data_img = R.id.tipslayout_no_data_img;
    public static final int tipslayout_no_data_text = R.id.tipslayout_no_data_text;
}
