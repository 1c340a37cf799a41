package app.nav;

import com.evmeria.android.ilisten.watch.R;

/**
 * Attribute sets of the app's custom views (stands for R.styleable): each field is R's array.
 */
public final class Styleable {
    public static final int[] QCircleImageView = R.styleable.QCircleImageView;
    public static final int[] DaimuView = R.styleable.DaimuView;
}
