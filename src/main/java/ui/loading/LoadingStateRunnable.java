/*
 * Applies one state change to a CustomLoadingLayout when posted to its thread, translating the
 * posted code into a state. Code 0 gives state 1, 1 gives 4, 2 gives 3, and any other code gives
 * 0.
 */
package ui.loading;

import com.seldatra.android.widget.loading.CustomLoadingLayout;

public final class LoadingStateRunnable implements Runnable {
    public final CustomLoadingLayout layout;
    public final int state;

    public LoadingStateRunnable(CustomLoadingLayout customLoadingLayout, int i) {
        this.state = i;
        this.layout = customLoadingLayout;
    }

    @Override
    public final void run() {
        // For example, showContent posts code 3, which falls to the default branch and switches to
        // state 0.
        switch (this.state) {
            case 0:
                int i = CustomLoadingLayout.STATE_LOADING;
                ((CustomLoadingLayout) this.layout).switchState(1);
                return;
            case 1:
                int i2 = CustomLoadingLayout.STATE_LOADING;
                ((CustomLoadingLayout) this.layout).switchState(4);
                return;
            case 2:
                int i3 = CustomLoadingLayout.STATE_LOADING;
                ((CustomLoadingLayout) this.layout).switchState(3);
                return;
            default:
                int i4 = CustomLoadingLayout.STATE_LOADING;
                ((CustomLoadingLayout) this.layout).switchState(0);
                return;
        }
    }
}
