// Stand-in for ExoPlayer 2's ExoPlayerImplInternal (shrunk name t8.q_2), which the registry does not
// serve: the playback side, which hands playback on to android.media.MediaPlayer. It takes its work
// as messages on g (the app's player code sends 0 prepare, 4 speed/pitch and 17 a new playlist, an
// a_2) and reports each change to the player (m_2) through its handler. The playlist's first entry
// is played: its data source is read into a Spool, which MediaPlayer reads. v() releases it.
package t8;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o9.ShuffleOrder;
import o9.SingleItemTimeline;
import o9.u_2;
import t9.HandlerWrapper;

/**
 * Takes the player's operations as messages on the looper it is given and plays them through
 * android.media.MediaPlayer fed from a Spool, unlike ExoPlayer's ExoPlayerImplInternal, which by
 * default drives its own renderers on a separate playback thread. After each operation, and on
 * MediaPlayer and spool events, report() builds a fresh PlaybackInfo and posts it to the player's
 * handler, which subtracts its acks. Playback needs MSG_PREPARE, a playlist and then onPrepared;
 * before that, a seek is only stored in pendingPositionMs.
 */
public final class q_2 implements Handler.Callback {
    private static final String TAG = "PlaybackStandIn";
    static final int MSG_PREPARE = 0;
    static final int MSG_PLAY_WHEN_READY = 1;
    static final int MSG_SEEK = 2;
    static final int MSG_PLAYBACK_PARAMETERS = 4;
    static final int MSG_STOP = 6;
    static final int MSG_SET_MEDIA_SOURCES = 17;
    static final int MSG_AUDIO_ATTRIBUTES = 20;
    private static final int MSG_SPOOL_ENDED = 30;

    public final HandlerWrapper g;
    private final Context context;
    private final m_2 player;
    private List<c0_2.c_2> holders = Collections.emptyList();
    private MediaPlayer mediaPlayer;
    private Spool spool;
    private boolean prepareRequested;
    private boolean prepared;
    private int state = 1;
    private l_2 error;
    private boolean playWhenReady;
    private int suppressionReason;
    private f0_2 parameters = f0_2.DEFAULT;
    private v8.c_2 audioAttributes;
    private long pendingPositionMs;
    private long durationMs = g_2.TIME_UNSET;
    private boolean released;

