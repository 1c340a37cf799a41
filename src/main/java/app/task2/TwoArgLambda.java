/*
 * Shared stateless two-argument callback that casts its arguments to a Number and a String and
 * returns Unit; an argument of the wrong type throws ClassCastException.
 */
package app.task2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

// Ignores its arguments and returns Unit.
public final class TwoArgLambda extends Lambda implements Function2 {

    /**
     * One shared instance, since the lambda holds no state.
     */
    public static final TwoArgLambda INSTANCE = new TwoArgLambda();

    public TwoArgLambda() {
        super(2);
    }

    @Override
    public final Object invoke(Object code, Object text) {
        ((Number) code).intValue();
        String message = (String) text;
        return Unit.INSTANCE;
    }
}
