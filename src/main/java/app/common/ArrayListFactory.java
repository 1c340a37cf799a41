/*
 * A zero-argument Kotlin function whose invoke returns a new empty ArrayList on every call, so the
 * shared INSTANCE can seed LazyKt.lazy.
 */
package app.common;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class ArrayListFactory extends Lambda implements Function0 {

    public static final ArrayListFactory INSTANCE = new ArrayListFactory();

    public ArrayListFactory() {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ArrayList<>();
    }

}
