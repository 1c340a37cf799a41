/*
 * Seek map from two parallel arrays of times and positions, answering queries by linear
 * interpolation between neighbouring entries. The arrays are stored as given, not copied, so later
 * changes by the caller show through. getPositionUs interpolates with times as keys, while d
 * interpolates with positions as keys and returns one seek point as both halves of its pair.
 */
package media.seek;

import android.util.Pair;

import t9.r_2;

import z8.o_2;
import z8.p_2;

public final class InterpolatingSeekMap implements SeekMap {
    public final long[] timesUs;
    public final long[] positions;
    public final long durationUs;

    public InterpolatingSeekMap(long durationUs, long[] times, long[] positions) {
        this.timesUs = times;
        this.positions = positions;
        // -9223372036854775807 is Long.MIN_VALUE + 1; when given it, the duration is derived from
        // the last position through t8.g_2.a.
        if (durationUs == -9223372036854775807L) {
            this.durationUs = t8.g_2.a(positions[positions.length - 1]);
        } else {
            this.durationUs = durationUs;
        }
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public long e() {
        return this.durationUs;
    }

    @Override
    public long getPositionUs(long timeUsInCurrentList) {
        return t8.g_2.a(interpolate(timeUsInCurrentList, timesUs, positions).second);
    }

    @Override
    public long getDurationUs() {
        return -1L;
    }

    @Override
    public o_2.a_2 d(long timeUs) {
        Pair<Long, Long> timeUsAndPositionUs = interpolate(t8.g_2.b(r_2.g(timeUs, 0L, durationUs)), positions, timesUs);
        long timeUsInCurrentList = t8.g_2.a(timeUsAndPositionUs.first);
        long positionUs = timeUsAndPositionUs.second;
        p_2 seekPoint = new p_2(timeUsInCurrentList, positionUs);
        return new o_2.a_2(seekPoint, seekPoint);
    }

    /**
     * 在 keys 中找到不大于 time 的记录点，并与下一个记录点线性插值；
     * 已是最后一个记录点时直接返回该记录点
     *
     * @return 对应的键和值
     */
    public static Pair<Long, Long> interpolate(long time, long[] keys, long[] values) {
        final int index = r_2.d(keys, time, true);
        long leftTimeUsInCurrentList = keys[index];
        long leftPosition = values[index];
        long rightTimeUsInCurrentList;
        long rightPosition;
        if (index + 1 == keys.length) {
            rightTimeUsInCurrentList = leftTimeUsInCurrentList;
            rightPosition = leftPosition;
        } else {
            rightTimeUsInCurrentList = keys[index + 1];
            rightPosition = values[index + 1];
        }

        // Equal neighbours, including the last entry paired with itself, give progress 0 rather
        // than a division by zero.
        double progress = rightTimeUsInCurrentList == leftTimeUsInCurrentList ? 0 : ((double) time - (double) leftTimeUsInCurrentList) / (double) (rightTimeUsInCurrentList - leftTimeUsInCurrentList);
        // On the last entry the key itself is returned, not the requested time.
        long timeInCurrentList = index + 1 == keys.length ? leftTimeUsInCurrentList : time;
        // E.g. keys 1000 and 2000, values 500 and 900, time 1500: progress 0.5, position 500 + 0.5
        // × 400 = 700; the long cast drops any fraction.
        long position = leftPosition + (long) (progress * (rightPosition - leftPosition));
        return Pair.create(timeInCurrentList, position);
    }
}
