// Part of the stand-in for ExoPlayer 2 (its AudioBecomingNoisyManager, not named by the app): while
// enabled (the player wants to play) it pauses the player when the audio output is unplugged.
// a() disables it.
package t8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

public final class AudioBecomingNoisyManager {
    private final Context context;
    private final Handler handler;
    private final BroadcastReceiver receiver;
    private boolean registered;

    public AudioBecomingNoisyManager(Context context, Handler handler, Runnable onBecomingNoisy) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.handler = handler;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    onBecomingNoisy.run();
                }
            }
        };
    }

    public void setEnabled(boolean enabled) {
        if (enabled && !registered) {
            context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), null, handler);
            registered = true;
        } else if (!enabled && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void a() {
        setEnabled(false);
    }
}
