/*
 * Shared stateless three-argument callback that casts its arguments to a Number, a UserInfo and a
 * String, then returns Unit without using them; an argument of the wrong type throws
 * ClassCastException.
 */
package app.task2;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import user.UserInfo;

// Ignores its arguments and returns Unit.
public final class ThreeArgLambda extends Lambda implements Function3 {

    /**
     * One shared instance, since the lambda holds no state.
     */
    public static final ThreeArgLambda INSTANCE = new ThreeArgLambda();

    public ThreeArgLambda() {
        super(3);
    }

    @Override
    public final Object invoke(Object code, Object info, Object text) {
        ((Number) code).intValue();
        UserInfo userInfo = (UserInfo) info;
        String message = (String) text;
        return Unit.INSTANCE;
    }
}
