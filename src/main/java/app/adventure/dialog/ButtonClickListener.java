/*
 * Routes a tap on one of PromptDialog's two buttons to the matching listener stored on that
 * dialog, then dismisses the dialog. Id 0 selects cancelListener and every other id selects
 * confirmListener.
 */
package app.adventure.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int id;
    public final PromptDialog dialog;

    public ButtonClickListener(PromptDialog promptDialog, int i) {
        this.id = i;
        this.dialog = promptDialog;
    }

    @Override
    public final void onClick(View view) {
        PromptDialog promptDialog = this.dialog;
        switch (this.id) {
            // The listener gets a null dialog and which value 0. A null listener is skipped, so
            // the dialog is dismissed either way.
            case 0: {
                DialogInterface.OnClickListener cancelListener = promptDialog.cancelListener;
                if (cancelListener != null) {
                    cancelListener.onClick(null, 0);
                }
                promptDialog.dismiss();
                return;
            }
            default: {
                DialogInterface.OnClickListener confirmListener = promptDialog.confirmListener;
                if (confirmListener != null) {
                    confirmListener.onClick(null, 0);
                }
                promptDialog.dismiss();
                return;
            }
        }
    }
}
