/*
 * Runs on the main thread after a fragment view is destroyed, nulling the delegate's cached
 * binding so the next getValue call builds a new one from the current view.
 */
package com.seldatra.android.common.util;

public final class ClearBindingRunnable implements Runnable {
    public final FragmentViewBindingDelegate delegate;

    public ClearBindingRunnable(FragmentViewBindingDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        FragmentViewBindingDelegate fragmentViewBindingDelegate = this.delegate;
        fragmentViewBindingDelegate.binding = null;
    }
}
