package app.danmaku

import app.danmaku3.DanmakuColorList
import com.seldatra.android.network.ResponseResult

/**
 * Load role list for danmaku
 * */
@Suppress("unused")
private suspend fun DanmakuEditorViewModel.loadRoleList(listType: String?, sourceId: String, selectRoleId: Int) {
    val result: ResponseResult<DanmakuColorList> = repo.loadRoleList(listType, sourceId)
    if (result.isSuccess) {
        val data = result.data
        val players: MutableList<DanmakuColorList.DanmakuColor> = ArrayList()
        data.list?.forEachIndexed { index, player ->
            player.itemType = 0
            // With selectRoleId -1 only the first entry is selected; otherwise every entry with a
            // matching role_id is, duplicates included.
            if (index == 0 && selectRoleId == -1) {
                player.isSelected = true
            } else if (player.role_id != null && selectRoleId == player.role_id) {
                player.isSelected = true
            }
            players.add(player)
        }
        // A null list still posts an empty list.
        audioList.j(players)
    } else if (result.code == 401) {
        setCount(401)
    } else {
        setCount(0)
    }
}
