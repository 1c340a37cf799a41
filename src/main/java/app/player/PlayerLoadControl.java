package app.player;

import r9.n_2;
import t8.LoadControl;

/**
 * The load control AudioPlayer gives its player, buffering into the given allocator.
 */
public final class PlayerLoadControl implements LoadControl {
    public final n_2 allocator;

    public PlayerLoadControl(n_2 allocator) {
        this.allocator = allocator;
    }
}
