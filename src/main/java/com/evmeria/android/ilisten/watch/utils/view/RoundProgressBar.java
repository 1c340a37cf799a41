/*
 * A circular play/pause button with a progress ring. onDraw paints a filled disc and a full ring,
 * then adds items that depend on playType: a play or pause icon, a progress arc for progress/max,
 * or a rotating 30-degree loading segment that schedules its own next frame. The constructor reads
 * the colours, stroke width, max, style and the two icons from styled attributes. Progress and max
 * are guarded by the object's lock, and setProgress redraws through postInvalidate so it can be
 * called from any thread.
 */
package com.evmeria.android.ilisten.watch.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evmeria.android.ilisten.watch.R;

import util.DisplayUtils;

import resources.Styleables;

/**
 * 圆形等待上的播放/暂停进度控件
 * <p>
 * exp: 播放/进度
 */
public class RoundProgressBar extends View {

    public final Bitmap pauseBitmap;
    public final Bitmap playBitmap;
    public final float strokeWidth;
    public int progress;
    public final int progressColor;
    public final int ringColor;
    //圆心部分颜色
    public final int backgroundColor;
    public int max;
    /**
     * 100 shows the pause icon only; 101 shows the play icon and the progress arc; 102 shows the
     * progress arc with the pause icon; 103 shows the pause icon plus the spinner. Any other value
     * draws only the disc and the ring.
     */
    public int playType = 100;
    public final int progressStyle;
    /**
     * arcRect and imageRect are built on the first draw from that frame's size and reused as they
     * are afterwards.
     */
    public RectF arcRect;
    public RectF imageRect;
    /**
     * Spinner position in degrees, where -90 is 12 o'clock.
     */
    public int startAngle = -90;
    public final Paint paint = new Paint();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray array = context.obtainStyledAttributes(attrs, Styleables.RoundProgressBar);

        progressColor = array.getColor(4, 0xFFFF0000);
        ringColor = array.getColor(5, 0xFF00FF00);
        backgroundColor =array.getColor(0,0xffffffff);
        // Attribute 6 is a float scaled by screen density; for example 3.0 at density 2 gives 6
        // pixels.
        strokeWidth = array.getFloat(6, 0.01f) * DisplayUtils.getDisplayMetrics(context).density;
        max = array.getInteger(1, 100);
        progressStyle = array.getInt(7, 0);  //0表示空心，1表示实心
        // When the attributes are absent, the icons default to the app's pause and play drawables.
        pauseBitmap = BitmapFactory.decodeResource(getResources(), array.getResourceId(2, R.drawable.icon_audio_pause));
        playBitmap = BitmapFactory.decodeResource(getResources(), array.getResourceId(3, R.drawable.icon_audio_play));

        array.recycle();

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width is used, so the circle sits at (width/2, width/2) whatever the height.
        // Example: width 100 with stroke 6 gives center 50 and radius (int) 47.0, which is 47.
        int center = getWidth() / 2;
        int radius = (int) (center - strokeWidth / 2);

        paint.reset();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint); //画内圆

        paint.reset(); //重置画笔
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        // The full ring uses progressColor; the progress arc below is drawn over it in ringColor.
        canvas.drawCircle(center, center, radius, paint); //画出圆环

        if (playType == 101){
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);  //消除锯齿
            if (imageRect == null) {
                // The icon box is a square of half-side radius/2.5 around the centre; radius 47
                // gives 18.8, so the box runs from 31.2 to 68.8.
                imageRect = new RectF(center - radius/2.5f, center - radius/2.5f, center + radius/2.5f, center + radius/2.5f);
            }
            canvas.drawBitmap(playBitmap, null, imageRect, paint);
        }
        if (playType == 101 || playType == 102){
            paint.reset();

            /**
             * 画圆弧 ，画圆环的进度
             */

            //设置进度是实心还是空心
            paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
            paint.setColor(ringColor);  //设置进度的颜色
            paint.setAntiAlias(true);  //消除锯齿

            if (arcRect == null) {
                arcRect = new RectF(center - radius, center - radius, center + radius, center + radius); //用于定义的圆弧的形状和大小的界限

            }
            switch (progressStyle) {
                case 0:
                    paint.setStyle(Paint.Style.STROKE);
                    // The sweep uses integer arithmetic: progress 25 of max 100 sweeps 360*25/100,
                    // which is 90 degrees clockwise from the top.
                    canvas.drawArc(arcRect, -90, 360 * progress / max, false, paint);  //根据进度画圆弧
                    break;
                case 1:
                    // The filled style draws a pie wedge starting at 3 o'clock and is skipped when
                    // progress is zero.
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    if (progress != 0)
                        canvas.drawArc(arcRect, 0, 360 * progress / max, true, paint);  //根据进度画圆弧
                    break;
                default:
            }

        }

        if (playType == 102 || playType == 100 || playType == 103){
            //pause
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);  //消除锯齿
            if (imageRect == null) {
                imageRect = new RectF(center - radius/2.5f, center - radius/2.5f, center + radius/2.5f, center + radius/2.5f);
            }
            canvas.drawBitmap(pauseBitmap, null, imageRect, paint);
        }

        if (playType == 103) {
            //loading
            paint.reset();
            paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
            paint.setColor(ringColor);  //设置进度的颜色
            paint.setAntiAlias(true);  //消除锯齿

            if (arcRect == null) {
                arcRect = new RectF(center - radius, center - radius, center + radius, center + radius); //用于定义的圆弧的形状和大小的界限

            }
            paint.setStyle(Paint.Style.STROKE);
            // Each frame draws a 30-degree segment and moves it on by 30 degrees: -90, -60, and so
            // on up to 270, then 300 wraps back to -90, so twelve frames make one turn.
            canvas.drawArc(arcRect, startAngle, 30, false, paint);

            startAngle = startAngle + 30;
            if (startAngle == 300) {
                startAngle = -90;
            }
            // Schedules the next frame. At 144 ms per step a full turn takes 1728 ms, and no
            // further frame is scheduled once a draw runs with playType other than 103.
            postInvalidateDelayed(144);
        }


    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // A max of zero or less becomes 1 so the sweep division in onDraw never divides by zero;
        // no redraw is posted here.
        if (max <= 0)
            max = 1;
        this.max = max;
    }

    public void setPlayType(int type) {
        // postInvalidate allows this to be called off the UI thread.
        playType = type;
        postInvalidate();
    }

    public int getPlayType() {
        return playType;
    }

    /**
     * 获取进度.
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步。
     * 刷新界面调用postInvalidate()能在非UI线程刷新。
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw, and values above max are clamped; for example 150 with max 100
        // stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

}
