/*
 * Runs getGuessResult for one guess type as a coroutine body launched by the treat screen; the
 * constructor's completion is not kept.
 */
package app.story.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * getGuessResult(type) as the coroutine the treat screen launches (type, no continuation).
 */
class GuessResultContinuation(
    private val type: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Starts the call directly on completion, returning the suspension marker if it suspends, else
     * Unit.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { getGuessResult(type) }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
}
