// Stand-in for ExoPlayer 2's ConstantBitrateSeekMap (shrunk name z8.b_2), which the registry does
// not serve: for a stream of a constant bitrate, position = first frame + time * bitrate, rounded
// down to a whole frame. b is the first frame's position, e the bitrate in bits per second.
package z8;

public class b_2 implements o_2 {
    public final long b;
    public final int e;
    private final long inputLength;
    private final int frameSize;

    public b_2(long firstFramePosition, long inputLength, int bitrate, int frameSize) {
        this.b = firstFramePosition;
        this.inputLength = inputLength;
        this.e = bitrate;
        this.frameSize = frameSize <= 0 ? 1 : frameSize;
    }

    @Override
    public boolean b() {
        return inputLength != -1 && e > 0;
    }

    @Override
    public long e() {
        return b() ? timeAt(inputLength) : -9223372036854775807L;
    }

    @Override
    public o_2.a_2 d(long timeUs) {
        if (!b()) {
            p_2 start = new p_2(0, b);
            return new o_2.a_2(start, start);
        }
        long position = positionAt(timeUs);
        p_2 first = new p_2(timeAt(position), position);
        long next = position + frameSize;
        if (first.timeUs >= timeUs || next >= inputLength) {
            return new o_2.a_2(first, first);
        }
        return new o_2.a_2(first, new p_2(timeAt(next), next));
    }

    private long positionAt(long timeUs) {
        long offset = Math.max(0, timeUs) * e / 8_000_000L;
        offset = offset / frameSize * frameSize;
        long last = inputLength - frameSize;
        return b + Math.max(0, Math.min(offset, last - b));
    }

    private long timeAt(long position) {
        return Math.max(0, position - b) * 8_000_000L / e;
    }
}
