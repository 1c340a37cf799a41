package com.seldatra.android.common.util;

import android.content.res.Resources;

/**
 * Size suffixes of the image server ("-s150", "-s300", ...): the smallest size step that covers
 * the given share of the screen width, so a URL plus its suffix fetches an image just large enough.
 */
public final class ImageSizes {
    private static final int[] STEPS = {150, 300, 450, 600, 750};

    public static String sizeSuffix(float scale) {
        int wanted = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * scale);
        int size = STEPS[STEPS.length - 1];
        for (int step : STEPS) {
            if (step >= wanted) {
                size = step;
                break;
            }
        }
        return "-s" + size;
    }

    /** Square images use the same steps. */
    public static String squareSizeSuffix(float scale) {
        return sizeSuffix(scale);
    }

    /** Full screen width. */
    public static String defaultSizeSuffix() {
        return sizeSuffix(1.0f);
    }
}
