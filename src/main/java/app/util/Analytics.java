package app.util;

import app.permission2.StepChain;

/**
 * Listener of the permission step chain that PlayerListener starts after a play error: the chain
 * shows its own dialogs, so neither outcome needs handling here.
 */
public final class Analytics implements StepChain.StepListener {

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String msg) {
    }
}
