// Stand-in for ExoPlayer 2's MediaPeriodQueue (shrunk name t8.z_2), which the registry does not
// serve: the app reaches only its c, the analytics collector told of queue changes. The stand-in
// player plays through MediaPlayer and keeps no queue of its own.
package t8;

import u8.a_2;

public final class z_2 {
    public final a_2 c;

    public z_2(a_2 analyticsCollector) {
        this.c = analyticsCollector;
    }
}
