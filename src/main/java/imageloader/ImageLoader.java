package imageloader;

import androidx.fragment.app.FragmentActivity;

/**
 * engine must be set before any load or pause, or these calls throw NullPointerException.
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();
    public ImageEngine engine;
    public LoaderConfig config;

    /** A request for the image at url; into(view) starts it. */
    public static ImageRequest.ImageRequestBuilder load(String url) {
        return new ImageRequest.ImageRequestBuilder(url);
    }

    /** A request for the image at url or of a drawable resource, under the name the image rows use. */
    public static ImageRequest.ImageRequestBuilder with(String url) {
        return new ImageRequest.ImageRequestBuilder(url);
    }

    public static ImageRequest.ImageRequestBuilder with(int resourceId) {
        return new ImageRequest.ImageRequestBuilder(resourceId);
    }

    public static void pauseLoading(FragmentActivity context) {
        INSTANCE.engine.pause(context);
    }
}
