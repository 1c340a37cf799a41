package app.daddy.support;

/**
 * Values fixed for this build of the app: the key and info it identifies itself with to its
 * backend (appInfo also signs the device's HS256 token, so it is at least 32 bytes), the
 * distribution channel shown on the about page, and the image disk cache size.
 */
public final class AppConstants {
    public static final String appKey = "ilisten_watch";
    public static final String appInfo = "ilisten_watch_app_info_hs256_signing_key";
    public static final String channel = "official";
    /** Bytes; 0 or less keeps the image loader's default. */
    public static final long imageCacheSize = 100L * 1024 * 1024;

    private AppConstants() {
    }
}
