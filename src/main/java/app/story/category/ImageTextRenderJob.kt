/*
 * Runs the image-text adapter's renderImageText for one row as a coroutine body that the adapter
 * launches; the constructor's completion is not kept.
 */
package app.story.category

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import model.ImageTextItem

/**
 * renderImageText of one row as the coroutine the adapter launches (item, holder, adapter, no
 * continuation).
 */
class ImageTextRenderContinuation(
    private val item: ImageTextItem,
    private val holder: ImageTextAdapter.ImageTextViewHolder,
    private val adapter: ImageTextAdapter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Starts the call directly on completion, without a dispatcher, and returns the suspension
     * marker if it suspends, else Unit.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { adapter.renderImageText(item, holder) }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
}
