package app.daddy.support;

/**
 * A value made on first use and kept afterwards (k_2 is the thread-safe one): getValue() makes it
 * on the first call and returns the same object every time after.
 */
public interface d_2<T> {
    T getValue();

    boolean isInitialized();
}
