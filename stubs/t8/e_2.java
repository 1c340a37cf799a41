// Stand-in for ExoPlayer 2's BasePlayer (shrunk name t8.e_2), which the registry does not serve: a is
// a Window to read timelines into. a_2 (ListenerHolder) holds one listener in the player's list
// (equal when their listeners are), b_2 (ListenerInvocation) is one call to make on a listener.
package t8;

public abstract class e_2 implements g0_2 {
    public final q0_2.c_2 a = new q0_2.c_2();

    public static final class a_2 {
        public final g0_2.a_2 listener;
        private boolean released;

        public a_2(g0_2.a_2 listener) {
            this.listener = listener;
        }

        public void invoke(b_2 invocation) {
            if (!released) {
                invocation.a(listener);
            }
        }

        public void release() {
            released = true;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a_2 && ((a_2) other).listener.equals(listener);
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }

    public interface b_2 {
        void a(g0_2.a_2 listener);
    }
}
