package com.seldatra.android.common.util;

import app.permission2.StepChain;

/**
 * A step listener for chains whose steps do all the work: completion and errors need nothing
 * more.
 */
public final class DefaultStepListener implements StepChain.StepListener {
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String msg) {
    }
}
