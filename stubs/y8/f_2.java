// Stand-in for ExoPlayer 2's DrmSessionEventListener (shrunk name y8.f_2), which the registry does not
// serve: C(windowIndex, periodId, error) tells of a DRM failure. a_2 is its dispatcher for window a
// and period b; app.guide.GuideEventHandler calls its a(), b(), c(), d() and f(), the session events
// (which is which the app's files don't tell), and each tells the listeners' method of that letter.
// MediaPlayer plays no protected media here, so no session raises them.
package y8;

import java.util.concurrent.CopyOnWriteArrayList;

import o9.m_2;

public interface f_2 {
    default void C(int windowIndex, m_2.a_2 periodId, Exception error) {
    }

    default void a(int windowIndex, m_2.a_2 periodId) {
    }

    default void b(int windowIndex, m_2.a_2 periodId) {
    }

    default void c(int windowIndex, m_2.a_2 periodId) {
    }

    default void d(int windowIndex, m_2.a_2 periodId) {
    }

    default void f(int windowIndex, m_2.a_2 periodId) {
    }

    final class a_2 {
        public final int a;
        public final m_2.a_2 b;
        private final CopyOnWriteArrayList<f_2> listeners = new CopyOnWriteArrayList<>();

        public a_2(int windowIndex, m_2.a_2 periodId) {
            this.a = windowIndex;
            this.b = periodId;
        }

        public void addListener(f_2 listener) {
            listeners.addIfAbsent(listener);
        }

        public void a() {
            for (f_2 listener : listeners) {
                listener.a(a, b);
            }
        }

        public void b() {
            for (f_2 listener : listeners) {
                listener.b(a, b);
            }
        }

        public void c() {
            for (f_2 listener : listeners) {
                listener.c(a, b);
            }
        }

        public void d() {
            for (f_2 listener : listeners) {
                listener.d(a, b);
            }
        }

        public void f() {
            for (f_2 listener : listeners) {
                listener.f(a, b);
            }
        }
    }
}
