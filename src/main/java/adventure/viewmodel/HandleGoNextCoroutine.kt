/*
 * Decides whether the go-next step applies to an NPC by looking up a locally stored setting for
 * it, and wraps that check in a launch block class.
 */
package adventure.viewmodel

import app.model4.NpcInfo
import app.watch.adventure.GameRepo
import com.evmeria.android.ilisten.watch.db.AppDbManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 处理下一步
 */
fun GameMainViewModel.handleGoNext(npcInfo:NpcInfo) {
    // 该NPC尚无记录时为true
    var repo = GameRepo()
    // For an NPC with id 7 the key is npc_7; true is posted when no setting exists or its value is
    // empty.
    var key = "npc_" + npcInfo.id
    val value = AppDbManager.getInstance().daddyStateActionDao.findSetting(key)?.value
    goNextState.postValue(value == null || value.isEmpty())
}

/**
 * The launch block that runs [handleGoNext] for the selected NPC (the completion argument is
 * unused).
 */
class HandleGoNextCoroutine(
    private val viewModel: GameMainViewModel,
    private val npcInfo: NpcInfo,
    completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    /**
     * This calls handleGoNext synchronously, database lookup included, and returns Unit, so it
     * never suspends.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? {
        viewModel.handleGoNext(npcInfo)
        return Unit
    }
}
