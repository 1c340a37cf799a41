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
}
