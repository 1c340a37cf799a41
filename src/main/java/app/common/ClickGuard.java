package app.common;

/**
 * Holds the listener that the app puts on AppEventBus; exitApp takes it off again.
 */
public final class ClickGuard {
    public static Object listener;
}
