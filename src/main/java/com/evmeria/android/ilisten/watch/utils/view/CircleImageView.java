/*
 * An image view that clips its picture to the oval inscribed in its bounds and draws a circular
 * border on top. onMeasure computes the centre and radius and rebuilds a path that covers the four
 * corners outside that oval. onDraw renders the image into an offscreen layer, erases those
 * corners with a DST_OUT paint and then strokes the border. Border colour and width come from
 * styled attributes and can be changed later through setters that trigger a redraw.
 */
package com.evmeria.android.ilisten.watch.utils.view;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evmeria.android.ilisten.watch.R;

import resources.Styleables;

public final class CircleImageView extends AppCompatImageView {
    public int borderEndColor;
    public int borderStartColor;
    public final Paint fillPaint;
    public final Paint strokePaint;
    /**
     * center, radius and borderPath are set in onMeasure and read in onDraw, so drawing depends on
     * a measure pass having run first.
     */
    public final PointF center;
    public final Path borderPath;
    public int borderColor;
    public float borderWidth;
    public float radius;
    public CircleImageView(Context context) {
        this(context, null, 6, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 4, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both stay -1 unless attribute index 3 is true.
        this.borderEndColor = -1;
        this.borderStartColor = -1;
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setDither(true);
        fill.setStyle(Paint.Style.FILL);
        // DST_OUT clears destination pixels wherever this paint draws, and that is how the corners
        // are cut away.
        fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.fillPaint = fill;
        Paint stroke = new Paint();
        stroke.setAntiAlias(true);
        stroke.setDither(true);
        stroke.setStyle(Paint.Style.STROKE);
        this.strokePaint = stroke;
        this.center = new PointF();
        this.borderPath = new Path();
        // This opaque black is overwritten two lines later by the attribute value.
        this.borderColor = -16777216;
        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.CircleImageView, defStyleAttr, 0);
        // Attribute indexes: 0 is the border colour (default white), 4 the border width in pixels
        // (default 0, which Paint draws as a hairline), and 3 a flag that enables 2 and 1 as the
        // start and end colours.
        this.borderColor = attributes.getColor(0, ContextCompat.getColor(context, R.color.white));
        this.borderWidth = attributes.getDimension(4, 0.0f);
        boolean isCircle = attributes.getBoolean(3, false);
        if (isCircle) {
            this.borderStartColor = attributes.getColor(2, ContextCompat.getColor(context, R.color.white));
            this.borderEndColor = attributes.getColor(1, ContextCompat.getColor(context, R.color.white));
        }
        stroke.setColor(this.borderColor);
        stroke.setStrokeWidth(this.borderWidth);
        // The TypedArray is recycled here because it comes from a pool; it must not be read after
        // this line.
        attributes.recycle();
    }

    // Bit 2 of mask set means no attrs were supplied.
    public CircleImageView(Context context, AttributeSet attributeSet, int mask, int marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, 0);
    }

    public final int getBorderEndColor() {
        return this.borderEndColor;
    }

    public final int getBorderStartColor() {
        return this.borderStartColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (canvas != null) {
            // 31 is Canvas.ALL_SAVE_FLAG. Drawing into a separate layer keeps the DST_OUT erase
            // confined to this view's own pixels rather than punching holes in whatever was drawn
            // behind it.
            int save = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), null, 31);
            Drawable drawable = getDrawable();
            // A recycled bitmap is skipped because drawing one throws; other drawable types are
            // drawn as usual.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    super.onDraw(canvas);
                }
            } else {
                super.onDraw(canvas);
            }
            canvas.drawPath(this.borderPath, this.fillPaint);
            PointF pointF = this.center;
            // The ring is pulled in by half the stroke width so that its outer edge touches the
            // radius. For example, radius 40 and stroke 4 give a circle of radius 38 whose stroke
            // spans 36 to 40.
            canvas.drawCircle(pointF.x, pointF.y, this.radius - (this.strokePaint.getStrokeWidth() / 2), this.strokePaint);
            // The corner erase only shows once the layer is composited back here.
            canvas.restoreToCount(save);
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float measuredWidth = (float) getMeasuredWidth();
        float measuredHeight = (float) getMeasuredHeight();
        float halfWidth = measuredWidth / 2.0f;
        float halfHeight = measuredHeight / 2.0f;
        PointF pointF = this.center;
        pointF.x = halfWidth;
        pointF.y = halfHeight;
        // Example: a 100 by 80 view gives center (50, 40) and radius 40. The border is then a
        // circle of radius 40, while the cut-away follows the 100 by 80 oval.
        this.radius = Math.min(halfWidth, halfHeight);
        // Four corner regions outside the inscribed oval, cut away by fillPaint.
        Path path = this.borderPath;
        path.reset();
        // Each corner block starts a contour at a view corner and adds a quarter arc of the oval
        // that spans the full bounds, then draws back to the corner. The fill closes each contour,
        // which yields the area between the corner and the curve.
        path.moveTo(0.0f, 0.0f);
        path.lineTo(halfWidth, 0.0f);
        RectF topLeftRect = new RectF(0.0f, 0.0f, measuredWidth, measuredHeight);
        path.addArc(topLeftRect, -180.0f, 90.0f);
        path.lineTo(0.0f, 0.0f);
        path.moveTo(measuredWidth, 0.0f);
        path.lineTo(halfWidth, 0.0f);
        RectF topRightRect = new RectF(0.0f, 0.0f, measuredWidth, measuredHeight);
        path.addArc(topRightRect, -90.0f, 90.0f);
        path.lineTo(measuredWidth, 0.0f);
        path.moveTo(0.0f, measuredHeight);
        path.lineTo(0.0f, halfHeight);
        RectF bottomLeftRect = new RectF(0.0f, 0.0f, measuredWidth, measuredHeight);
        path.addArc(bottomLeftRect, 180.0f, -90.0f);
        path.lineTo(0.0f, measuredHeight);
        path.moveTo(measuredWidth, measuredHeight);
        path.lineTo(measuredWidth, halfHeight);
        RectF bottomRightRect = new RectF(0.0f, 0.0f, measuredWidth, measuredHeight);
        path.addArc(bottomRightRect, 0.0f, 90.0f);
        path.lineTo(measuredWidth, measuredHeight);
    }

    public final void setBorderColor(int i) {
        // Equal values return early, so no redundant invalidate is issued.
        if (i == this.borderColor) {
            return;
        }
        this.borderColor = i;
        this.strokePaint.setColor(i);
        invalidate();
    }

    public final void setBorderEndColor(int i) {
        // The value is only stored; no redraw follows.
        this.borderEndColor = i;
    }

    public final void setBorderStartColor(int i) {
        this.borderStartColor = i;
    }

    public final void setBorderWidth(int i) {
        // The width arrives as whole pixels and is compared as a float; a changed value updates
        // the stroke and redraws.
        float f = (float) i;
        if (f == this.borderWidth) {
            return;
        }
        this.borderWidth = f;
        this.strokePaint.setStrokeWidth(f);
        invalidate();
    }
}
