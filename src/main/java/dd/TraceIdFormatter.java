package dd;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes one event id as a quoted SQL string ('id'), for the IN (...) lists of tb_trace updates.
 */
public final class TraceIdFormatter extends Lambda<CharSequence> implements Function1<Object, CharSequence> {
    public static final TraceIdFormatter INSTANCE = new TraceIdFormatter();

    public TraceIdFormatter() {
        super(1);
    }

    @Override
    public final CharSequence invoke(Object id) {
        return "'" + id + "'";
    }
}
