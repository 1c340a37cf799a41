/*
 * Downloads up to 50 play-history entries and stores them as Story rows in the local database. It
 * then queues EldaZaLoader with the same model on the disk-IO executor. On failure nothing is
 * stored or queued.
 */
package app.history

import app.story.model.AudioPage
import app.model5.Story
import com.evmeria.android.ilisten.watch.db.AppDbManager
import app.core.AppExecutors
import user2.UserApi
import com.seldatra.android.network.ResponseResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class PocketListenedLoader(private val model: EldaZaViewModel) {

    suspend fun load() {
        val api = UserApi()
        val result = suspendCoroutineUninterceptedOrReturn<ResponseResult<AudioPage>> { api.fetchPlayHistory(null, 50, it) }
        if (result.isSuccess()) {
            val list = (result.data as AudioPage).list
            val tempOutList = ArrayList<Story>()
            list?.forEach { tempOutList.add(it.toStory()) }
            // An empty history skips the insert but still queues the loader.
            if (tempOutList.isNotEmpty()) {
                AppDbManager.getInstance().stateDao.insert(tempOutList)
            }
            AppExecutors.runInDiskIO(EldaZaLoader(model))
        }
    }
}
