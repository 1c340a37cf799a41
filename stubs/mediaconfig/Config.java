// Stand-in for an ExoPlayer 2 event dispatcher under the readable name adventure.level.SwitchRunnable
// uses (mediaconfig.Config.Builder; which one, the app's files don't tell, likely a renderer's
// EventDispatcher): it holds the listener (Listener) that SwitchRunnable tells of a new input
// (onInputChanged).
package mediaconfig;

import media.SearchRequest;

public final class Config {
    public interface Listener {
        void onInputChanged(SearchRequest request);
    }

    public static final class Builder {
        public final Listener listener;

        public Builder(Listener listener) {
            this.listener = listener;
        }
    }
}
