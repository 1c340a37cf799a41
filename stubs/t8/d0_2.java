// Stand-in for ExoPlayer 2's ParserException (shrunk name t8.d0_2), which the registry does not
// serve: media that can't be read as its format. The stand-in raises it when MediaPlayer reports the
// media as malformed or unsupported.
package t8;

import java.io.IOException;

public final class d0_2 extends IOException {
    public d0_2(String message) {
        super(message);
    }
}
