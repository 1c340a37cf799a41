/*
 * Play-state indicator contract: four states plus reset, pause and detach hooks for animated
 * implementations.
 */
package com.evmeria.android.ilisten.watch.play.widget;

public interface PlayStatus {
    void setState(State state);

    void reset();

    void pause();
    void onDetachedFromWindow();

    enum State {
        CONNECT,
        ING,
        PAUSED,
        STOPPED
    }
}
