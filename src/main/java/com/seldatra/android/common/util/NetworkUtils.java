/*
 * Asks the application's ConnectivityManager for the active network. The answer is true only when
 * such a network exists and reports itself connected.
 */
package com.seldatra.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.AppGlobals;

/**
 * Whether the device has a connected network of any kind.
 */
public final class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppGlobals.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // There is no connectivity service here, so no network is reported.
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
