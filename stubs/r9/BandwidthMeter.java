// Part of the stand-in for ExoPlayer 2 (its BandwidthMeter, not named by the app): the player's
// meter, from which the app's release code removes the analytics collector with f. MediaPlayer
// measures nothing it could report, so listeners are only kept.
package r9;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BandwidthMeter {
    /** Something told of bandwidth estimates. */
    public interface EventListener {
    }

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    public void addEventListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void f(EventListener listener) {
        listeners.remove(listener);
    }
}
