/*
 * Receives a broadcast and fans it out. The integer operation extra, which is 0 without extras,
 * and the full extras bundle go to every listener in FlavorChannelManager.listeners, in list
 * order. Nothing happens when the list is empty.
 */
package com.seldatra.android.flavor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import androidx.activity.result.c_2;

/**
 * 广播接受者，多监听器
 */
public final class FlavorChannelManager$initReceiver$2 extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        int operation = extras != null ? extras.getInt("seldatra.watch.flavor_channel.EXTRA.operation") : 0;
        Bundle data = intent.getExtras();
        // 所有注册的监听器进行处理
        ArrayList<c_2> listeners = (ArrayList<c_2>) FlavorChannelManager.listeners;
        for (c_2 listener : listeners) {
            listener.h(context, operation, data);
        }
    }

}
