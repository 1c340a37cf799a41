/*
 * Click handler shared by the report dialog's two labels. Type 0 starts a report for the dialog's
 * dmId through its view model, and any other type dismisses the dialog.
 */
package app.danmaku;

import android.view.View;

import app.sync.records.SyncScopeUtils;

import kotlinx.coroutines.Dispatchers;

public final class ReportClickListener implements View.OnClickListener {
    public final int type;
    public final ReportDialogFragment vm;

    public ReportClickListener(ReportDialogFragment reportDialogFragment, int i) {
        this.type = i;
        this.vm = reportDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        int i = this.type;
        ReportDialogFragment reportDialogFragment = this.vm;
        switch (i) {
            case 0:
                DanmakuPostViewModel danmakuPostViewModel = reportDialogFragment.viewModel;
                int i2 = reportDialogFragment.dmId;
                // A new scope on the IO dispatcher is created on each click, so the report runs
                // off the main thread and every tap launches its own DoReport.
                SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new DoReport(danmakuPostViewModel, i2, null), 3);
                return;
            default:
                int i3 = ReportDialogFragment.DEFAULT_VALUE;
                reportDialogFragment.dismiss();
                return;
        }
    }
}
