// Stand-in for an ExoPlayer 2 class (shrunk name k9.g_2; which one, the app's files don't tell),
// which the registry does not serve: the app's app.guide.GuideEventHandler implements its nested
// interface a_2, but nothing in the app calls through it, so a_2 declares no member.
package k9;

public final class g_2 {
    private g_2() {
    }

    public interface a_2 {
    }
}
