/*
 * Function adapter that maps each TypeSummaryVO to its serialize() string, used by
 * TimeHomeAreaVO.serialize when joining its summaries.
 */
package app.vo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TypeSummarySerializer extends Lambda implements Function1 {

    public static final TypeSummarySerializer INSTANCE = new TypeSummarySerializer();

    public TypeSummarySerializer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-TypeSummaryVO argument fails this cast with ClassCastException before the null
        // check runs.
        TypeSummaryVO typeSummaryVO = (TypeSummaryVO) obj;
        Intrinsics.checkNotNullParameter(typeSummaryVO, "it");
        return typeSummaryVO.serialize();
    }
}
