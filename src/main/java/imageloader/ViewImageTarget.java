package imageloader;

import android.graphics.drawable.Drawable;

/**
 * Target that hands the loaded resource or a failure to a LoadCallback.
 */
public final class ViewImageTarget extends m8.c_2 {
    public final LoadCallback callback;

    public ViewImageTarget(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    @Override
    public final void f(Drawable drawable) {
    }

    @Override
    public final void a(Drawable drawable) {
        new Exception("IMAGE");
        this.callback.onFailure();
    }

    @Override
    public final void j(Drawable drawable) {
    }

    /**
     * The callback sees the resource before a g8.c_2 resource is started.
     */
    @Override
    public final void g(Object resource, n8.b_2 transition) {
        this.callback.onSuccess(resource);
        if (resource instanceof g8.c_2) {
            ((g8.c_2) resource).start();
        }
    }
}
