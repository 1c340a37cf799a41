package util;

import android.content.Context;
import android.util.DisplayMetrics;

import kotlin.Pair;

/**
 * The app's screen helper: dp to pixels and the screen size, from the context's DisplayMetrics.
 */
public final class DisplayUtils {

    /** A screen size in pixels. */
    public static final class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private DisplayUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    /** dp to pixels on the device's own screen, where no context is at hand. */
    public static int dpToPx(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static Size getScreenSize(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return new Size(dm.widthPixels, dm.heightPixels);
    }

    public static Size screenSize(Context context) {
        return getScreenSize(context);
    }

    /** Width and height in pixels for the current orientation. */
    public static Pair<Integer, Integer> getScreenSizeWithOrientation(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return new Pair<>(dm.widthPixels, dm.heightPixels);
    }

    public static int screenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return screenWidth(context);
    }

    /** The screen width in dp. */
    public static int densityWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return (int) (dm.widthPixels / dm.density);
    }
}
