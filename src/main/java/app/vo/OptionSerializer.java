/*
 * Function adapter that maps each OptionVO to its serialize() string, passed by
 * QuestionVO.serialize to joinToString over its options.
 */
package app.vo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OptionSerializer extends Lambda implements Function1 {

    public static final OptionSerializer INSTANCE = new OptionSerializer();

    public OptionSerializer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-OptionVO argument fails this cast with ClassCastException.
        OptionVO optionVO = (OptionVO) obj;
        Intrinsics.checkNotNullParameter(optionVO, "it");
        return optionVO.serialize();
    }
}
