package com.evmeria.android.ilisten.watch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that counts down whole seconds: startCountdown(n) reports n - 1 at once and one
 * second less every second down to 0, then reports the end one second later. The listener writes
 * the text; a new countdown or detaching from the window stops the running one.
 */
public class TimeTextView extends AppCompatTextView {

    public interface OnTimeChangedListener {
        /** Seconds left after this tick. */
        void onTimeChanged(int seconds);

        void onCountdownFinished();
    }

    private OnTimeChangedListener listener;
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                if (listener != null) {
                    listener.onCountdownFinished();
                }
                return;
            }
            remaining--;
            if (listener != null) {
                listener.onTimeChanged(remaining);
            }
            postDelayed(this, 1000L);
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public void startCountdown(int seconds) {
        removeCallbacks(tick);
        remaining = seconds;
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
