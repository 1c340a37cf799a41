// Stand-in for ExoPlayer 2's MediaSourceEventListener (shrunk name o9.q_2), which the registry does
// not serve: G(windowIndex, periodId, loadData) tells of a change of the played format. a_2 is its
// event dispatcher, for window a and period b. The stand-in's sources raise no such events.
package o9;

public interface q_2 {
    default void G(int windowIndex, m_2.a_2 periodId, k_2 loadData) {
    }

    final class a_2 {
        public final int a;
        public final m_2.a_2 b;

        public a_2(int windowIndex, m_2.a_2 periodId) {
            this.a = windowIndex;
            this.b = periodId;
        }
    }
}
