// Part of the stand-in for ExoPlayer 2 (its StreamVolumeManager, not named by the app): follows the
// volume of the stream the player plays on. a(streamType) picks the stream; the app's release code
// unregisters e (the volume receiver) from a (the context) and sets i (released).
package t8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class StreamVolumeManager {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public final Context a;
    public final BroadcastReceiver e;
    public boolean i;
    private final AudioManager audioManager;
    private int streamType = AudioManager.STREAM_MUSIC;
    private volatile int volume;

    public StreamVolumeManager(Context context) {
        this.a = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.audioManager = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        this.e = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                readVolume();
            }
        };
        a.registerReceiver(e, new IntentFilter(VOLUME_CHANGED_ACTION));
        readVolume();
    }

    public void a(int streamType) {
        if (this.streamType != streamType) {
            this.streamType = streamType;
            readVolume();
        }
    }

    public int getVolume() {
        return volume;
    }

    private void readVolume() {
        volume = audioManager.getStreamVolume(streamType);
    }
}
