/*
 * Receives a broadcast and reads its integer operation extra, which is 0 when the intent has no
 * extras. It then passes the context, that operation and the whole extras bundle to the single
 * listener in FlavorChannelManager.upgradeListener, and does nothing when no listener is set.
 */
package com.seldatra.android.flavor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.c_2;



/**
 * 广播接受者，单监听器
 */
public final class FlavorChannelManager$initReceiver$1 extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        int operation = extras != null ? extras.getInt("seldatra.watch.flavor_channel.EXTRA.operation") : 0;
        Bundle data = intent.getExtras();
        // 交给单个监听器处理
        c_2 listener = FlavorChannelManager.upgradeListener;
        // The listener is read on each broadcast, so a listener set or cleared later takes effect
        // on the next intent.
        if (listener != null) {
            listener.h(context, operation, data);
        }
    }

}
