/*
 * Unchecked wrapper that AppInitializer throws for lookup and construction failures, keeping the
 * cause where given.
 */
package app.startup;

public final class StartupException extends RuntimeException {
    public StartupException(String str) {
        super(str);
    }

    public StartupException(String str, Throwable th) {
        super(str, th);
    }

    public StartupException(Throwable th) {
        super(th);
    }
}
