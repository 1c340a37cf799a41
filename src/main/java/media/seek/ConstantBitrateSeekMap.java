/*
 * Seek map built from a frame header; the superclass gets the first frame position, input length
 * and header fields f and c.
 */
package media.seek;

import v8.w_2;

import z8.b_2;

public final class ConstantBitrateSeekMap extends b_2 implements SeekMap {
    public ConstantBitrateSeekMap(long firstFramePosition, long inputLength, w_2.a_2 headerIn) {
        super(firstFramePosition, inputLength, headerIn.f, headerIn.c);
    }

    @Override
    public long getPositionUs(long timeUs) {
        // E.g. 1,000 past b with e of 128,000 gives 1,000 × 8,000,000 / 128,000 = 62,500; times
        // before b give 0.
        return Math.max(0, timeUs - b) * 8 * 1000 * 1000 / e;
    }

    @Override
    public long getDurationUs() {
        return -1;
    }
}
