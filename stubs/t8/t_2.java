// Stand-in for ExoPlayer 2's IllegalSeekPositionException (shrunk name t8.t_2), which the registry
// does not serve: a window index or position that the timeline does not have.
package t8;

public final class t_2 extends IllegalStateException {
    public t_2() {
    }
}
