/*
 * Renders a badge into a new bitmap. A translucent dark fill covers the bitmap, the bounds
 * rectangle is cut transparent with rounded corners and outlined, and the text goes at the top or
 * near the bottom by align. An optional icon is placed just outside bounds and turned by rotation.
 * Callers set size, bounds, text, align, rotation and icon before draw, which reuses the same
 * Paint objects on every call.
 */
package drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import app.core.AppGlobals;

import util.DisplayUtils;

public final class BadgeDrawer {

    public final float strokeWidth = 6.0f;

    public final float padding = 3.0f;

    public final float cornerRadius = 8.0f;

    public final int strokeColor = Color.parseColor("#85FFFFFF");

    public final int backgroundColor = Color.parseColor("#E0362A30");

    public final int textColor = Color.parseColor("#FFFFFF");

    public String text = "";

    public int align;

    public float rotation;

    /**
     * Pixel size of the output bitmap. It starts empty and needs a positive width and height
     * before draw, since Bitmap.createBitmap rejects zero.
     */
    public final Rect size;

    public Bitmap icon;

    public final RectF bounds;

    public final Paint textPaint;

    public final Paint iconPaint;

    public final Paint clearPaint;

    public final Paint strokePaint;

    public BadgeDrawer() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setDither(true);

        paint.setStyle(Paint.Style.FILL);

        paint.setTextSize(DisplayUtils.toPx(AppGlobals.getApplication(), 24.0f));

        this.textPaint = paint;


        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);

        paint2.setDither(true);
        paint2.setStyle(Paint.Style.FILL);

        // DST_OUT erases destination pixels wherever this paint draws, which is how draw punches a
        // transparent rounded hole in the background.
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        this.clearPaint = paint2;


        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);

        paint3.setDither(true);

        paint3.setStyle(Paint.Style.STROKE);
        this.strokePaint = paint3;


        Paint paint4 = new Paint();
        paint4.setAntiAlias(true);
        paint4.setDither(true);
        paint4.setStyle(Paint.Style.FILL);


        this.iconPaint = paint4;

        // parsed but never used
        Color.parseColor("#362A30");

        this.bounds = new RectF();

        this.size = new Rect();
    }

    public final Bitmap draw() {
        float f;
        float f2;
        Rect rect = this.size;
        Bitmap bitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap2);
        canvas.save();

        Paint paint = this.textPaint;
        float measureText = paint.measureText(this.text);

        float textSize = paint.getTextSize();


        RectF rectF = this.bounds;
        int i = this.backgroundColor;
        canvas.drawColor(i);

        float f3 = this.cornerRadius;
        // Order matters: fill first, then clear the rounded bounds, then stroke, so the clear does
        // not erase the outline.
        canvas.drawRoundRect(rectF, f3, f3, this.clearPaint);

        Paint paint2 = this.strokePaint;
        paint2.setStrokeWidth(this.strokeWidth);

        paint2.setColor(this.strokeColor);
        canvas.drawRoundRect(rectF, f3, f3, paint2);


        paint.setColor(this.textColor);

        int i2 = this.align;
        // align 0 puts the baseline at 10% of the height, align 1 puts it near the bottom, and any
        // other value draws no text. For example, with height 200, text size 48 and corner radius
        // 8, align 1 gives a baseline of 180 - 48 + 16 = 148.
        if (i2 != 0) {

            if (i2 == 1) {
                float width = (bitmap2.getWidth() - measureText) / 2;
                float height = (bitmap2.getHeight() * 0.9f) - textSize;
                float f4 = f3 * 2;

                canvas.drawText(this.text, width, height + f4, paint);
            }
        } else {
            float width2 = (bitmap2.getWidth() - measureText) / 2;
            float height2 = bitmap2.getHeight() * 0.1f;

            canvas.drawText(this.text, width2, height2, paint);
        }


        Bitmap bitmap = this.icon;
        if (bitmap != null) {
            // anchor point on the bounds, chosen by the rotation angle
            if (this.rotation == 0.0f) {
                f = (rectF.left + rectF.right) / 2;
                f2 = rectF.bottom;
            } else if (!(this.rotation < 90.0f)) {
                if (this.rotation != 90.0f) {
                    if (this.rotation < 180.0f) {
                        f = rectF.left;
                        f2 = rectF.top;
                    } else if (this.rotation == 180.0f) {
                        f = (rectF.left + rectF.right) / 2;
                        f2 = rectF.top;
                    } else if (!(this.rotation < 270.0f)) {
                        if (this.rotation == 270.0f) {
                            f = rectF.right;
                            f2 = (rectF.top + rectF.bottom) / 2;
                        } else {
                            f = rectF.right;
                            f2 = rectF.bottom;
                        }
                    } else {
                        f = rectF.right;
                        f2 = rectF.top;
                    }
                } else {
                    f = rectF.left;
                    f2 = (rectF.top + rectF.bottom) / 2;
                }
            } else {
                f = rectF.left;
                f2 = rectF.bottom;
            }
            // The icon is 30% of the bitmap width by 36% of its height. For example, a 200x100
            // bitmap gives a 60x36 icon and an offset f7 of (60+36)/10 + 18 = 27.6.
            float width3 = rect.width() * 0.3f;
            float height3 = rect.height() * 0.36f;

            float height4 = height3 / 2;

            float f6 = (width3 + height3) / 10.0f;
            float f7 = f6 + height4;
            double radians = Math.toRadians(90.0d - this.rotation);

            // The icon center moves f7 from the anchor along the angle 90 - rotation. At rotation
            // 0, cos is 0 and sin is 1, so it sits f7 below the bottom center; at 90 it sits f7
            // left of the left middle.
            canvas.translate(f - (float) Math.cos(radians) * f7, (float) Math.sin(radians) * f7 + f2);

            canvas.rotate(this.rotation);

            float width4 = width3 / 2;
            canvas.drawBitmap(this.icon, null, new RectF(-width4, -height4, width4, height4), this.iconPaint);
        }

        canvas.restore();


        return bitmap2;
    }
}
