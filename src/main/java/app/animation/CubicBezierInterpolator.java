/*
 * Approximates a cubic Bezier easing curve from (0,0) to (1,1) by sampling the path into paired x
 * and y tables once, in the constructor. getInterpolation then finds the sampled segment around an
 * input x and interpolates y linearly between that segment's ends.
 */
package app.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

import com.google.android.material.math.MathUtils;

public final class CubicBezierInterpolator implements Interpolator {
    public final float[] xValues;
    public final float[] yValues;

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        path.cubicTo(x1, y1, x2, y2, 1.0f, 1.0f);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();
        // Samples fall every 0.002 along the arc, ends included; for example, a length of 1.5
        // gives 750 + 1 = 751 points spaced 1.5 / 750 = 0.002 apart.
        int count = ((int) (length / 0.002f)) + 1;
        this.xValues = new float[count];
        this.yValues = new float[count];
        float[] point = new float[2];
        for (int i = 0; i < count; i++) {
            pathMeasure.getPosTan((i * length) / (count - 1), point, null);
            this.xValues[i] = point[0];
            this.yValues[i] = point[1];
        }
    }

    @Override
    public final float getInterpolation(float input) {
        if (input <= 0.0f) {
            return 0.0f;
        }
        if (input >= 1.0f) {
            return 1.0f;
        }
        float[] xs = this.xValues;
        int length = xs.length - 1;
        // The loop keeps xs[i] <= input < xs[length], which relies on x rising along the curve,
        // and stops when the two indices are adjacent samples.
        int i = 0;
        // binary search for the sampled segment containing the input
        while (length - i > 1) {
            int mid = (i + length) / 2;
            if (input < xs[mid]) {
                length = mid;
            } else {
                i = mid;
            }
        }
        float range = xs[length] - xs[i];
        if (range == 0.0f) {
            return this.yValues[i];
        }
        float[] ys = this.yValues;
        float startY = ys[i];
        return MathUtils.lerp(startY, ys[length], (input - xs[i]) / range);
    }
}
