/*
 * Holds the settings URI for event_sos_end and an SosSettingObserver built on a main-looper
 * Handler.
 */
package sos.observer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public final class SosSettingWatcher {
    public final SosSettingObserver observer;
    public final Uri sosEndUri;
    public SosSettingWatcher() {
        sosEndUri = Settings.System.getUriFor("event_sos_end");
        // The main looper makes the observer's onChange run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        observer = new SosSettingObserver(handler);
    }
}
