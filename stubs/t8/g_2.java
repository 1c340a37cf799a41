// Stand-in for ExoPlayer 2's C (shrunk name t8.g_2), which the registry does not serve: a(ms) turns
// milliseconds into microseconds and b(us) back; the unset time (Long.MIN_VALUE + 1) stays unset.
package t8;

public final class g_2 {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private g_2() {
    }

    public static long a(long timeMs) {
        return timeMs == TIME_UNSET ? TIME_UNSET : timeMs * 1000;
    }

    public static long b(long timeUs) {
        return timeUs == TIME_UNSET ? TIME_UNSET : timeUs / 1000;
    }
}
