/*
 * Fetches the role colour list for a source, resets each entry's itemType to 0, marks the role to
 * preselect and posts the list to audioList. A 401 failure sets the count to 401; any other
 * failure sets it to 0.
 */
package app.danmaku

import app.danmaku3.DanmakuColorList
import com.seldatra.android.network.ResponseResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Load role list for danmaku
 * */
@Suppress("unused")
private suspend fun AudioViewModel.loadRoleList(listType: String?, sourceId: String, selectRoleId: Int) {
    val result: ResponseResult<DanmakuColorList> = repo.value.fetchRoleColor(listType, sourceId)
    if (result.isSuccess) {
        val data = result.data
        val players: MutableList<DanmakuColorList.DanmakuColor> = ArrayList()
        data.list?.forEachIndexed { index, player ->
            player.itemType = 0
            // A selectRoleId of -1 picks the first entry; otherwise the entry whose role_id
            // matches is picked. With roles [3, 5], -1 marks role 3 and 5 marks role 5, while an
            // unmatched id sets no flag.
            if (index == 0 && selectRoleId == -1) {
                player.isSelected = true
            } else if (player.role_id != null && selectRoleId == player.role_id) {
                player.isSelected = true
            }
            players.add(player)
        }
        audioList.postValue(ArrayList(players))
    } else if (result.code == 401) {
        setCount(401)
    } else {
        setCount(0)
    }
}

/**
 * The role-list block AudioViewModel.loadAudio starts.
 */
class LoadRoleList(
    private val viewModel: AudioViewModel,
    private val listType: String?,
    private val sourceId: String,
    private val selectRoleId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadRoleList(listType, sourceId, selectRoleId)
    }
}
