/*
 * Wraps a FlowCollector so that each emitted value is handed to it inside withContext(context),
 * suspending the caller until that emit returns.
 */
package app.flow

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Forwards every value to the wrapped collector, emitting it in [context] without dispatching.
 */
class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    val context: CoroutineContext
) : FlowCollector<T> {

    /**
     * Counts the ThreadContextElement entries in context by folding from 0; e.g. a context with
     * two such elements and a dispatcher yields 2.
     */
    val threadContext: Any? =
        context.fold(0) { count, element -> if (element is ThreadContextElement<*>) count + 1 else count }
    /**
     * The lambda captures the wrapped collector, which is not otherwise kept as a property.
     */
    val emitRef: suspend (T) -> Unit = { value -> collector.emit(value) }

    override suspend fun emit(value: T) {
        withContext(context) { emitRef(value) }
    }
}
