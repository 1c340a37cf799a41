package app.request;

import app.exception.LoadException;

public interface Target<R> {
    void onLoadFailed(LoadException e);
    /**
     * Takes Object rather than R, so an implementation must cast the result itself.
     */
    void onResourceReady(Object r);
}
