package app.popup;

/**
 * A plain object to hold a lock on (DaddyHelper.mutexLock): code that must not run twice at once
 * synchronizes on the one shared instance.
 */
public final class ClickGuard {
}
