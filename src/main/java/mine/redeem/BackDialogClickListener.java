/*
 * Click handler for RedeemBackDialog's two labels: mode 0 finishes the host activity, and any
 * other mode only dismisses the dialog.
 */
package mine.redeem;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BackDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View it) {
        switch (mode) {
            case 0: { // mBackBottomLabel
                int defaultCode = RedeemBackDialog.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // getActivity is null when the dialog is detached; the click then does nothing,
                // and the dialog stays open.
                Activity activity = owner.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            default: { // mBackTopLabel
                int defaultCode = RedeemBackDialog.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.dismiss();
                return;
            }
        }
    }

    public BackDialogClickListener(RedeemBackDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final int mode;
    public final RedeemBackDialog owner;
}
