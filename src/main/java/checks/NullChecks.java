package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null checks Kotlin puts on parameters and on values the code relies on, for the Java adapters
 * that call them by these names: a null throws as Kotlin's own checks do.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
