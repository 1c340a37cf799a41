/*
 * Fetches the role colors for an audio and chapter through the view model's repository and marks
 * each one as item type 0. It selects the role matching selectedRoleId, or the first entry when
 * that id is -1, and then posts the list. On failure it calls setCount with 401 or 0.
 */
package app.danmaku

import app.danmaku2.DanmakuApi
import app.danmaku3.DanmakuColorList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DanmakuRoleListLoader(
    private val viewModel: RoleListViewModel,
    private val audioId: String,
    private val chapterId: String,
    private val selectedRoleId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val respInfo = viewModel.repo.value.fetchRoleColor(audioId, chapterId)
        if (respInfo.isSuccess()) {
            val respList = respInfo.getData()
            val list = arrayListOf<DanmakuColorList.DanmakuColor>()
            respList.list?.forEachIndexed { index, item ->
                item.itemType = 0
                // Without a selected role the first entry is selected
                if (index == 0 && selectedRoleId == -1) {
                    item.isSelected = true
                } else if (selectedRoleId == item.role_id) {
                    item.isSelected = true
                }
                list.add(item)
            }

            viewModel.roleList.postValue(list)

        } else {
            if (respInfo.getCode() == 401) {
                viewModel.setCount(401)
            } else {
                viewModel.setCount(0)
            }
        }
    }
}
