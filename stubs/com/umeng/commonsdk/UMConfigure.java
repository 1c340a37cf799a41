// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk, the analytics SDK's setup), which the
// registry does not serve: the Umeng service is not rebuilt, so pre-init only keeps the app key and
// channel and logs them.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    private static final String TAG = "UMConfigure";
    private static volatile String appKey;
    private static volatile String channel;

    private UMConfigure() {}

    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        Log.i(TAG, "preInit " + context.getPackageName() + " appkey=" + appkey + " channel=" + channel);
    }
}
