package app.support;

import logging.Logger;
import util.ClickGuard;

/**
 * Shared helpers of the player controller: the one ClickGuard it keeps, and a tagged log line.
 */
public final class CommonHelper {
    public static final ClickGuard clickGuard = new ClickGuard();

    public static void logWithTag(String tag, String message, Object... args) {
        Logger.log(tag, message, args);
    }
}
