/*
 * Receives a load's outcome: a GlideException on failure, or the loaded resource, typed as Object,
 * on success.
 */
package app.request;

import com.bumptech.glide.load.engine.GlideException;

public interface Target<R> {
    void onLoadFailed(GlideException e);
    void onResourceReady(Object r);
}
