// Stand-in for ExoPlayer 2's AudioAttributes (shrunk name v8.c_2), which the registry does not serve:
// a is the content type, b the flags, c the usage, as android.media.AudioAttributes numbers them.
package v8;

import android.media.AudioAttributes;

public final class c_2 {
    public final int a;
    public final int b;
    public final int c;

    public c_2(int contentType, int flags, int usage) {
        this.a = contentType;
        this.b = flags;
        this.c = usage;
    }

    /** The platform's attributes for MediaPlayer. */
    public AudioAttributes toPlatform() {
        return new AudioAttributes.Builder().setContentType(a).setFlags(b).setUsage(c).build();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof c_2)) {
            return false;
        }
        c_2 that = (c_2) other;
        return a == that.a && b == that.b && c == that.c;
    }

    @Override
    public int hashCode() {
        return (31 * a + b) * 31 + c;
    }
}
