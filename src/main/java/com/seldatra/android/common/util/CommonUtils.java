package com.seldatra.android.common.util;

import android.os.SystemClock;
import android.util.Log;

import com.evmeria.android.ilisten.watch.db.AppDbManager;

/**
 * Shared app state and small helpers: the request-manager flag, the health rest countdown, and
 * opening the database before records are written.
 */
public final class CommonUtils {
    private static final String TAG = "CommonUtils";

    /** Set once the request manager has its settings. */
    public static boolean requestReady;

    /** Length of the current health rest in seconds, counted from startElapsedRealtime. */
    public static long countdownSeconds;

    /** SystemClock.elapsedRealtime() when the current health rest began. */
    public static long startElapsedRealtime;

    /** Seconds listened (health mode) since the last rest began, counted by addListened. */
    public static long listenedSeconds;

    private CommonUtils() {
    }

    /**
     * Counts a listened span: once HealthTimeConfig.hmAvailableSec seconds are reached, a rest of
     * hmBreakSec seconds begins now (isListeningAllowed is false until it is over) and the count
     * starts again.
     */
    public static void addListened(long seconds) {
        listenedSeconds += seconds;
        if (listenedSeconds >= HealthTimeConfig.hmAvailableSec) {
            listenedSeconds = 0L;
            countdownSeconds = HealthTimeConfig.hmBreakSec;
            startElapsedRealtime = SystemClock.elapsedRealtime();
        }
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    /** Listening is allowed unless a health rest is still running. */
    public static boolean isListeningAllowed() {
        return SystemClock.elapsedRealtime() - startElapsedRealtime >= countdownSeconds * 1000L;
    }

    /** Opens the app database before stored records are replaced. */
    public static void prepareStorage() {
        AppDbManager.getInstance();
    }

    public static void init() {
        prepareStorage();
    }
}
