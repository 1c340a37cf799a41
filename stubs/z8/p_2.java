// Stand-in for ExoPlayer 2's SeekPoint (shrunk name z8.p_2), which the registry does not serve: a
// time in the media and the byte position that plays from it.
package z8;

public final class p_2 {
    public final long timeUs;
    public final long position;

    public p_2(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof p_2)) {
            return false;
        }
        p_2 that = (p_2) other;
        return timeUs == that.timeUs && position == that.position;
    }

    @Override
    public int hashCode() {
        return 31 * (int) timeUs + (int) position;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }
}
