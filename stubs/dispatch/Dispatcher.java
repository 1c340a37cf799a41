// Stand-in for an ExoPlayer 2 class under the readable name adventure.level.SwitchRunnable uses
// (dispatch.Dispatcher; which one, the app's files don't tell), which the registry does not serve:
// events waiting to be delivered (pending); Handler.handle(dispatcher) delivers them in order.
package dispatch;

import java.util.ArrayDeque;

public final class Dispatcher {
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public static final class Handler {
        public static void handle(Dispatcher dispatcher) {
            Runnable event;
            while ((event = dispatcher.pending.poll()) != null) {
                event.run();
            }
        }
    }
}
