/*
 * Bridges a mobile-data confirmation dialog into the step chain. Confirming records permission in
 * a shared flag and continues; cancelling ends the chain with -1.
 */
package app.permission2;

import com.seldatra.android.common.util.SharedPlayState;

import app.common.NetworkDialogFragment;
import app.permission2.StepChain.StepCallback;

public final class MobileDataPermissionListener implements NetworkDialogFragment.NetworkDialogListener {
    public final StepCallback callback;
    @Override
    public void onConfirm() {
        // The flag is set before continuing, so the steps that follow already see mobile data as
        // allowed.
        SharedPlayState.mobileDataAllowed = true;
        callback.D();
    }

    @Override
    public void onCancel() {
        callback.a(-1, "不允许手机流量播放");
    }
    public MobileDataPermissionListener(StepCallback callback) {
        this.callback = callback;
    }
}
