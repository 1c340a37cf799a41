// Stand-in for ExoPlayer 2's PlaylistTimeline under the readable name adventure.level.SwitchRunnable
// uses (media.ArrayTimeline), which the registry does not serve: the timelines of the playlist's
// entries (windows, one per entry), one after another.
package media;

public final class ArrayTimeline extends Timeline {
    public final Timeline[] windows;

    public ArrayTimeline(Timeline... windows) {
        this.windows = windows;
    }

    @Override
    public int n() {
        int count = 0;
        for (Timeline timeline : windows) {
            count += timeline.n();
        }
        return count;
    }

    @Override
    public c_2 l(int windowIndex, c_2 window) {
        int index = windowIndex;
        for (Timeline timeline : windows) {
            if (index < timeline.n()) {
                return timeline.l(index, window);
            }
            index -= timeline.n();
        }
        throw new IndexOutOfBoundsException("window " + windowIndex + " of " + n());
    }
}
