package guard;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within 500 ms after the last accepted one is a fast click. The time
 * is one static shared by every screen, and only accepted taps move it.
 */
public final class ClickGuard {
    public static long lastClickTime;

    /**
     * True when the tap comes 1..499 ms after the last accepted one; otherwise the tap is accepted
     * and its time is kept.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        if (0L < interval && interval < 500L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
