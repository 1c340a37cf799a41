// Stand-in for ExoPlayer 2's Timeline (shrunk name t8.q0_2), which the registry does not serve: the
// windows (media items) the player holds. n() is their count, o() whether there are none, and
// l(index, window) fills a c_2 (Window): c its media item, d its length in milliseconds (g_2.TIME_UNSET
// while not known).
package t8;

public abstract class q0_2 {
    public abstract int n();

    public boolean o() {
        return n() == 0;
    }

    public abstract c_2 l(int windowIndex, c_2 window);

    public static final class c_2 {
        public v_2 c;
        public long d = g_2.TIME_UNSET;

        public c_2() {
        }
    }
}
