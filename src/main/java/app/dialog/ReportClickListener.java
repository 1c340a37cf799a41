/*
 * Routes a click on the report dialog's buttons. Action 0 calls onConfirm and any other action
 * calls onCancel; in both cases the dialog is dismissed, even when no callback is set.
 */
package app.dialog;

import android.view.View;

public final class ReportClickListener implements View.OnClickListener {
    public final int action;
    public final ReportDialogFragment dialog;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                if (this.dialog.callback != null) {
                    this.dialog.callback.onConfirm();
                }
                this.dialog.dismiss();
                break;
            default:
                // ReportDialogFragment passes 1 for its cancel label.
                if (this.dialog.callback != null) {
                    this.dialog.callback.onCancel();
                }
                this.dialog.dismiss();
                break;
        }
    }

    public ReportClickListener(ReportDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
