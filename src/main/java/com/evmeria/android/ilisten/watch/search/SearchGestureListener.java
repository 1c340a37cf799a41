/*
 * Starts voice search on the search screen when a press is first shown. It stops early when the
 * network is down, showing a toast, or when the view model's speech session is in state 2 or 3.
 * Otherwise it sizes and starts the wave from the voice button, starts the speech engine and
 * switches the activity to its listening UI.
 */
package com.evmeria.android.ilisten.watch.search;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.WaveView;
import com.seldatra.android.common.util.NetworkUtils;

import logging.Logger;
import app.speech.SpeechSessionHolder;
import util.ToastUtils;

public final class SearchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SearchActivity activity;

    public SearchGestureListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
        super.onShowPress(motionEvent);
        Logger.log("SearchActivity", "onShowPress");
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show((int) R.string.tip_check_net);
            return;
        }
        SearchActivity searchActivity = this.activity;
        SpeechSessionHolder holder = searchActivity.getVoiceViewModel().sessionHolder;
        // A null holder does not stop the flow here; only a present session in state 2 or 3 does.
        if ((holder != null && holder.session.state == 2) || (holder != null && holder.session.state == 3)) {
            return;
        }
        WaveView waveView = searchActivity.getBinding().waveView;
        double width = (double) searchActivity.getBinding().voiceButton.getWidth();
        // The wave starts at half the button's width, e.g. a 120 px button gives a radius of 60.
        waveView.setInitialRadius((float) (width / 2.0d));
        WaveView runningWave = searchActivity.getBinding().waveView;
        // The isRunning flag keeps a second press from running the wave runnable again while it is
        // already going.
        if (!runningWave.isRunning) {
            runningWave.isRunning = true;
            runningWave.waveRunnable.run();
        }

        SpeechSessionHolder sessionHolder = searchActivity.getVoiceViewModel().sessionHolder;
        // With no holder the engine is not started, but the listening UI is still shown.
        if (sessionHolder != null) {
            sessionHolder.session.engine.start();
        }
        searchActivity.showListeningState();
    }
}
