// Stand-in for ExoPlayer 2's ExoPlayerImpl under the readable name adventure.level.SwitchRunnable
// uses (media.PlayQueue), which the registry does not serve: the player's state on the application
// thread. player is the shown PlaybackInfo, items the playlist entries (Entry: its uid and window,
// the entry's timeline), pendingCount the operations sent to the playback side and not yet
// answered; resetFlag/resetValue and repeatMode hold a discontinuity and a play-when-ready change
// reason until a batch of reports completes; currentIndex and currentPosition are the window and
// position shown while the timeline is empty. update(...) shows a new PlaybackInfo and tells the
// listeners what changed; notifyListeners makes one call on each listener.
package media;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayQueue {
    public Player player;
    public final List<Entry> items = new ArrayList<>();
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public int pendingCount;
    public boolean resetFlag;
    public int resetValue;
    public int repeatMode;
    public int currentIndex;
    public long currentPosition;

    public PlayQueue(Player player) {
        this.player = player;
    }

    public void update(Player newPlayer, boolean reset, int resetReason, int timelineChangeReason,
                       int playWhenReadyChangeReason, boolean seekProcessed) {
        Player old = player;
        player = newPlayer;
        if (!old.timeline.equals(newPlayer.timeline)) {
            notifyListeners(listeners, listener -> listener.onTimelineChanged(newPlayer.timeline, timelineChangeReason));
        }
        if (reset) {
            notifyListeners(listeners, listener -> listener.onPositionDiscontinuity(resetReason));
        }
        if (seekProcessed) {
            notifyListeners(listeners, Listener::onSeekProcessed);
        }
    }

    public static <T> void notifyListeners(CopyOnWriteArrayList<T> listeners, ListenerSet.Event<T> event) {
        for (T listener : listeners) {
            event.invoke(listener);
        }
    }

    public static final class Entry {
        public final Object uid;
        public Timeline window;

        public Entry(Object uid, Timeline window) {
            this.uid = uid;
            this.window = window;
        }
    }

    public interface Listener {
        void onTimelineChanged(Timeline timeline, int reason);

        void onPositionDiscontinuity(int reason);

        void onSeekProcessed();
    }
}
