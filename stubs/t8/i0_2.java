// Stand-in for ExoPlayer 2's PlaylistTimeline (shrunk name t8.i0_2), which the registry does not
// serve: the windows of every playlist entry, one after another; f is their count.
package t8;

import java.util.ArrayList;
import java.util.List;

import o9.ShuffleOrder;

public final class i0_2 extends q0_2 {
    public final int f;
    private final List<q0_2> timelines = new ArrayList<>();

    public i0_2(List<m_2.a_2> holders, ShuffleOrder shuffleOrder) {
        int count = 0;
        for (m_2.a_2 holder : holders) {
            timelines.add(holder.timeline);
            count += holder.timeline.n();
        }
        this.f = count;
    }

    @Override
    public int n() {
        return f;
    }

    @Override
    public c_2 l(int windowIndex, c_2 window) {
        int index = windowIndex;
        for (q0_2 timeline : timelines) {
            if (index < timeline.n()) {
                return timeline.l(index, window);
            }
            index -= timeline.n();
        }
        throw new IndexOutOfBoundsException("window " + windowIndex + " of " + f);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof i0_2 && ((i0_2) other).timelines.equals(timelines);
    }

    @Override
    public int hashCode() {
        return timelines.hashCode();
    }
}
