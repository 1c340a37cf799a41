// Part of the stand-in for ExoPlayer 2 (its SinglePeriodTimeline, not named by the app): the timeline
// of one media item, with its length in milliseconds or g_2.TIME_UNSET while not known.
package o9;

import t8.q0_2;
import t8.v_2;

public final class SingleItemTimeline extends q0_2 {
    private final v_2 mediaItem;
    private final long durationMs;

    public SingleItemTimeline(v_2 mediaItem, long durationMs) {
        this.mediaItem = mediaItem;
        this.durationMs = durationMs;
    }

    @Override
    public int n() {
        return 1;
    }

    @Override
    public c_2 l(int windowIndex, c_2 window) {
        if (windowIndex != 0) {
            throw new IndexOutOfBoundsException("window " + windowIndex);
        }
        window.c = mediaItem;
        window.d = durationMs;
        return window;
    }
}
