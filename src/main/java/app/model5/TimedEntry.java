/*
 * Keyed string value stamped with when it was created.
 */
package app.model5;

import android.os.SystemClock;

public final class TimedEntry {
    public final String key;
    public long lastUpdateTime;
    public long startTime;
    public String value;

    public TimedEntry(String key, String value) {
        this.key = key;
        this.value = value;
        // Time since boot, so wall-clock changes do not affect it; both stamps start equal.
        long now = SystemClock.elapsedRealtime();
        this.startTime = now;
        this.lastUpdateTime = now;
    }
}
