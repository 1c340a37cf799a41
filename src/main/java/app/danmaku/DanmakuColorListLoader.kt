/*
 * Loads the danmaku color list from the API and marks every color as item type 1. It flags the
 * color that matches selectedColor and posts the list to the role list view model. On failure it
 * calls setCount with 401 or 0. It can be run through load or as a suspend function taking a
 * coroutine scope, and invoke ignores that scope.
 */
package app.danmaku

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import app.danmaku3.DanmakuColorList
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DanmakuColorListLoader(
    private val viewModel: RoleListViewModel,
    private val selectedColor: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val fURL = JwtHolder.guard.api("inside/api/v1/inner/danmaku/color")
        val fReq = HttpRequest(fURL, null)
        fReq.handler = JwtHolder.instance
        val respInfo = KRequester.get<DanmakuColorList>(
            fReq,
            object : TypeToken<ResponseResult<DanmakuColorList>>() {}.type
        )
        if (respInfo.isSuccess()) {
            val respList = respInfo.getData()
            val list = arrayListOf<DanmakuColorList.DanmakuColor>()
            respList.list?.forEachIndexed { _, item ->
                item.itemType = 1
                // The comparison ignores case, so a listed "#FFAA00" matches a selected "#ffaa00".
                if (item.color_value.equals(selectedColor, true)) {
                    item.isSelected = true
                }
                list.add(item)
            }
            // postValue lets the list be delivered from a background thread.
            viewModel.roleList.postValue(list)
        } else {
            // 401 is passed through on its own, and every other failure code becomes 0.
            if (respInfo.getCode() == 401) {
                viewModel.setCount(401)
            } else {
                viewModel.setCount(0)
            }
        }
    }
}
