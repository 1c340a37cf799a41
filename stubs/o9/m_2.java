// Stand-in for ExoPlayer 2's MediaSource (shrunk name o9.m_2), which the registry does not serve: a
// media the player can play. n is its timeline, which the player replaces once the media's length is
// known. a_2 names a period of it (ExoPlayer's MediaPeriodId).
package o9;

import t8.q0_2;

public abstract class m_2 {
    public volatile q0_2 n;

    protected m_2(q0_2 timeline) {
        this.n = timeline;
    }

    public static final class a_2 {
        public final Object periodUid;

        public a_2(Object periodUid) {
            this.periodUid = periodUid;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a_2 && ((a_2) other).periodUid.equals(periodUid);
        }

        @Override
        public int hashCode() {
            return periodUid.hashCode();
        }
    }
}
