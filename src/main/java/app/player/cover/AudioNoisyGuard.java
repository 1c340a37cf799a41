/*
 * Holds the application context and a receiver for noisy-audio broadcasts. When such a broadcast
 * arrives, the receiver posts itself to the given handler, and on that handler it calls the
 * listener only while the registered flag is true. That flag is the only gate between a delivered
 * broadcast and the callback, so clearing it also drops callbacks that are already queued. The
 * flag is public and starts false, so the owner must set it for any callback to fire.
 */
package app.player.cover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.seldatra.android.player.service.AbsAudioPlayerService;

import kotlin.jvm.internal.Intrinsics;

// Forwards "audio becoming noisy" broadcasts to the callback on the given handler.
public final class AudioNoisyGuard {
    public final Context appContext;
    public final NoisyReceiver receiver;
    public boolean registered;

    public AudioNoisyGuard(Context context, Handler handler, AbsAudioPlayerService.NoisyListener callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Keeps the application context rather than the caller's, so the guard never holds on to a
        // shorter-lived context such as a service.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.appContext = applicationContext;
        this.receiver = new NoisyReceiver(handler, callback);
    }

    public interface NoisyCallback {
        void onNoisy();
    }

    public final class NoisyReceiver extends BroadcastReceiver implements Runnable {
        public final Handler handler;
        public final NoisyCallback callback;

        public NoisyReceiver(Handler handler, AbsAudioPlayerService.NoisyListener callback) {
            Intrinsics.checkNotNullParameter(AudioNoisyGuard.this, "this$0");
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            if (Intrinsics.areEqual("android.media.AUDIO_BECOMING_NOISY", intent.getAction())) {
                // Only this action is acted on; the receiver is itself the Runnable, so the
                // callback runs later on the handler's thread, not inside onReceive.
                handler.post(this);
            }
        }

        @Override
        public final void run() {
            // Checked when the post runs, not when the broadcast arrived, so a post queued before
            // registered was cleared does nothing.
            if (AudioNoisyGuard.this.registered) {
                callback.onNoisy();
            }
        }
    }
}
