// Stand-in for a small ExoPlayer 2 task (shrunk name k3.g_2), which the registry does not serve: the
// app's player code builds it with mode 8 to make one call (an e_2.b_2) on every listener of a
// snapshot of the player's listeners. 8 is the only mode the app uses.
package k3;

import java.util.concurrent.CopyOnWriteArrayList;

import t8.e_2;

public final class g_2 implements Runnable {
    private final int mode;
    private final CopyOnWriteArrayList<e_2.a_2> listeners;
    private final e_2.b_2 invocation;

    public g_2(int mode, CopyOnWriteArrayList<e_2.a_2> listeners, e_2.b_2 invocation) {
        this.mode = mode;
        this.listeners = listeners;
        this.invocation = invocation;
    }

    @Override
    public void run() {
        if (mode != 8) {
            throw new IllegalStateException("mode " + mode);
        }
        for (e_2.a_2 holder : listeners) {
            holder.invoke(invocation);
        }
    }
}
