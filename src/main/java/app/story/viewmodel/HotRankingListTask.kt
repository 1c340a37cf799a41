package app.story.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * loadHotRankingList as the coroutine the ranking screen launches (view model, parent type,
 * ranking type, no continuation).
 */
class HotRankingListJob(
    private val viewModel: HotRankingViewModel,
    private val parentType: String?,
    private val rankingType: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { viewModel.loadHotRankingList(parentType, rankingType) }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
}
