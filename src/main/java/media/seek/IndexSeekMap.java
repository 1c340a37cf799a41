/*
 * Seek map over two parallel lists, one of times and one of positions, matched by index. The
 * constructor seeds both with a single entry, time 0 paired with endPositionUs. d looks up an
 * index in the time list and returns the seek points at that index and at the next one.
 */
package media.seek;

import t9.r_2;

import z8.o_2;
import z8.p_2;

/**
 * 基于列表记录seek
 */
public final class IndexSeekMap implements SeekMap {

    public long startTimeUs;
    public final long durationUs;
    public final t.f_2 timeIndex;
    public final t.f_2 positionIndex;

    public IndexSeekMap(long starttimeUs, long endPositionUs, long durationUs) {
        this.startTimeUs = starttimeUs;
        this.durationUs = durationUs;

        this.timeIndex = new t.f_2();
        this.positionIndex = new t.f_2();
        this.timeIndex.c(0L);
        this.positionIndex.c(endPositionUs);
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public long e() {
        return this.startTimeUs;
    }

    public boolean isNearEnd(long timeUsInCurrentList) {
        // True whenever the time is less than 100,000 µs past the last stored time, including any
        // time before it; e.g. last 5,000,000 and given 5,050,000 gives true.
        long endUs = this.timeIndex.d(this.timeIndex.c - 1);
        return timeUsInCurrentList - endUs < 100 * 1000;
    }

    @Override
    public long getPositionUs(long timeUsInCurrentList) {
        int index = r_2.b(this.positionIndex, timeUsInCurrentList);
        return this.timeIndex.d(index);
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public o_2.a_2 d(long timeUsInCurrentList) {
        int index = r_2.b(this.timeIndex, timeUsInCurrentList);

        long firstTime = this.timeIndex.d(index);
        long firstPos = this.positionIndex.d(index);
        p_2 first = new p_2(firstTime, firstPos);
        p_2 second;
        // An exact hit or the last entry has no later neighbour to pair with, so both points are
        // the same; otherwise index + 1 supplies the second point.
        if (firstTime == timeUsInCurrentList || index == this.timeIndex.c - 1) {
            second = first;
        } else {
            long secondTime = this.timeIndex.d(index + 1);
            long secondPos = this.positionIndex.d(index + 1);
            second = new p_2(secondTime, secondPos);
        }

        return new o_2.a_2(first, second);
    }
}
