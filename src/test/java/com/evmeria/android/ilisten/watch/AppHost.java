package com.evmeria.android.ilisten.watch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evmeria.android.ilisten.watch.play.service.DefinedNotificationPlayerService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app in Robolectric as a person does: from the launcher entry of the manifest. */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Robolectric hands bindService no binder of its own: the player's media browser gets the real
     * service's, as on a device.
     */
    public static void bindPlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName player = new ComponentName(app, DefinedNotificationPlayerService.class);
        Intent browse = new Intent("android.media.browse.MediaBrowserService").setComponent(player);
        android.app.Service service = Robolectric.buildService(DefinedNotificationPlayerService.class, browse).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, player, service.onBind(browse));
    }

    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        bindPlayerService();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The view of that id name, or null when the screen doesn't have it. */
    public static View find(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** Whether the view of that id name shows now. */
    public static boolean shown(Activity activity, String idName) {
        View view = find(activity, idName);
        return view != null && view.isShown();
    }

    /** Taps the view of that id name and lets the app run on. */
    public static void tap(Activity activity, String idName) {
        View view = find(activity, idName);
        if (view == null) {
            throw new AssertionError("not shown: " + idName);
        }
        view.performClick();
        idle();
    }
}
