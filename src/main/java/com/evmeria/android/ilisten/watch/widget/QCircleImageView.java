/*
 * Shows its image clipped to a circle, optionally ringed by a stroke in a single color or a
 * diagonal gradient. Each image setter stores the new content as a bitmap and calls updateShader.
 * updateShader builds a BitmapShader, center-crops the bitmap into the inner circle through a
 * matrix, and sizes both circles from the view's size; onSizeChanged reruns it when the size
 * changes. The ready flag holds back updates that arrive while the superclass constructor is still
 * running. The scale type stays CENTER_CROP, and enabling adjustViewBounds throws.
 */
package com.evmeria.android.ilisten.watch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.nav.Styleable;

public class QCircleImageView extends AppCompatImageView {
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    public static final android.graphics.Bitmap.Config BITMAP_CONFIG = android.graphics.Bitmap.Config.ARGB_8888;
    public Bitmap sourceBitmap;
    public BitmapShader shader;

    public final RectF imageRect = new RectF();
    public final RectF borderRect = new RectF();

    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();

    public int borderColor = Color.BLACK;
    public int borderWidth = 0;

    public int bitmapWidth;
    public int bitmapHeight;

    public float borderRadius;
    public float imageRadius;
    public int gradientStart;
    public int gradientEnd;

    /**
     * False until the constructor body runs. Image setters called from the superclass constructor
     * reach updateShader before this class's paints exist, so updateShader only records
     * pendingUpdate. Neither field has an initializer, so a flag set at that point survives field
     * initialization.
     */
    public boolean ready;
    public boolean pendingUpdate;

    public QCircleImageView(Context context) {
        super(context);
        super.setScaleType(DEFAULT_SCALE_TYPE);
        ready = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    public QCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.QCircleImageView, defStyle, 0);

        // Styleable index 1 gives the border width in pixels, default 0; index 0 gives the border
        // color, default black.
        borderWidth = a.getDimensionPixelSize(
                1, 0);
        borderColor =  a.getColor(0, Color.BLACK);

        a.recycle();

        super.setScaleType(DEFAULT_SCALE_TYPE);
        ready = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }


    /**
     * Returns a BitmapDrawable's own bitmap, draws a ColorDrawable into a 2 by 2 bitmap, and
     * renders any other drawable at its intrinsic size. If creating or drawing the bitmap throws,
     * including on running out of memory, it returns null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = null;
        try {
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn, not even the border.
        if (getDrawable() == null) {
            return;
        }

        // draw the inner bitmap with the shader
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);

        // draw only if we have a border
        if (borderWidth != 0) {
            // The stroke is centered on borderRadius, so half of its width lies on each side of
            // that circle.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // While a gradient shader is set on borderPaint, the shader paints the ring instead of
        // this color.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * A start color of 0 counts as no gradient in updateShader, which then uses the solid border
     * color.
     */
    public void setBorderGradient(int start, int end) {
        this.gradientStart = start;
        this.gradientEnd = end;
        updateShader(); // end call invalidate()
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader(); // end call invalidate()
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        sourceBitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        sourceBitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public final void updateShader() {
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        // With no bitmap, the update stops before any paint or geometry changes and nothing is
        // invalidated. Border settings made meanwhile take effect on the next call that has a
        // bitmap.
        Bitmap usingBitmap = sourceBitmap;
        if (usingBitmap == null) {

            return;
        }

        shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        if (gradientStart != 0) {
            // The gradient runs from the top-left to the bottom-right corner and mirrors beyond
            // them.
            borderPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), gradientStart, gradientEnd, Shader.TileMode.MIRROR));
        } else {
            borderPaint.setShader(null);
            borderPaint.setColor(borderColor);
        }
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();



        // Reset the rectangles
        float width = getWidth();
        float height = getHeight();
        borderRect.set(0, 0, width, height);
        // A stroke centered on this radius keeps its outer edge inside the view: a 200 by 200 view
        // with border 10 gives radius 95 and outer edge 100.
        borderRadius = Math.min((borderRect.height() - borderWidth) / 2.0f, (borderRect.width() - borderWidth) / 2.0f);


        // Inset by the full border width, so the image circle meets the stroke's inner edge: 10 to
        // 190, radius 90, and 95 - 5 = 90.
        imageRect.set(borderWidth, borderWidth, borderRect.width() - borderWidth, borderRect.height() - borderWidth);
        imageRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

        // scaling and translating for the image
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. A bitmap wider than the rectangle is scaled
        // to its height and centered horizontally; otherwise it is scaled to its width and
        // centered vertically. A 400 by 200 bitmap in a 180 square scales by 0.9 to 360 wide,
        // giving dx = -90.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            float scale = imageRect.height() / (float) bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
            shaderMatrix.setScale(scale, scale);
        } else {
            float scale = imageRect.width() / (float) bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
            shaderMatrix.setScale(scale, scale);
        }

        // apply the translate
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        // The translation rounds each offset by adding 0.5 and truncating, then adds borderWidth,
        // so the crop lines up with imageRect instead of the view's corner.
        shader.setLocalMatrix(shaderMatrix);

        invalidate();
    }

}
