/*
 * Declares what a load request exposes: begin, clear and recycle, plus queries for whether it is
 * running, complete or cancelled.
 */
package app.request;

public interface Request2 {
    boolean isCancelled();
    void recycle();

    void clear();

    void begin();
    boolean isComplete();
    boolean isRunning();
}
