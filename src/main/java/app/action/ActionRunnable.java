package app.action;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import adventure.level.ChallengeRequestCallback;
import adventure.level.CheckPointListFragment;
import util.ToastUtils;

/**
 * Failure steps of the adventure's requests, run on the main thread; kind picks the step and the
 * type of target: 2, the checkpoint list failed to load (a CheckPointListFragment, which shows its
 * error state); 3, the questions failed to load (a ChallengeRequestCallback, whose loading dialog
 * is dismissed before a toast says so).
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((CheckPointListFragment) target).refreshView.setState(RefreshView.RefreshState.error);
                return;
            default:
                ((ChallengeRequestCallback) target).dialog.dismiss();
                ToastUtils.showToast(R.string.com_tips_list_loaded_failed);
        }
    }
}
