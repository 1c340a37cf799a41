package loading;

import android.content.Context;

import drawing.LoadingDialog;

/**
 * The one loading dialog shown while a request runs: shown over the given screen, hidden when the
 * result arrives.
 */
public final class ClickGuard {
    public static LoadingDialog loadingDialog;

    public static void showLoading(Context context) {
        hideLoading();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    public static void hideLoading() {
        LoadingDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * The star sign (name, icon drawable id) of a 1-based month and a day.
     */
    public static app.daddy.support.Pair2<String, Integer> birthdayIconPair(int month, int day) {
        return helper.ClickGuard.starSign(month, day);
    }
}
