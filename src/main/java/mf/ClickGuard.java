package mf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.AppGlobals;

/**
 * Whether the network looked usable at the last check, read before an audio download. reset()
 * checks again and starts the retry count over.
 */
public final class ClickGuard {
    public static boolean checkEnabled = true;
    public static int retryCount;
    public static boolean isValid = true;

    public static void reset() {
        retryCount = 0;
        if (AppGlobals.application == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) AppGlobals.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        isValid = info != null && info.isConnected();
    }
}