    public q_2(Context context, m_2 player, Looper looper) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.player = player;
        this.g = new HandlerWrapper(new Handler(looper, this));
    }

    /** Releases MediaPlayer and drops pending work; true once done. */
    public boolean v() {
        // The media is freed at once and true is returned, while the library's release waits for
        // its playback thread and can return false when that wait times out.
        if (!released) {
            released = true;
            g.b.removeCallbacksAndMessages(null);
            closeMedia();
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (released) {
            return true;
        }
        switch (msg.what) {
            case MSG_PREPARE:
                prepareRequested = true;
                error = null;
                openMedia();
                report(1, false, 0);
                return true;
            case MSG_PLAY_WHEN_READY:
                playWhenReady = msg.arg1 == 1;
                suppressionReason = msg.arg2;
                updatePlaying();
                report(1, false, 0);
                return true;
            case MSG_SEEK:
                seek((Long) msg.obj);
                report(1, true, 0);
                return true;
            case MSG_PLAYBACK_PARAMETERS:
                parameters = (f0_2) msg.obj;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    applyParameters();
                }
                report(1, false, 0);
                return true;
            case MSG_STOP:
                pendingPositionMs = positionMs();
                closeMedia();
                prepareRequested = false;
                error = null;
                state = 1;
                report(1, false, 0);
                return true;
            case MSG_SET_MEDIA_SOURCES:
                a_2 update = (a_2) msg.obj;
                holders = new ArrayList<>(update.holders);
                pendingPositionMs = update.positionUs == g_2.TIME_UNSET ? 0 : g_2.b(update.positionUs);
                if (prepareRequested) {
                    openMedia();
                }
                report(1, false, 0);
                return true;
            case MSG_AUDIO_ATTRIBUTES:
                audioAttributes = (v8.c_2) msg.obj;
                // The attributes are only stored and reach the next MediaPlayer built, not one
                // already playing, and no report follows because the sender does not count this
                // message in r.
                return true;
            case MSG_SPOOL_ENDED:
                onSpoolEnded((Spool) msg.obj);
                return true;
            default:
                return false;
        }
    }

    long positionMs() {
        if (state == 4 && durationMs != g_2.TIME_UNSET) {
            return durationMs;
        }
        if (prepared && mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return pendingPositionMs;
    }

    long bufferedPositionMs() {
        if (spool == null || durationMs == g_2.TIME_UNSET) {
            return positionMs();
        }
        if (spool.isEnded()) {
            return durationMs;
        }
        return (long) (durationMs * spool.loadedFraction());
    }

    private u_2 currentSource() {
        if (holders.isEmpty() || !(holders.get(0).a instanceof u_2)) {
            return null;
        }
        return (u_2) holders.get(0).a;
    }

    private void openMedia() {
        closeMedia();
        u_2 source = currentSource();
        if (source == null) {
            state = holders.isEmpty() ? 4 : 1;
            // A first entry whose source is not a u_2 ends in an unexpected-type error here
            // instead of being played.
            if (!holders.isEmpty()) {
                error = new l_2(l_2.TYPE_UNEXPECTED, new IllegalStateException("Not a progressive source"), null, -1, null, 4, 1);
            }
            return;
        }
        state = 2;
        durationMs = g_2.TIME_UNSET;
        try {
            spool = new Spool(source.createDataSource(), source.dataSpec(), context.getCacheDir(),
                    ended -> g.b.obtainMessage(MSG_SPOOL_ENDED, ended).sendToTarget());
            spool.start();
            // Below API 23, MediaPlayer is started only from onSpoolEnded, once the whole source
            // has been read into the spool file, whereas the library begins playing while a
            // progressive stream is still loading.
            if (Build.VERSION.SDK_INT >= 23) {
                startMediaPlayer();
            }
        } catch (IOException | RuntimeException e) {
            fail(new l_2(l_2.TYPE_SOURCE, e, null, -1, null, 4, 1));
        }
    }

    private void startMediaPlayer() throws IOException {
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        if (audioAttributes != null) {
            mp.setAudioAttributes(audioAttributes.toPlatform());
        }
        mp.setOnPreparedListener(this::onPrepared);
        mp.setOnCompletionListener(done -> {
            if (done == mediaPlayer && spool != null && spool.isEnded()) {
                state = 4;
                report(0, false, 0);
            }
        });
        mp.setOnErrorListener(this::onError);
        mp.setOnInfoListener(this::onInfo);
        if (Build.VERSION.SDK_INT >= 23) {
            mp.setDataSource(new SpoolMediaDataSource(spool));
        } else {
            mp.setDataSource(spool.file.getPath());
        }
        mp.prepareAsync();
    }

    private void onSpoolEnded(Spool ended) {
        if (ended != spool) {
            return;
        }
        if (ended.failure() != null) {
            fail(new l_2(l_2.TYPE_SOURCE, ended.failure(), null, -1, null, 4, 1));
            return;
        }
        report(0, false, 0);
        if (mediaPlayer == null && state == 2) {
            try {
                startMediaPlayer();
            } catch (IOException | RuntimeException e) {
                fail(new l_2(l_2.TYPE_SOURCE, e, null, -1, null, 4, 1));
            }
        }
    }

    private void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        int duration = mp.getDuration();
        durationMs = duration > 0 ? duration : g_2.TIME_UNSET;
        u_2 source = currentSource();
        if (source != null) {
            source.n = new SingleItemTimeline(source.mediaItem, durationMs);
        }
        if (pendingPositionMs > 0) {
            mp.seekTo((int) pendingPositionMs);
        }
        state = 3;
        updatePlaying();
        report(0, false, 1);
    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer) {
            return true;
        }
        Log.w(TAG, "MediaPlayer error " + what + "/" + extra);
        Throwable cause;
        int type = l_2.TYPE_SOURCE;
        if (spool != null && spool.failure() != null) {
            cause = spool.failure();
        } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED || extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            cause = new d0_2("MediaPlayer can't read the media (" + what + "/" + extra + ")");
        } else if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            cause = new IOException("MediaPlayer I/O error (" + what + "/" + extra + ")");
        } else {
            type = l_2.TYPE_RENDERER;
            cause = new IllegalStateException("MediaPlayer error " + what + "/" + extra);
        }
        fail(new l_2(type, cause, type == l_2.TYPE_RENDERER ? "MediaPlayer" : null, -1, null, 4, 1));
        return true;
    }

    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer || !prepared) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && state == 3) {
            state = 2;
            report(0, false, 0);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && state == 2) {
            state = 3;
            report(0, false, 0);
        }
        return false;
    }

    private void fail(l_2 playbackError) {
        pendingPositionMs = positionMs();
        closeMedia();
        error = playbackError;
        state = 1;
        prepareRequested = false;
        report(0, false, 0);
    }

    private void seek(long positionMs) {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == 4) {
                state = 3;
            }
            updatePlaying();
        } else {
            pendingPositionMs = positionMs;
        }
    }

    private void updatePlaying() {
        MediaPlayer mp = mediaPlayer;
        if (mp == null || !prepared) {
            return;
        }
        boolean play = playWhenReady && suppressionReason == 0 && state == 3;
        if (play && !mp.isPlaying()) {
            mp.start();
            applyParameters();
        } else if (!play && mp.isPlaying()) {
            mp.pause();
        }
    }

    private void applyParameters() {
        // Speed and pitch take effect only on API 23 and later and only when they differ from the
        // default, while the library changes them on any API level through its own audio
        // processing.
        if (Build.VERSION.SDK_INT >= 23 && !parameters.equals(f0_2.DEFAULT)) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(parameters.a).setPitch(parameters.b));
        }
    }

    private void closeMedia() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            try {
                mp.reset();
            } catch (IllegalStateException ignored) {
            }
            mp.release();
        }
        if (spool != null) {
            spool.cancel();
            spool = null;
        }
        prepared = false;
    }

    /** Tells the player the state now; acks answers that many of its operations. */
    private void report(int acks, boolean seekProcessed, int timelineChangeReason) {
        List<m_2.a_2> entries = new ArrayList<>();
        for (c0_2.c_2 holder : holders) {
            entries.add(new m_2.a_2(holder.a.n, holder.b));
        }
        q0_2 timeline = new i0_2(entries, new ShuffleOrder(entries.size()));
        o9.m_2.a_2 period = holders.isEmpty() ? m_2.placeholderPeriod() : new o9.m_2.a_2(holders.get(0).b);
        boolean loading = spool != null && !spool.isEnded();
        long positionUs = g_2.a(positionMs());
        PlaybackInfo info = new PlaybackInfo(timeline, period, state, error, parameters, loading, playWhenReady,
                suppressionReason, positionUs, g_2.a(bufferedPositionMs()));
        player.e.post(() -> player.onPlaybackInfo(info, acks, seekProcessed, timelineChangeReason));
    }

    /** A new playlist for the playback side (ExoPlayer's MediaSourceListUpdateMessage). */
    public static final class a_2 {
        final List<c0_2.c_2> holders;
        final long positionUs;

        /** The stand-in plays entries in order from the first, so the order and index are not kept. */
        public a_2(List<c0_2.c_2> holders, ShuffleOrder shuffleOrder, int windowIndex, long positionUs) {
            this.holders = holders;
            this.positionUs = positionUs;
        }
    }
}
