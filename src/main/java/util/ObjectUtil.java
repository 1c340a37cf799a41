package util;

import android.os.Build;

import java.util.Locale;

/**
 * Helpers of the player's track classes (app.player.track): the platform API level, language codes
 * in one form, and equality that allows null.
 */
public final class ObjectUtil {
    public static final int version = Build.VERSION.SDK_INT;

    /** Lower case with "-" as separator, e.g. "zh_CN" gives "zh-cn"; null stays null. */
    public static String normalize(String language) {
        return language == null ? null : language.replace('_', '-').toLowerCase(Locale.US);
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
