package widget;

import com.evmeria.android.ilisten.watch.R;

/**
 * Image of the loading widget's empty state (stands for R.drawable): the field is R's value.
 */
public final class EmptyStateIds {
    public static final int tips_error_no_data = R.drawable.tips_error_no_data;
}
