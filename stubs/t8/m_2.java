// Stand-in for ExoPlayer 2's ExoPlayerImpl (shrunk name t8.m_2), which the registry does not serve:
// the player's state on the application thread, with the fields the app's player code reaches: i the
// listeners, w the PlaybackInfo, r the operations sent to the playback side and not yet answered
// (while any are, its reports are not shown), g the playback side (q_2), e the handler its reports
// come through, o the analytics collector, q the bandwidth meter, l the playlist entries, m lazy
// preparation, v the shuffle order. k() is the duration, s(...) shows a new PlaybackInfo and tells
// the listeners what changed, o(task) runs listener calls in order. a_2 is one playlist entry
// (timeline and uid).
package t8;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import o9.ShuffleOrder;
import r9.BandwidthMeter;

public final class m_2 {
    public final CopyOnWriteArrayList<e_2.a_2> i = new CopyOnWriteArrayList<>();
    public PlaybackInfo w;
    public int r;
    public final q_2 g;
    public final Handler e;
    public u8.a_2 o;
    public final BandwidthMeter q;
    public final List<a_2> l = new ArrayList<>();
    public final boolean m;
    public ShuffleOrder v = new ShuffleOrder(0);

    private final q0_2.c_2 window = new q0_2.c_2();
    private final ArrayDeque<Runnable> pendingNotifications = new ArrayDeque<>();
    private int currentWindowIndex;

    public m_2(Context context, Looper looper, BandwidthMeter bandwidthMeter, boolean useLazyPreparation) {
        this.e = new Handler(looper);
        this.q = bandwidthMeter;
        this.m = useLazyPreparation;
        this.w = new PlaybackInfo(new i0_2(Collections.<a_2>emptyList(), v), placeholderPeriod(), 1, null,
                f0_2.DEFAULT, false, false, 0, 0, 0);
        this.g = new q_2(context, this, looper);
    }

    static o9.m_2.a_2 placeholderPeriod() {
        return new o9.m_2.a_2("placeholder");
    }

    /** The duration of the current window in milliseconds, or g_2.TIME_UNSET. */
    public long k() {
        q0_2 timeline = w.a;
        if (timeline.o() || currentWindowIndex >= timeline.n()) {
            return g_2.TIME_UNSET;
        }
        return timeline.l(currentWindowIndex, window).d;
    }

    public int j() {
        return currentWindowIndex;
    }

    /** The position in milliseconds. */
    public long i() {
        return r > 0 || w.d == 1 ? g_2.b(w.p) : g.positionMs();
    }

    public long bufferedPositionMs() {
        return r > 0 || w.d == 1 ? g_2.b(w.n) : Math.max(i(), g.bufferedPositionMs());
    }

    /** Drops the first count playlist entries. */
    public void p(int count) {
        for (int n = 0; n < count && !l.isEmpty(); n++) {
            l.remove(0);
        }
        v = v.remove(count);
    }

    /** Where a window and position (milliseconds, or g_2.TIME_UNSET) fall in a timeline. */
    public Pair<Integer, Long> l(q0_2 timeline, int windowIndex, long positionMs) {
        if (timeline.o()) {
            return Pair.create(windowIndex, positionMs == g_2.TIME_UNSET ? 0L : positionMs);
        }
        int index = Math.max(0, Math.min(windowIndex, timeline.n() - 1));
        return Pair.create(index, positionMs == g_2.TIME_UNSET ? 0L : positionMs);
    }

    /** info with a new timeline and the period and position found by l(...). */
    public PlaybackInfo n(PlaybackInfo info, q0_2 timeline, Pair<Integer, Long> windowAndPositionMs) {
        int index = windowAndPositionMs.first;
        o9.m_2.a_2 period = index < l.size() ? new o9.m_2.a_2(l.get(index).b) : placeholderPeriod();
        currentWindowIndex = index;
        return info.withTimeline(timeline, period, g_2.a(windowAndPositionMs.second));
    }

