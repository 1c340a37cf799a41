/*
 * Supplies PlayerManager's lazy record handler. Each invoke builds a new PlayerRecordSaver, and
 * the Kotlin lazy wrapper calls invoke once, on first access.
 */
package player;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecordHandlerFactory extends Lambda implements Function0 {
    public static final RecordHandlerFactory instance = new RecordHandlerFactory();

    public RecordHandlerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PlayerManager.PlayerRecordSaver();
    }
}
