package app.core2;

/**
 * Stand-in for the watch platforms' own pay services (the "okii" and "xun" pay ways). Those services
 * are not rebuilt here: there is no platform channel to pay through, so purchases go through the
 * app's QR flow and stay unpaid until the backend says otherwise.
 */
public final class PlatformPayHelper {
    public static final PlatformPayHelper INSTANCE = new PlatformPayHelper();

    /**
     * Name of the platform pay channel in use; "none" while no platform service is present.
     */
    public final String channel = "none";

    private PlatformPayHelper() {
    }
}
