/*
 * Static fallback indicator that swaps between a playing and a paused icon and shows a progress
 * bar only while connecting. Nothing here animates, so reset, pause and detach have no work to do.
 */
package com.evmeria.android.ilisten.watch.play.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evmeria.android.ilisten.watch.R;

/**
 * 简易版本
 */
public final class NormalPlayStatus implements PlayStatus {
    public final ImageView statusImage;
    public final ProgressBar progressBar;

    public NormalPlayStatus(final PlayStatusView view) {
        // Inflating with the view as root attaches the layout's children to it, so the lookups
        // below search that view.
        LayoutInflater.from(view.getContext()).inflate(R.layout.widget_status_play_normal, view);
        View imageView = view.findViewById(R.id.mPlayStatusImg);
        this.statusImage = (ImageView) imageView;
        View progress = view.findViewById(R.id.progress);
        this.progressBar = (ProgressBar) progress;
    }

    @Override
    public void setState(State state) {
        // CONNECT shows the paused icon with the spinner. ING hides the spinner and shows the
        // playing icon. PAUSED and STOPPED share the paused icon with the spinner hidden.
        switch (state) {
            case CONNECT:
                this.statusImage.setImageResource(R.drawable.ic_play_paused);
                this.progressBar.setVisibility(View.VISIBLE);
                break;
            case ING:
                this.progressBar.setVisibility(View.GONE);
                this.statusImage.setImageResource(R.drawable.ic_play_ing);
                break;
            case PAUSED:
            case STOPPED:
                this.progressBar.setVisibility(View.GONE);
                this.statusImage.setImageResource(R.drawable.ic_play_paused);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onDetachedFromWindow() {

    }
}
