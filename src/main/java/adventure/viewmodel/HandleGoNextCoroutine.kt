package adventure.viewmodel

import app.model4.NpcInfo
import app.watch.adventure.GameRepo
import com.evmeria.android.ilisten.watch.db.AppDbManager

/**
 * 处理下一步
 */
fun GameMainViewModel.handleGoNext(npcInfo:NpcInfo) {
    // 该NPC尚无记录时为true
    var repo = GameRepo()
    // Settings key is "npc_" plus the id, e.g. npcId 5 gives "npc_5".
    var key = "npc_" + npcInfo.npcId
    val value = AppDbManager.getInstance().daddyStateActionDao.findSetting(key)?.value
    goNextState.value = (value == null || value.isEmpty())
}
