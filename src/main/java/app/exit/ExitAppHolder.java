package app.exit;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmeria.android.ilisten.watch.play.broadcast.ExitAppBroadCastReceiver;

public final class ExitAppHolder {
    /**
     * Static, so one receiver reference is shared app-wide. It stays null until assigned.
     */
    public static ExitAppBroadCastReceiver receiver;

    /**
     * Registers the receiver once: on the application for the system's screen on/off broadcasts,
     * and on the local manager for the exit_app_* broadcasts; AppExitManager.exitApp unregisters it
     * from both.
     */
    public static void register(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new ExitAppBroadCastReceiver();
        Context app = context.getApplicationContext();
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        app.registerReceiver(receiver, screen);
        IntentFilter local = new IntentFilter("exit_app_playing");
        local.addAction("exit_app_no_play");
        local.addAction("exit_app_foreground");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, local);
    }
}
