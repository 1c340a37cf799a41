/*
 * Holds app-wide count-down state: a lazily created single instance keeps a map of pending request
 * codes and a list of listeners. Count-down alarms arrive as broadcasts with action
 * "action.count.down" at AlarmReceiver. The receiver reads the "requestCode" and "action" extras
 * and notifies every listener. CountDownHandler removes codes from the same map when it cancels an
 * alarm.
 */
package com.evmeria.android.ilisten.watch.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;

public final class TimerCountDownManager {
    public static TimerCountDownManager instance;
    /**
     * Keyed by request code; entries are removed on "start" broadcasts and by CountDownHandler.
     */
    public final HashMap<Integer, Integer> pendingRequests = new HashMap<>();
    /**
     * Callbacks are invoked in list order for each matching broadcast.
     */
    public final ArrayList<CountDownCallback> listeners = new ArrayList<>();

    public interface CountDownCallback {
        void onCountDownCancel();

        void onCountDownStart(int requestCode);
    }

    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored, and a missing requestCode extra reads
            // as 0.
            if ("action.count.down".equals(intent.getAction())) {
                int requestCode = intent.getIntExtra("requestCode", 0);
                String actionEvent = intent.getStringExtra("action");
                Logger.log("TimerCountDownManager", "AlarmReceiver:" + requestCode + " " + actionEvent);
                // The "action" extra must be present, because switching on a null String throws
                // NullPointerException. Values other than "cancel" and "start" do nothing.
                switch (actionEvent) {
                    case "cancel":
                        for (CountDownCallback cb : TimerCountDownManager.getInstance(context).listeners) {
                            cb.onCountDownCancel();
                        }
                        break;
                    case "start":
                        for (CountDownCallback cb : TimerCountDownManager.getInstance(context).listeners) {
                            // The removal repeats for each listener; after the first pass it does
                            // nothing.
                            TimerCountDownManager.getInstance(context).pendingRequests.remove(Integer.valueOf(requestCode));
                            cb.onCountDownStart(requestCode);
                        }
                        break;
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public TimerCountDownManager(Context context) {
        context.getApplicationContext();
        final Looper mainLooper = Looper.getMainLooper();
        new CountDownHandler(mainLooper, context);
    }

    /**
     * The context of the first call builds the instance; later calls return that instance and
     * ignore their context.
     */
    public static TimerCountDownManager getInstance(Context context) {
        if (instance == null) {
            instance = new TimerCountDownManager(context);
        }
        return instance;
    }
}
