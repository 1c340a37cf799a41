// Stand-in for ExoPlayer 2's MediaCodecUtil (shrunk name e9.m_2), which the registry does not serve:
// the app only names its f_2 (ScoreProvider), which ranks a decoder (an e9.h_2); higher goes first.
// MediaPlayer picks its decoders itself, so the stand-in player ranks none.
package e9;

public final class m_2 {
    private m_2() {
    }

    public interface f_2 {
        int c(Object decoder);
    }
}
