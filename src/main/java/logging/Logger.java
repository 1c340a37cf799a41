/*
 * Sends log lines to android.util.Log under a given tag or ILISTEN. Every method that takes
 * arguments runs its message through format, then logs at debug (log, print, d, debug), info (i,
 * info) or error (e, error) level.
 */
package logging;

import android.util.Log;

import java.text.MessageFormat;

/**
 * The app's logger: writes through android.util.Log. A message with arguments is formatted by
 * MessageFormat ("{0}", "{1}", ...).
 */
public final class Logger {
    private static final String DEFAULT_TAG = "ILISTEN";

    private Logger() {
    }

    /**
     * A null message gives "null"; no arguments leave the text untouched, braces included; a
     * pattern MessageFormat rejects is logged as written. format("x={0}", 1234) gives "x=1,234" in
     * an English locale.
     */
    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return MessageFormat.format(message, args);
        } catch (IllegalArgumentException e) {
            return message;
        }
    }

    public static void log(String message) {
        // String.valueOf turns a null message into "null", with no formatting.
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void log(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void print(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void d(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void i(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void error(String message) {
        Log.e(DEFAULT_TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable error) {
        // The throwable's stack trace is logged after the message.
        Log.e(DEFAULT_TAG, String.valueOf(message), error);
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }
}
