// Stand-in for a small ExoPlayer 2 listener call (shrunk name z5.a_2), which the registry does not
// serve: the app's player code builds it with mode 3 when releasing the player did not finish, to
// tell each listener of a timeout error. 3 is the only mode the app uses.
package z5;

import java.util.concurrent.TimeoutException;

import t8.e_2;
import t8.g0_2;
import t8.l_2;

public final class a_2 implements e_2.b_2 {
    private final int mode;

    public a_2(int mode) {
        this.mode = mode;
    }

    @Override
    public void a(g0_2.a_2 listener) {
        if (mode != 3) {
            throw new IllegalStateException("mode " + mode);
        }
        TimeoutException e = new TimeoutException("Player release timed out.");
        listener.n(new l_2(l_2.TYPE_TIMEOUT, e, null, -1, null, 4, 1));
    }
}
