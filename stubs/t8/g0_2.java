// Stand-in for ExoPlayer 2's Player (shrunk name t8.g0_2), which the registry does not serve: g() is
// the current timeline, h() the index of the playing window. a_2 (EventListener) is told of changes;
// every method does nothing unless overridden: y timeline (reason 0 playlist, 1 source update),
// b a seek was processed, o speed/pitch, m loading, e playback suppression (0 none, 1 audio focus
// lost for a while), x state, n error, s play-when-ready (reason 1 user, 2 audio focus, 3 audio
// becoming noisy, 5 end of media).
package t8;

public interface g0_2 {
    q0_2 g();

    int h();

    interface a_2 {
        default void y(q0_2 timeline, int reason) {
        }

        default void b() {
        }

        default void o(f0_2 playbackParameters) {
        }

        default void m(boolean isLoading) {
        }

        default void e(int playbackSuppressionReason) {
        }

        default void x(int state) {
        }

        default void n(l_2 error) {
        }

        default void s(int reason, boolean playWhenReady) {
        }
    }
}
