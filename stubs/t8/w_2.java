// Stand-in for ExoPlayer 2's MediaMetadata (shrunk name t8.w_2), which the registry does not serve:
// the metadata of a media item. The app gives an empty one, so it holds nothing.
package t8;

public final class w_2 {
    public w_2() {
    }
}
