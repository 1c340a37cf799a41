package widget;

import com.evmeria.android.ilisten.watch.R;

/**
 * Texts of the loading widget's state views (stands for R.string): each field is R's value.
 */
public final class StringIds {
    public static final int tips_error_need_network_text = R.string.tips_error_need_network_text;
    public static final int tips_error_no_data_text = R.string.tips_error_no_data_text;
    public static final int tips_error_load_failure_text = R.string.tips_error_load_failure_text;
}
