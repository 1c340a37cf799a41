/*
 * Audio playback seek bar that takes over SeekBar's single change-listener slot. Each constructor
 * installs an internal listener that forwards start, stop and progress events to the replaceable
 * SeekBarChangedListener. The public setOnSeekBarChangeListener always throws, so callers must use
 * setSeekBarChangedListener instead. Position, buffered position and duration data are attached
 * through an AudioProgressHandler. Each constructor also creates a ProgressTicker for this view
 * with its own integer argument.
 */
package com.seldatra.android.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import kotlin.jvm.internal.Intrinsics;

import seekbar.ProgressTicker;

/**
 * 音频进度条
 */
public final class AudioSeekBar extends AppCompatSeekBar {
    public static final int DEFAULT_FLAG = 0;

    public int progress;
    public boolean tracking;
    /**
     * While this is null, forwarded events are dropped.
     */
    public SeekBarChangedListener seekBarChangedListener;
    public AudioProgressHandler audioProgressHandler;
    /**
     * Created exactly once per instance, with the constructor-specific argument 0, 2 or 1.
     */
    public final ProgressTicker progressTracker;


    public AudioSeekBar(Context context) {
        super(context);
        this.progressTracker = new ProgressTicker(this, 0);

        // Calling through super bypasses this class's override, which would throw. That lets the
        // internal forwarder be the only real listener.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // The listener is read at event time, so swapping it takes effect on the next
                // event.
                SeekBarChangedListener changedListener = AudioSeekBar.this.seekBarChangedListener;
                if (changedListener != null) {
                    changedListener.onStopTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SeekBarChangedListener changedListener = AudioSeekBar.this.seekBarChangedListener;
                if (changedListener != null) {
                    changedListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SeekBarChangedListener changedListener = AudioSeekBar.this.seekBarChangedListener;
                if (changedListener != null) {
                    // The progress value and fromUser flag are not forwarded; the listener must
                    // read the progress from the SeekBar itself.
                    changedListener.onProgressChanged(seekBar);
                }
            }
        });
    }

    public AudioSeekBar(Context context, AttributeSet attr) {
        super(context, attr);
        // The two-argument constructor passes 2 to the ticker, unlike 0 in the one-argument
        // constructor.
        this.progressTracker = new ProgressTicker(this, 2);

        // This installs the same forwarding listener as the one-argument constructor.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SeekBarChangedListener changedListener = AudioSeekBar.this.seekBarChangedListener;
                if (changedListener != null) {
                    changedListener.onStopTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SeekBarChangedListener changedListener = AudioSeekBar.this.seekBarChangedListener;
                if (changedListener != null) {
                    changedListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SeekBarChangedListener changedListener = AudioSeekBar.this.seekBarChangedListener;
                if (changedListener != null) {
                    changedListener.onProgressChanged(seekBar);
                }
            }
        });
    }

    public AudioSeekBar(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // The three-argument constructor passes 1 to the ticker.
        this.progressTracker = new ProgressTicker(this, 1);

        // This installs the same forwarding listener as the other constructors.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SeekBarChangedListener changedListener = AudioSeekBar.this.seekBarChangedListener;
                if (changedListener != null) {
                    changedListener.onStopTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SeekBarChangedListener changedListener = AudioSeekBar.this.seekBarChangedListener;
                if (changedListener != null) {
                    changedListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SeekBarChangedListener changedListener = AudioSeekBar.this.seekBarChangedListener;
                if (changedListener != null) {
                    changedListener.onProgressChanged(seekBar);
                }
            }
        });
    }

    /**
     * 设置进度条数据
     */
    public final void setAudioProgressHandler(AudioProgressHandler audioProgressHandler) {
        // Replaces any earlier handler, and accepts null.
        this.audioProgressHandler = audioProgressHandler;
    }

    /**
     * 不支持
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "l");
        // Throws on every call, so the internal forwarder installed in the constructors can never
        // be replaced.
        throw new UnsupportedOperationException("Cannot add listeners to a MediaSeekBar");
    }


    /**
     * 添加滑动监听
     */
    public final void setSeekBarChangedListener(SeekBarChangedListener seekBarChangedListener) {
        // Replaces the previous listener; null stops forwarding.
        this.seekBarChangedListener = seekBarChangedListener;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Only delegates to the superclass.
        super.onDetachedFromWindow();
    }


    /*
    * 滚动控制
    * */
    public interface SeekBarChangedListener {
        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);

        /**
         * Carries no progress value or user flag; read the progress from the SeekBar argument.
         */
        void onProgressChanged(SeekBar seekBar);
    }

    /**
     * 进度条数据
     */
    public interface AudioProgressHandler {
        long getPosition();

        long getBufferedPosition();

        long getDuration();
    }
}
