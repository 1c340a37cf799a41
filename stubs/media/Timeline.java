// Stand-in for ExoPlayer 2's Timeline under the readable name adventure.level.SwitchRunnable uses
// (media.Timeline), which the registry does not serve: the stand-in's timeline t8.q0_2, with
// isEmpty() (whether it holds no window) as SwitchRunnable calls it.
package media;

import t8.q0_2;

public abstract class Timeline extends q0_2 {
    public boolean isEmpty() {
        return o();
    }
}
