package app.history

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The coroutine body RecordRefreshCallback launches: fetches the listened history into the
 * database, then reloads the records of the view model (PocketListenedLoader).
 */
class RecordRefreshJob(
    private val viewModel: EldaZaViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { PocketListenedLoader(viewModel).load() }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
}
