/*
 * Registers a broadcast receiver for volume-change broadcasts the first time a listener is set,
 * then passes music-stream changes on to whichever listener is current.
 */
package com.evmeria.android.ilisten.watch.play.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Tells its listener when the music volume changes. Setting the listener registers the receiver;
 * its owner unregisters it with context.unregisterReceiver(receiver).
 */
public final class VolumeChangeUtil {
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public final Context context;
    /**
     * Null until the first listener is set; once non-null, the receiver is registered with
     * context.
     */
    public VolumeBroadCastReceiver receiver;
    public VolumeChangeListener listener;

    public VolumeChangeUtil(Context context) {
        this.context = context;
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        this.listener = listener;
        // Registering only while receiver is null keeps repeat calls from registering twice; a
        // later call just swaps the listener, and a null listener leaves the receiver registered
        // but silent.
        if (receiver == null) {
            receiver = new VolumeBroadCastReceiver();
            context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged();
    }

    /**
     * An inner class, so at each broadcast it reads the current listener of its VolumeChangeUtil.
     */
    public final class VolumeBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only changes of the music stream are passed on.
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                    && listener != null) {
                listener.onVolumeChanged();
            }
        }
    }
}
