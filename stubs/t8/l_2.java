// Stand-in for ExoPlayer 2's ExoPlaybackException (shrunk name t8.l_2), which the registry does not
// serve: a playback failure. a is its kind: 0 the source (reading the media), 1 the renderer
// (MediaPlayer's decoding), 2 unexpected, 5 a timeout.
package t8;

public final class l_2 extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;
    public static final int TYPE_TIMEOUT = 5;

    public final int a;

    public l_2(int type, Throwable cause, String rendererName, int rendererIndex, Object rendererFormat,
               int rendererFormatSupport, int timeoutOperation) {
        super(message(type, rendererName), cause);
        this.a = type;
    }

    private static String message(int type, String rendererName) {
        switch (type) {
            case TYPE_SOURCE:
                return "Source error";
            case TYPE_RENDERER:
                return "Renderer error" + (rendererName == null ? "" : ": " + rendererName);
            case TYPE_TIMEOUT:
                return "Timeout error";
            default:
                return "Unexpected runtime error";
        }
    }
}
