/*
 * Every overload ends in show(Context, CharSequence, int), which alone picks the context and the
 * thread. The resource overloads first turn the id into text with the given or the application's
 * context. Any overload without a duration uses Toast.LENGTH_SHORT.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.AppGlobals;

/**
 * The app's toast helper: shows a short android.widget.Toast with a text or a string resource.
 * Without a context the application's is used; off the main thread the toast is posted to it.
 * Null or empty text shows nothing.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A given context is swapped for its application context; with no context the app-wide
        // application is asked instead.
        final Context appContext = context != null ? context.getApplicationContext() : AppGlobals.getApplication();
        // If the application context comes back null, the caller's context is used as it is. That
        // context is null too when neither was available.
        final Context toastContext = appContext != null ? appContext : context;
        // Looper.myLooper() is null on a thread without a looper, so such threads take the posting
        // branch as well.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(toastContext, text, duration).show();
        } else {
            // The lambda captures the already chosen context, text and duration. A new Handler on
            // the main looper is made for each call.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(toastContext, text, duration).show());
        }
    }

    public static void show(Context context, int resId) {
        // If both the context and the application are null, c.getString throws a
        // NullPointerException before the empty-text check is reached. A resource that resolves to
        // "" shows nothing.
        Context c = context != null ? context : AppGlobals.getApplication();
        show(c, c.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        show(AppGlobals.getApplication(), text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(AppGlobals.getApplication(), resId);
    }

    /**
     * The named aliases from here on only forward to the show overloads with the same parameters.
     */
    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showShortToast(CharSequence text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }
}
