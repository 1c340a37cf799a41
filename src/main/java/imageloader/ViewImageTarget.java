/*
 * A Glide target with no view. It forwards a decoded resource or a failure to a LoadCallback and
 * does nothing when a load starts or is cleared; loadInto uses it for loads that report only
 * through a callback.
 */
package imageloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ViewImageTarget extends CustomTarget {
    public final LoadCallback callback;

    public ViewImageTarget(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        new Exception("IMAGE");
        this.callback.onFailure();
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    /**
     * The callback sees the resource before a GifDrawable resource is started.
     */
    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The resource is passed on as Glide delivered it, so its type matches the asBitmap,
        // asDrawable or asFile choice that loadInto made.
        this.callback.onSuccess(resource);
        if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).start();
        }
    }
}
