package app.exit;

import com.evmeria.android.ilisten.watch.play.broadcast.ExitAppBroadCastReceiver;

public final class ExitAppHolder {
    /**
     * Static, so one receiver reference is shared app-wide. It stays null until assigned.
     */
    public static ExitAppBroadCastReceiver receiver;
}
