/*
 * Passes the outcome of an ImageView load on to the request's callback, if it has one: a loaded
 * drawable or a failure. Both methods return false so that Glide still updates the view's target
 * as usual.
 */
package imageloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class DrawableLoadListener implements RequestListener<Drawable> {
    public final ImageRequest request;

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on to put the error image on the target.
        LoadCallback loadCallback = this.request.callback;
        if (loadCallback != null) {
            loadCallback.onFailure();
        }
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The listener runs before the target gets the drawable, so the callback sees it before it
        // is shown.
        Drawable drawable = (Drawable) obj;
        LoadCallback loadCallback = this.request.callback;
        if (loadCallback != null) {
            loadCallback.onSuccess(drawable);
        }
        return false;
    }

    public DrawableLoadListener(ImageRequest imageRequest) {
        this.request = imageRequest;
    }
}
