/*
 * Used by loadInto to report only failures to the request's callback; a successful load passes
 * through untouched.
 */
package imageloader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ErrorLoadListener implements RequestListener {
    public final ImageRequest request;

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        // No null check is needed here because loadInto adds this listener only when
        // request.callback is set.
        this.request.callback.onFailure();
        return false;
    }

    public ErrorLoadListener(ImageRequest imageRequest) {
        this.request = imageRequest;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