    public void setPlayWhenReady(boolean playWhenReady, int suppressionReason, int reason) {
        if (w.playWhenReady == playWhenReady && w.suppressionReason == suppressionReason) {
            return;
        }
        // the position now (a paused player stays there), before the operation makes i() read w
        PlaybackInfo info = w.withPlayWhenReady(playWhenReady, suppressionReason);
        info.p = g_2.a(i());
        r++;
        g.g.b.obtainMessage(q_2.MSG_PLAY_WHEN_READY, playWhenReady ? 1 : 0, suppressionReason).sendToTarget();
        s(info, false, 4, 0, reason, false);
    }

    public void seekTo(int windowIndex, long positionMs) {
        q0_2 timeline = w.a;
        if (windowIndex < 0 || (!timeline.o() && windowIndex >= timeline.n())) {
            throw new t_2();
        }
        long targetMs = Math.max(0, positionMs == g_2.TIME_UNSET ? 0 : positionMs);
        currentWindowIndex = windowIndex;
        r++;
        g.g.e(q_2.MSG_SEEK, targetMs).sendToTarget();
        PlaybackInfo info = w.withPosition(g_2.a(targetMs));
        if (info.d == 4 || info.d == 3) {
            info = info.g(2);
        }
        s(info, true, 1, 0, 1, false);
    }

    public void stop() {
        r++;
        g.g.b.obtainMessage(q_2.MSG_STOP).sendToTarget();
        s(w.e(null).g(1), false, 4, 0, 1, false);
    }

    /** A report of the playback side, answering acks of the operations counted in r. */
    void onPlaybackInfo(PlaybackInfo info, int acks, boolean seekProcessed, int timelineChangeReason) {
        r -= acks;
        if (r <= 0) {
            r = 0;
            s(info, false, 0, timelineChangeReason, 5, seekProcessed);
        }
    }

    /**
     * Shows a new PlaybackInfo and tells the listeners what differs from the one before:
     * timelineChangeReason goes with a new timeline, playWhenReadyChangeReason with a new
     * play-when-ready.
     */
    public void s(PlaybackInfo info, boolean positionDiscontinuity, int discontinuityReason,
                  int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed) {
        PlaybackInfo old = w;
        w = info;
        List<e_2.b_2> calls = new ArrayList<>();
        if (!old.a.equals(info.a)) {
            calls.add(listener -> listener.y(info.a, timelineChangeReason));
        }
        if (info.e != null && old.e != info.e) {
            calls.add(listener -> listener.n(info.e));
        }
        if (old.isLoading != info.isLoading) {
            calls.add(listener -> listener.m(info.isLoading));
        }
        if (old.d != info.d) {
            calls.add(listener -> listener.x(info.d));
        }
        if (old.playWhenReady != info.playWhenReady) {
            calls.add(listener -> listener.s(playWhenReadyChangeReason, info.playWhenReady));
        }
        if (old.suppressionReason != info.suppressionReason) {
            calls.add(listener -> listener.e(info.suppressionReason));
        }
        if (!old.l.equals(info.l)) {
            calls.add(listener -> listener.o(info.l));
        }
        if (seekProcessed) {
            calls.add(listener -> listener.b());
        }
        if (calls.isEmpty()) {
            return;
        }
        CopyOnWriteArrayList<e_2.a_2> snapshot = new CopyOnWriteArrayList<>(i);
        o(() -> {
            for (e_2.b_2 call : calls) {
                for (e_2.a_2 holder : snapshot) {
                    holder.invoke(call);
                }
            }
        });
    }

    /** Runs a listener task, after those already running (so that listener calls stay in order). */
    public void o(Runnable task) {
        boolean running = !pendingNotifications.isEmpty();
        pendingNotifications.addLast(task);
        if (running) {
            return;
        }
        while (!pendingNotifications.isEmpty()) {
            pendingNotifications.peekFirst().run();
            pendingNotifications.removeFirst();
        }
    }

    public static final class a_2 {
        public final q0_2 timeline;
        public final Object b;

        public a_2(q0_2 timeline, Object uid) {
            this.timeline = timeline;
            this.b = uid;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a_2 && ((a_2) other).b == b && ((a_2) other).timeline == timeline;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(b);
        }
    }
}
