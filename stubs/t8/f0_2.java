// Stand-in for ExoPlayer 2's PlaybackParameters (shrunk name t8.f0_2), which the registry does not
// serve: a is the speed, b the pitch (1 is normal for both).
package t8;

public final class f0_2 {
    public static final f0_2 DEFAULT = new f0_2(1f, 1f);

    public final float a;
    public final float b;

    public f0_2(float speed, float pitch) {
        this.a = speed;
        this.b = pitch;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof f0_2)) {
            return false;
        }
        f0_2 that = (f0_2) other;
        return a == that.a && b == that.b;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(a) + Float.floatToIntBits(b);
    }
}
