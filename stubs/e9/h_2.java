// Stand-in for ExoPlayer 2's MediaCodecInfo (shrunk name e9.h_2), which the registry does not serve:
// a decoder; a is its name (as android.media.MediaCodecInfo.getName gives it).
package e9;

public final class h_2 {
    public final String a;

    public h_2(String name) {
        this.a = name;
    }
}
