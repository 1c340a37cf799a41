package app.daddy.support;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

/**
 * The synchronized lazy value: the initializer runs at most once, under a lock, on the first
 * getValue(), and is dropped afterwards so what it holds can be freed.
 */
public final class k_2<T> implements d_2<T>, Serializable {
    private static final Object UNINITIALIZED = new Object();

    private Function0<? extends T> initializer;
    private volatile Object value = UNINITIALIZED;
    private final Object lock = this;

    public k_2(Function0<? extends T> initializer) {
        this.initializer = initializer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object v1 = value;
        if (v1 != UNINITIALIZED) {
            return (T) v1;
        }
        synchronized (lock) {
            Object v2 = value;
            if (v2 != UNINITIALIZED) {
                return (T) v2;
            }
            T typedValue = initializer.invoke();
            value = typedValue;
            initializer = null;
            return typedValue;
        }
    }

    @Override
    public boolean isInitialized() {
        return value != UNINITIALIZED;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
