package resources;

import com.evmeria.android.ilisten.watch.R;

/**
 * Attribute sets of the app's custom views (stands for R.styleable): each field is the R.styleable
 * array of the same name.
 */
public final class Styleables {
    public static final int[] CircleImageView = R.styleable.CircleImageView;
    public static final int[] QButton = R.styleable.QButton;
    public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;
    public static final int[] SoftKeyboardView = R.styleable.SoftKeyboardView;
}
