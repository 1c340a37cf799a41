/*
 * Seek map contract adding a position lookup and a duration to o_2; the nested unseekable variant
 * answers 0 for every position and -1 for the duration.
 */
package media.seek;

import z8.o_2;

public interface SeekMap extends o_2 {

    long getPositionUs(long timeUs);
    long getDurationUs();

    final class UnseekableSeekMap extends o_2.b_2 implements SeekMap {
        public UnseekableSeekMap() {
            super(-9223372036854775807L);
        }

        @Override
        public long getPositionUs(long timeUs) {
            return 0L;
        }

        @Override
        public long getDurationUs() {
            return -1L;
        }

    }
}
