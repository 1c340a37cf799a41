// Stand-in for ExoPlayer 2's SeekMap (shrunk name z8.o_2), which the registry does not serve: maps
// times of a media to byte positions. b() says whether it can seek, e() is the duration in
// microseconds, d(timeUs) the seek points around a time. a_2 is a pair of seek points, b_2 a map
// that can't seek.
package z8;

public interface o_2 {
    boolean b();

    long e();

    a_2 d(long timeUs);

    final class a_2 {
        public final p_2 first;
        public final p_2 second;

        public a_2(p_2 first, p_2 second) {
            this.first = first;
            this.second = second;
        }
    }

    class b_2 implements o_2 {
        private final long durationUs;

        public b_2(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public boolean b() {
            return false;
        }

        @Override
        public long e() {
            return durationUs;
        }

        @Override
        public a_2 d(long timeUs) {
            p_2 start = new p_2(0, 0);
            return new a_2(start, start);
        }
    }
}
