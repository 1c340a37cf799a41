package imageloader;

import w7.r_2;

/**
 * Reports only failures. Success is left to the target.
 */
public final class ErrorLoadListener implements l8.d_2 {
    public final ImageRequest request;

    @Override
    public final void a(r_2 exception) {
        // Attached only when callback is non-null, so no null check is done here.
        this.request.callback.onFailure();
    }

    public ErrorLoadListener(ImageRequest imageRequest) {
        this.request = imageRequest;
    }

    @Override
    public final void b(Object obj) {
    }
}
