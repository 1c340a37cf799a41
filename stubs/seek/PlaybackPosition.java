// Stand-in for ExoPlayer 2's SeekMap under the readable name adventure.level.SwitchRunnable uses
// (seek.PlaybackPosition), which the registry does not serve: the stand-in's seek map z8.o_2, with
// getDuration() its duration in microseconds (o_2.e()) and isLive() whether it can seek (o_2.b(),
// ExoPlayer's isSeekable) as SwitchRunnable calls them. Unknown is a map that can't seek
// (ExoPlayer's SeekMap.Unseekable).
package seek;

import z8.o_2;

public interface PlaybackPosition extends o_2 {
    default long getDuration() {
        return e();
    }

    default boolean isLive() {
        return b();
    }

    final class Unknown extends o_2.b_2 implements PlaybackPosition {
        public Unknown(long durationUs) {
            super(durationUs);
        }
    }
}
