/*
 * A main-thread handler that, on a message whose what is 1, cancels the count-down alarm whose
 * request code is carried in arg1. It then removes that code from TimerCountDownManager's pending
 * map. Any other message only reaches the base Handler.
 */
package com.evmeria.android.ilisten.watch.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import logging.Logger;

public final class CountDownHandler extends Handler {
    public final Context appContext;

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            int requestCode = message.arg1;
            Context context = this.appContext;
            // AlarmManager.cancel removes alarms whose PendingIntent matches this one by request
            // code, component and action; the extras are not part of that comparison.
            Intent intent = new Intent(context, TimerCountDownManager.AlarmReceiver.class);
            intent.setAction("action.count.down");
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("action", "cancel");
            // 268435456 is PendingIntent.FLAG_CANCEL_CURRENT.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 268435456);
            ((AlarmManager) context.getSystemService("alarm")).cancel(pendingIntent);
            StringBuilder sb = new StringBuilder("cancelled requestCode ");
            sb.append(requestCode);
            Logger.log("TimerCountDownManager", sb.toString());
            // Removes the request from the shared map; removing a code that is not present does
            // nothing.
            TimerCountDownManager.getInstance(context).pendingRequests.remove(Integer.valueOf(requestCode));
        }
    }

    public CountDownHandler(Looper looper, Context context) {
        super(looper);
        appContext = context;
    }
}
