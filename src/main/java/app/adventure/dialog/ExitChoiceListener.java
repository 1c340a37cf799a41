/*
 * Handles ExitDialog's two choices, logging a stop_exit_alert event with event_type exit or stay
 * before acting. Id 0 also records the referrer on GameMainActivity, dismisses the dialog and
 * finishes its activity; every other id only dismisses.
 */
package app.adventure.dialog;

import android.app.Activity;
import android.view.View;

import com.evmeria.android.ilisten.watch.adventure.ui.GameMainActivity;

import analytics.EventBuilder;

public final class ExitChoiceListener implements View.OnClickListener {
    public final int id;
    public final ExitDialog dialog;

    public ExitChoiceListener(ExitDialog exitDialog, int i) {
        this.id = i;
        this.dialog = exitDialog;
    }

    @Override
    public final void onClick(View view) {
        ExitDialog exitDialog = this.dialog;
        switch (this.id) {
            case 0: {
                EventBuilder logBuilder = new EventBuilder(null, "stop_exit_alert", "1");
                logBuilder.putString("event_type", "exit");
                logBuilder.send(false);
                // referFrom is static, so the value outlives this dialog and its activity.
                GameMainActivity.referFrom = "stop_exit_alert";
                exitDialog.dismiss();
                // The activity is read after dismiss and may already be detached, so a null result
                // just skips finish.
                Activity activity = exitDialog.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            default: {
                EventBuilder logBuilder = new EventBuilder(null, "stop_exit_alert", "1");
                logBuilder.putString("event_type", "stay");
                logBuilder.send(false);
                exitDialog.dismiss();
                return;
            }
        }
    }
}
