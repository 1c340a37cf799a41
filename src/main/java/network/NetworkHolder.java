/*
 * Keeps an application Context and a NetworkReceiver in static fields, which stay null until some
 * code assigns them.
 */
package network;

import android.content.Context;

import com.seldatra.android.network.NetworkReceiver;

public final class NetworkHolder {
    public static Context appContext;
    public static NetworkReceiver networkReceiver;
}
