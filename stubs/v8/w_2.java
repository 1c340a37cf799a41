// Stand-in for ExoPlayer 2's MpegAudioUtil (shrunk name v8.w_2), which the registry does not serve:
// its a_2 is an MPEG audio frame header, of which the app reads c (the frame size in bytes) and f
// (the bitrate in bits per second).
package v8;

public final class w_2 {
    private w_2() {
    }

    public static final class a_2 {
        public int c;
        public int f;

        public a_2(int frameSize, int bitrate) {
            this.c = frameSize;
            this.f = bitrate;
        }
    }
}
