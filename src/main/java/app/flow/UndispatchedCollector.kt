package app.flow

import flowutil.Analytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

/**
 * Forwards every value to the wrapped collector, emitting it in [context] without dispatching.
 */
class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    val context: CoroutineContext
) : FlowCollector<T> {

    /**
     * Resolved once here and reused by every emit rather than recomputed for each value.
     */
    val threadContext: Any? =
        threadContextElements(context)
    /**
     * The wrapped collector is reachable only through this lambda.
     */
    val emitRef: suspend (T) -> Unit = { value -> collector.emit(value) }

    override suspend fun emit(value: T) {
        Analytics.emitUndispatched(context, value, threadContext, emitRef)
    }
}
