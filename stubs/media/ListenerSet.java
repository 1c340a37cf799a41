// Stand-in for ExoPlayer 2's ListenerSet under the readable name adventure.level.SwitchRunnable uses
// (media.ListenerSet), which the registry does not serve: Event is one call to make on each
// listener (PlayQueue.notifyListeners makes it).
package media;

public final class ListenerSet {
    public interface Event<T> {
        void invoke(T listener);
    }
}
