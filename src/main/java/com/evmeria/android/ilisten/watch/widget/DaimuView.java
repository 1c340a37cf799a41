/*
 * Defaults are set in init, and styled attributes can override them. onMeasure sizes the view from
 * the text bounds, icon, gap and padding. It also stores the horizontal span that onDraw paints
 * into: the span starts at x equal to the screen width and extends one content width further. A
 * running animator is cancelled when the view is detached from the window.
 */
package com.evmeria.android.ilisten.watch.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import logging.Logger;

import util.DisplayUtils;

import app.nav.Styleable;

/**
 * Bullet-comment (danmaku) view: a rounded background holding an icon and a line of text.
 */
public class DaimuView extends View {

    public static final int DEFAULT_STYLE = 0;
    public float textSize = 18f;
    public String text = "";
    public int textColor;
    public int backgroundColor;
    public int iconGap;
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bgRect = new RectF();
    public final Rect textBounds = new Rect();
    /**
     * Content width from the last onMeasure. It is kept even when an EXACTLY spec replaces the
     * measured width.
     */
    public int measuredWidth;
    public Bitmap icon;
    public int iconSize;
    public final Rect iconSrcRect = new Rect();
    public Rect iconBounds;
    /**
     * Left and right edges of the drawn content in view coordinates, recomputed at the end of each
     * onMeasure.
     */
    public float startX, endX;
    public float screenWidth;
    public float contentWidth;
    public ValueAnimator animator;
    public AnimatorCallback      animatorCallback;
    public final Paint           iconPaint           = new Paint(Paint.ANTI_ALIAS_FLAG);




    public DaimuView(Context context) {
        super(context);
        Logger.info("DaimuView","Context context");
        init(context, null);
    }

    public DaimuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.info("DaimuView","Context context, AttributeSet attrs");
        init(context, attrs);
    }

    public DaimuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        iconPaint.setFilterBitmap(true);
        iconPaint.setDither(true);
        // Truncated to whole pixels: at a scaled density of 1.5, 18sp gives 27.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textColor = Color.WHITE;
        backgroundColor = Color.parseColor("#80000000");

        iconGap = DisplayUtils.dp2px(getContext(), 4f);
        iconSize = DisplayUtils.dp2px(getContext(), 20f);
        iconBounds = new Rect(0, 0, iconSize, iconSize);

        // An 8sp padding, converted with the text scale, on all four sides. It feeds both the
        // measuring and the text and icon offsets.
        int defaultPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);

        if (attrs != null) {
            // Indices into the DaimuView styleable: 3 is the text, 5 the text size, 4 the text
            // color, 0 the background color and 1 the icon resource. Each is read only when
            // present, so absent ones keep the defaults set above.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, Styleable.DaimuView, DEFAULT_STYLE, 0);
            text = ta.hasValue(3) ? ta.getString(3) : "";
            if (ta.hasValue(5)) {
                textSize = ta.getDimensionPixelSize(5, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            }
            if (ta.hasValue(4)) {
                textColor = ta.getColor(4, getResources().getColor(android.R.color.black));
            }
            if (ta.hasValue(0)) {
                backgroundColor = ta.getColor(0, getResources().getColor(android.R.color.black));
            }
            if (ta.hasValue(1)) {
                // setIcon requires the resource to be a bitmap drawable; any other drawable type
                // fails the cast.
                setIcon(ta.getResourceId(1, 0));
            }
            ta.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.info("DaimuView","onAttachedToWindow");
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info("DaimuView","onConfigurationChanged");
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.info("DaimuView","onDetachedFromWindow");
        // Cancels a running animator so it does not keep running after the view is detached.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        Logger.info("DaimuView","onFinishInflate");
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.info("DaimuView","onSizeChanged");
    }
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);




        // A value of 0 is fully transparent, so the background is skipped.
        if (backgroundColor != 0) {
            bgPaint.setColor(backgroundColor);
            bgRect.left = (int) startX;
            bgRect.right = (int) endX;
            bgRect.top = 0;
            bgRect.bottom = getMeasuredHeight();
            // A corner radius of half the height, integer-divided, rounds the ends into a pill
            // shape spanning startX to endX.
            canvas.drawRoundRect(bgRect, getHeight() / 2, getHeight() / 2, bgPaint);
        }

        bgPaint.setTextSize(textSize);
        bgPaint.getTextBounds(text, 0, text.length(), textBounds);
        bgPaint.setColor(textColor);
        // Subtracting the middle of the glyph bounds centers the text vertically. Height 52 with
        // bounds top -26 and bottom 6 gives a baseline of 26 + 10 = 36.
        final float baseline = (float) (getHeight() / 2) - (float) ((textBounds.top + textBounds.bottom) / 2.0);
        // Text starts after the left padding, the icon square and the gap, all counted from
        // startX.
        canvas.drawText(text, startX + getPaddingLeft() + iconSize + iconGap, baseline, bgPaint);

        // The icon is centered vertically at the left padding. Without an icon, none is drawn.
        iconBounds.top = (int) ((getHeight() - iconSize) / 2D);
        iconBounds.bottom = iconBounds.top + iconSize;
        iconBounds.left = (int) (startX + getPaddingLeft());
        iconBounds.right = iconBounds.left + iconSize;
        if (icon != null) {
            // iconSrcRect covers the whole bitmap, so the full image is scaled into the iconSize
            // square.
            canvas.drawBitmap(icon, iconSrcRect, iconBounds, iconPaint);
        }
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.info("DaimuView","onMeasure");
        bgPaint.setTextSize(textSize);
        bgPaint.getTextBounds(text, 0, text.length(), textBounds);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Content width is the text width plus the icon, gap and both horizontal paddings: 100 +
        // 40 + 8 + 16 + 16 gives 180.
        int width = textBounds.width() + iconSize;
        width += getPaddingLeft() + getPaddingRight() + iconGap;
        measuredWidth = width;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        // Unless the parent fixes the height, it is the taller of the text and the icon, plus
        // vertical padding.
        if (heightMode != MeasureSpec.EXACTLY) {
            int height = textBounds.height();
            if (height < iconBounds.height()) {
                height = iconBounds.height();
            }
            heightSize = height + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, heightSize);
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        // With the 0 multiplier the initial offset is zero. On a 720-pixel screen with a 180-pixel
        // content width, startX is 720 and endX is 900.
        float contentWidth = screenWidth + measuredWidth;
        this.contentWidth = contentWidth;
        float translateXInitial = 0f * contentWidth;
        startX = screenWidth - translateXInitial;
        endX = contentWidth - translateXInitial;
    }


    public void setIcon(int icon) {
        this.icon = ((BitmapDrawable) getResources().getDrawable(icon)).getBitmap();
        iconSrcRect.left = 0;
        iconSrcRect.top = 0;
        iconSrcRect.right = this.icon.getWidth();
        iconSrcRect.bottom = this.icon.getHeight();
    }

    public void setOnAnimatorListener(AnimatorCallback callback) {
        animatorCallback = callback;
    }

    public void setText(String text) {
        // Only stored; the next measure and draw passes pick it up.
        this.text = text;
    }

    public interface AnimatorCallback {
    }
}
