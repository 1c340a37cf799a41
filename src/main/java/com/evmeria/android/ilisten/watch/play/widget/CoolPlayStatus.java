/*
 * Drives two Lottie views for the play button: a loading spinner shown while connecting, and one
 * play animation whose frame ranges serve as separate clips. setState plays a one-shot transition
 * clip and records the target state. The shared end listener then reads that state and starts the
 * matching endless loop. The layout is inflated into the host PlayStatusView in the constructor,
 * and the listener is removed again through onDetachedFromWindow.
 */
package com.evmeria.android.ilisten.watch.play.widget;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.evmeria.android.ilisten.watch.R;

/**
 * 高级版本
 */
public final class CoolPlayStatus implements PlayStatus {
    /**
     * Read by the end listener. setState writes only ING or PAUSED here, so while this is still
     * CONNECT an ending clip starts no loop.
     */
    public State state = State.CONNECT;
    public final LottieAnimationView playView;
    public final LottieAnimationView loadingView;

    public final Animator.AnimatorListener animListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // donothing
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (state == State.PAUSED) {
                playView.setRepeatCount(LottieDrawable.INFINITE);
                playView.setMinAndMaxFrame(120, 180);
                playView.playAnimation();
            } else if (state == State.ING) {
                playView.setRepeatCount(LottieDrawable.INFINITE);
                playView.setMinAndMaxFrame(0, 90);
                playView.playAnimation();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // donothing
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // donothing
        }
    };

    public CoolPlayStatus(final PlayStatusView view) {
        LayoutInflater.from(view.getContext()).inflate(R.layout.widget_status_play_cool, view);
        View viewById = view.findViewById(R.id.mCoolPlayStatusLAV);
        this.playView = (LottieAnimationView) viewById;
        View viewById2 = view.findViewById(R.id.mCoolPlayConnectLAV);
        this.loadingView = (LottieAnimationView) viewById2;
        // The listener and both animation sources are set here, before any setState call plays
        // them.
        this.playView.addAnimatorListener(animListener);
        this.playView.setAnimation("lottie/allplay.json.zip");
        this.loadingView.setAnimation("lottie/loading.json.zip");
    }

    @Override
    public void setState(State state) {
        switch (state) {
            case CONNECT:
                this.loadingView.setVisibility(View.VISIBLE);
                // -1 is LottieDrawable.INFINITE, so the 120–180 loop keeps running beside the
                // spinner until another state arrives.
                this.playView.setRepeatCount(-1);
                this.playView.setMinAndMaxFrame(120, 180);
                this.playView.playAnimation();
                this.loadingView.setRepeatCount(-1);
                this.loadingView.playAnimation();
                break;
            case ING:
                this.loadingView.pauseAnimation();
                this.loadingView.setVisibility(View.GONE);
                // A repeat count of 0 makes this a single pass, so onAnimationEnd fires and starts
                // the playing loop.
                this.playView.setRepeatCount(0);
                this.playView.setMinAndMaxFrame(180, 210);
                this.playView.playAnimation();
                this.state = State.ING;
                break;
            case PAUSED:
            case STOPPED:
                this.loadingView.pauseAnimation();
                this.loadingView.setVisibility(View.GONE);
                this.playView.setRepeatCount(0);
                this.playView.setMinAndMaxFrame(90, 120);
                this.playView.playAnimation();
                this.state = State.PAUSED;
        }
    }

    @Override
    public void reset() {
        this.playView.cancelAnimation();
    }

    @Override
    public void pause() {
        this.playView.pauseAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        this.playView.removeAnimatorListener(this.animListener);
    }
}
