/*
 * Holds paints and a path for drawing shadows in one base color. applyColor derives three alpha
 * variants of that color and gives the strongest one to shadowPaint. The gradient color and stop
 * arrays are static, so every instance shares them.
 */
package app.ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {

    public int ambientAlpha;
    public int midAlpha;
    public int endAlpha;

    public final Path path;

    public final Paint cornerShadowPaint;
    public final Paint edgeShadowPaint;

    public final Paint shadowPaint;
    public final Paint clearPaint;

    /**
     * Both color arrays start as all zero and are shared by every instance, so writes through one
     * painter affect all of them.
     */
    public static final int[] edgeColors = new int[3];
    public static final float[] edgePositions = {0, 0.5f, 1};

    public static final int[] cornerColors = new int[4];
    public static final float[] cornerPositions = {0, 0, 0.5f, 1};

    public ShadowPainter() {
        path = new Path();
        shadowPaint = new Paint();

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);

        // Must run after shadowPaint exists, because applyColor sets its color. With black it
        // gives 0x44000000, 0x14000000 and 0.
        applyColor(Color.BLACK);

        cornerShadowPaint = new Paint(Paint.DITHER_FLAG);
        cornerShadowPaint.setStyle(Paint.Style.FILL);

        // Copies the corner paint's dither flag and fill style.
        edgeShadowPaint = new Paint(cornerShadowPaint);
    }

    /**
     * Keeps the color's RGB and replaces only its alpha: 0x44 is 68 of 255, about 27% opacity, and
     * 0x14 is 20 of 255.
     */
    public void applyColor(final int color) {
        ambientAlpha = ColorUtils.setAlphaComponent(color, 0x44);
        midAlpha = ColorUtils.setAlphaComponent(color, 0x14);
        endAlpha = ColorUtils.setAlphaComponent(color, 0);
        shadowPaint.setColor(ambientAlpha);
    }
}
