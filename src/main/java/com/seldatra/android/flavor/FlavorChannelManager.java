package com.seldatra.android.flavor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * The flavor channel: the local receivers for "seldatra.watch.flavor_channel.ACTION.send" (one
 * upgrade listener) and ".sub_send" (every listener in listeners), attached once at start-up and
 * unregistered on exit. Declared in the manifest as well: a broadcast from outside the app is
 * handed on to the local receivers.
 */
public final class FlavorChannelManager extends BroadcastReceiver {
    public static FlavorChannelManager$initReceiver$1 sendReceiver;
    public static FlavorChannelManager$initReceiver$2 subSendReceiver;
    /** Handles the operations sent on the "send" action. */
    public static androidx.activity.result.c_2 upgradeListener;
    /** Every listener handles the operations sent on the "sub_send" action. */
    public static final ArrayList listeners = new ArrayList();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(intent));
    }

    public static void unregisterLocalReceiver(Context context) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        if (sendReceiver != null) {
            manager.unregisterReceiver(sendReceiver);
            sendReceiver = null;
        }
        if (subSendReceiver != null) {
            manager.unregisterReceiver(subSendReceiver);
            subSendReceiver = null;
        }
    }
}
