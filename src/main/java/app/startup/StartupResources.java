/*
 * Holds the string resource id whose text marks startup metadata entries.
 */
package app.startup;

public final class StartupResources {
    public static final int androidx_startup = 2131755051;
}
