// Part of the stand-in for ExoPlayer 2 (its PlaybackInfo, not named by the app): what the player is
// doing, as one value replaced on every change. The fields the app's player code reads and writes
// keep its letters: a the timeline, b the playing period, d the state (1 idle, 2 buffering, 3 ready,
// 4 ended), e the error, l the speed and pitch, n the buffered position, o the buffered duration and
// p the position (microseconds). f, g, a and e give copies with one thing changed.
package t8;

import o9.m_2;

public final class PlaybackInfo {
    public final q0_2 a;
    public final m_2.a_2 b;
    public final int d;
    public final l_2 e;
    public final f0_2 l;
    public final boolean isLoading;
    public final boolean playWhenReady;
    public final int suppressionReason;
    public volatile long n;
    public volatile long o;
    public volatile long p;

    public PlaybackInfo(q0_2 timeline, m_2.a_2 periodId, int state, l_2 error, f0_2 parameters,
                        boolean isLoading, boolean playWhenReady, int suppressionReason,
                        long positionUs, long bufferedPositionUs) {
        this.a = timeline;
        this.b = periodId;
        this.d = state;
        this.e = error;
        this.l = parameters;
        this.isLoading = isLoading;
        this.playWhenReady = playWhenReady;
        this.suppressionReason = suppressionReason;
        this.p = positionUs;
        this.n = bufferedPositionUs;
        this.o = Math.max(0, bufferedPositionUs - positionUs);
    }

    public PlaybackInfo f(f0_2 parameters) {
        return new PlaybackInfo(a, b, d, e, parameters, isLoading, playWhenReady, suppressionReason, p, n);
    }

    public PlaybackInfo g(int state) {
        return new PlaybackInfo(a, b, state, e, l, isLoading, playWhenReady, suppressionReason, p, n);
    }

    /** A copy whose loading period is periodId: the stand-in loads the period it plays. */
    public PlaybackInfo a(m_2.a_2 periodId) {
        return new PlaybackInfo(a, periodId, d, e, l, isLoading, playWhenReady, suppressionReason, p, n);
    }

    public PlaybackInfo e(l_2 error) {
        return new PlaybackInfo(a, b, d, error, l, isLoading, playWhenReady, suppressionReason, p, n);
    }

    public PlaybackInfo withPlayWhenReady(boolean playWhenReady, int suppressionReason) {
        return new PlaybackInfo(a, b, d, e, l, isLoading, playWhenReady, suppressionReason, p, n);
    }

    public PlaybackInfo withTimeline(q0_2 timeline, m_2.a_2 periodId, long positionUs) {
        return new PlaybackInfo(timeline, periodId, d, e, l, isLoading, playWhenReady, suppressionReason,
                positionUs, positionUs);
    }

    public PlaybackInfo withPosition(long positionUs) {
        return new PlaybackInfo(a, b, d, e, l, isLoading, playWhenReady, suppressionReason, positionUs, positionUs);
    }
}
