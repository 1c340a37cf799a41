/*
 * Static helpers built around application-wide state: one shared AppHelper and AppComponents,
 * toast display that moves to the main thread through DelayedTask, LiveData switchMap wrappers, a
 * stored privacy flag check and creation of the player notification builder from string resources.
 * The init, setup and release methods have empty bodies, so calling them in any order has no
 * effect.
 */
package app.core2;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.evmeria.android.ilisten.watch.R;

import app.core.AppGlobals;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import util.LocalStore;
import app.player.cover.PlayerNotificationBuilder;

/**
 * 常用基础功能
 */
public final class AppHelper {
    /**
     * INSTANCE, appInfo and init() all yield this one object.
     */
    public static final AppHelper INSTANCE = new AppHelper();

    /**
     * Created when AppHelper is first loaded, which also builds every helper inside AppComponents.
     */
    public static final AppComponents components = new AppComponents();

    public static final AppHelper appInfo = INSTANCE;

    public static AppHelper init() {
        return INSTANCE;
    }

    public static Application getContext() {
        return AppGlobals.getApplication();
    }

    public static AppComponents getComponents() {
        return components;
    }

    /**
     * Shows the text as a short toast.
     */
    public static void showMessage(String text) {
        // Always passes the application as context and Toast.LENGTH_SHORT; showToast decides which
        // thread shows it.
        showToast(AppGlobals.getApplication(), text, Toast.LENGTH_SHORT);
    }

    /**
     * Each value of the trigger starts the block again; the LiveData of the previous run is dropped.
     */
    public static <X, Y> LiveData<Y> map(LiveData<X> trigger, Function1<X, LiveData<Y>> block) {
        return Transformations.switchMap(trigger, block);
    }

    public static <X, Y> LiveData<Y> mapLiveData(LiveData<X> trigger, androidx.arch.core.util.Function<X, LiveData<Y>> block) {
        // Adapts the androidx Function to Function1 with a method reference, so both overloads go
        // through the same switchMap.
        return Transformations.switchMap(trigger, (Function1<X, LiveData<Y>>) block::apply);
    }

    public static boolean isPrivacyAgreed() {
        // True only when the stored privacy_agreement value equals 1; any other stored or returned
        // value counts as not agreed.
        return LocalStore.getInt(0, "privacy_agreement") == 1;
    }

    public static PlayerNotificationBuilder buildNotificationChannel() {
        Application application = AppGlobals.getApplication();
        String channelId = AppGlobals.getApplication().getString(R.string.notification_channel);
        String channelName = AppGlobals.getApplication().getString(R.string.notification_channel_name);
        // Channel id and display name come from string resources, so changing those resources
        // changes what the builder receives.
        return new PlayerNotificationBuilder(application, channelId, channelName);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        // Null or empty text returns without showing anything.
        if (!TextUtils.isEmpty(text)) {
            // Toasts must be shown on the main thread
            if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                // Off the main thread the work is posted as a DelayedTask of kind 0, which shows
                // the text through ToastUtils rather than the custom layout below.
                new Handler(Looper.getMainLooper()).post(new DelayedTask(context, text, duration));
            } else {
                // On the main thread the toast uses the R.layout.toast view with the text put into
                // toast_text, built from the application context.
                View view = LayoutInflater.from(AppGlobals.getApplication()).inflate(R.layout.toast, null, false);
                ((TextView) view.findViewById(R.id.toast_text)).setText(text);
                Toast toast = new Toast(AppGlobals.getApplication());
                toast.setDuration(duration);
                toast.setView(view);
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        }
    }

    public static void initLogging() {
        // Intentionally does nothing.
    }

    public static void initTracking() {
        // Intentionally does nothing.
    }

    public static void initCrash() {
        // Intentionally does nothing.
    }

    public static void initNetwork() {
        // Intentionally does nothing.
    }

    public static void initNetwork(Object target) {
        // Intentionally does nothing.
    }

    public static void initStorage() {
        // Intentionally does nothing.
    }

    public static void openUrl(String url) {
        // Intentionally does nothing.
    }

    public static void ensureInit() {
        // Intentionally does nothing.
    }

    public static void refresh() {
        // Intentionally does nothing.
    }

    public static void setupNetwork() {
        // Intentionally does nothing.
    }

    public static void crashSender() {
        // Intentionally does nothing.
    }

    public static void setComponentsEnabled(FragmentActivity activity) {
        // Intentionally does nothing.
    }

    public static void release() {
        // Intentionally does nothing.
    }
}
