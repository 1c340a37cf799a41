package imageloader;

import android.graphics.drawable.Drawable;

import w7.r_2;

/**
 * Forwards Glide's result to the request's callback. Both paths do nothing when no callback is
 * set.
 */
public final class DrawableLoadListener implements l8.d_2<Drawable> {
    public final ImageRequest request;

    @Override
    public final void a(r_2 exception) {
        LoadCallback loadCallback = this.request.callback;
        if (loadCallback != null) {
            loadCallback.onFailure();
        }
    }

    @Override
    public final void b(Object obj) {
        Drawable drawable = (Drawable) obj;
        LoadCallback loadCallback = this.request.callback;
        if (loadCallback != null) {
            loadCallback.onSuccess(drawable);
        }
    }

    public DrawableLoadListener(ImageRequest imageRequest) {
        this.request = imageRequest;
    }
}
