/*
 * Click handler for the pocket screen's two tabs. It writes the chosen index into the activity's
 * shared tabIndex field, then calls updateTabs.
 */
package app.mine;

import android.view.View;

import com.evmeria.android.ilisten.watch.mine.ui.PocketActivity;

public final class PocketTabClickListener implements View.OnClickListener {

    /**
     * Mode 0 selects tab 0. Every other value, including negatives, selects tab 1.
     */
    public final int mode;

    public final PocketActivity activity;

    public PocketTabClickListener(PocketActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PocketActivity activity = this.activity;
                activity.tabIndex = 0;
                activity.updateTabs();
                break;
            }

            default: {
                PocketActivity activity = this.activity;
                activity.tabIndex = 1;
                activity.updateTabs();
                break;
            }
        }
    }
}
