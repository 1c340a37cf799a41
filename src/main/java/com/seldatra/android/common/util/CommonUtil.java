package com.seldatra.android.common.util;

/**
 * Base of the plaza repositories (CommonUtilHolder, CommonUtilAlt). reset() ends a running health
 * rest when the user signs out, since the rest came from that user's restrict rules.
 */
public class CommonUtil {

    public static void reset() {
        CommonUtils.countdownSeconds = 0L;
        CommonUtils.startElapsedRealtime = 0L;
        CommonUtils.listenedSeconds = 0L;
    }
}
