// Stand-in for ExoPlayer 2's SimpleExoPlayer (shrunk name t8.o0_2), which the registry does not
// serve: the player the app builds (o0_2(new o0_2.a_2(context))), playing through
// android.media.MediaPlayer. The fields the app's player code reaches: c the player state (m_2),
// u released, q the audio attributes, k the stream volume, d the audio listeners, j the audio focus,
// i the audio-becoming-noisy guard, n/o a surface and whether it is the player's. Its calls: t()
// checks the thread, r(track, type, payload) sends a renderer setting (1, 3: audio attributes),
// n() play-when-ready, o() state, s(command, reason, playWhenReady) applies play-when-ready after
// audio focus, i() position, m() buffered position (ms), g() timeline, h() window, q(window, ms)
// seeks, u(play) sets play-when-ready, p() the suppression reason, v() stops.
package t8;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArraySet;

import r9.BandwidthMeter;
import v8.AudioListener;

public final class o0_2 extends e_2 {
    private static final String TAG = "SimpleExoPlayerStandIn";

    public final m_2 c;
    public boolean u;
    public v8.c_2 q = new v8.c_2(0, 0, 1);
    public final StreamVolumeManager k;
    public final CopyOnWriteArraySet<AudioListener> d = new CopyOnWriteArraySet<>();
    public final AudioFocusManager j;
    public final AudioBecomingNoisyManager i;
    public Surface n;
    public boolean o;
    private final Looper looper;

    public o0_2(a_2 builder) {
        Looper current = Looper.myLooper();
        this.looper = current != null ? current : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        BandwidthMeter bandwidthMeter = new BandwidthMeter();
        this.c = new m_2(builder.context, looper, bandwidthMeter, true);
        u8.a_2 collector = new u8.a_2();
        collector.e = this;
        bandwidthMeter.addEventListener(collector);
        c.o = collector;
        this.k = new StreamVolumeManager(builder.context);
        this.j = new AudioFocusManager(builder.context, handler,
                command -> s(command, command == AudioFocusManager.PLAY ? 1 : 2, n()));
        this.i = new AudioBecomingNoisyManager(builder.context, handler, () -> {
            if (n()) {
                s(AudioFocusManager.PLAY, 3, false);
            }
        });
    }

    public void t() {
        if (Looper.myLooper() != looper) {
            Log.w(TAG, "Player is accessed on the wrong thread", new IllegalStateException());
        }
    }

    public void r(int trackType, int messageType, Object payload) {
        if (trackType == 1 && messageType == 3) {
            c.g.g.e(q_2.MSG_AUDIO_ATTRIBUTES, payload).sendToTarget();
        }
    }

    public boolean n() {
        return c.w.playWhenReady;
    }

    public int o() {
        return c.w.d;
    }

    public int p() {
        return c.w.suppressionReason;
    }

    /** Applies play-when-ready given the audio focus command (1 play, 0 wait, -1 don't play). */
    public void s(int playerCommand, int reason, boolean playWhenReady) {
        boolean play = playWhenReady && playerCommand != AudioFocusManager.DO_NOT_PLAY;
        int suppression = play && playerCommand != AudioFocusManager.PLAY ? 1 : 0;
        i.setEnabled(play);
        c.setPlayWhenReady(play, suppression, reason);
    }

    public void u(boolean playWhenReady) {
        t();
        int command = j.e(o(), playWhenReady);
        s(command, 1, playWhenReady);
    }

    public long i() {
        return c.i();
    }

    public long m() {
        return c.bufferedPositionMs();
    }

    @Override
    public q0_2 g() {
        return c.w.a;
    }

    @Override
    public int h() {
        return c.j();
    }

    public void q(int windowIndex, long positionMs) {
        t();
        c.seekTo(windowIndex, positionMs);
    }

    public void v() {
        t();
        j.e(1, n());
        c.stop();
    }

    /** What the player is built from (ExoPlayer's SimpleExoPlayer.Builder); f is the load control. */
    public static final class a_2 {
        final Context context;
        public LoadControl f;

        public a_2(Context context) {
            this.context = context;
        }
    }
}
