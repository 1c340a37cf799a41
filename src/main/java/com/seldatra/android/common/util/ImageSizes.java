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

    /** Width in px of one grid cell (setGridWidth), 0 until set. */
    private static int gridWidth;
    private static boolean gridSquare;

    /** Forgets the grid cell width, before a screen measures its own. */
    public static void prepare() {
        gridWidth = 0;
        gridSquare = false;
    }

    /** The grid cell's width in px, and whether its images are square. */
    public static void setGridWidth(int width, boolean square) {
        gridWidth = width;
        gridSquare = square;
    }

    /**
     * The suffix for a grid image: the set cell width, or half the screen (two columns) while no
     * width is set.
     */
    public static String imageSuffix() {
        if (gridWidth <= 0) {
            return sizeSuffix(0.5f);
        }
        float scale = gridWidth / (float) Resources.getSystem().getDisplayMetrics().widthPixels;
        return gridSquare ? squareSizeSuffix(scale) : sizeSuffix(scale);
    }

    /** Full screen width. */
    public static String defaultSizeSuffix() {
        return sizeSuffix(1.0f);
    }
}
