// Stand-in for ExoPlayer 2's AnalyticsCollector (shrunk name u8.a_2), which the registry does not
// serve: e is the player it watches, d its a_3 (MediaPeriodQueueTracker), which keeps the queue of
// periods b, the playing one d, the reading one e, the loading one f, and a Window a to read
// timelines into. The stand-in player plays one period at a time and reports nothing further.
package u8;

import java.util.Collections;
import java.util.List;

import o9.m_2;
import r9.BandwidthMeter;
import t8.g0_2;
import t8.q0_2;

public final class a_2 implements BandwidthMeter.EventListener {
    public g0_2 e;
    public final a_3 d = new a_3();

    public a_2() {
    }

    public static final class a_3 {
        public final q0_2.c_2 a = new q0_2.c_2();
        public List<m_2.a_2> b = Collections.emptyList();
        public m_2.a_2 d;
        public m_2.a_2 e;
        public m_2.a_2 f;

        /** The period of the queue the player is in: the playing one when queued, else the first. */
        public static m_2.a_2 b(g0_2 player, List<m_2.a_2> queue, m_2.a_2 playingPeriod, q0_2.c_2 window) {
            q0_2 timeline = player.g();
            if (timeline.o() || queue.isEmpty()) {
                return null;
            }
            if (playingPeriod != null && queue.contains(playingPeriod)) {
                return playingPeriod;
            }
            return queue.get(0);
        }

        /** Takes the player's new timeline; an empty one ends the queue. */
        public void d(q0_2 timeline) {
            if (timeline.o()) {
                b = Collections.emptyList();
                d = null;
                e = null;
                f = null;
            }
        }
    }
}
