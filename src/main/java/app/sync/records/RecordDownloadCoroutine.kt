package app.sync.records

import androidx.activity.result.ActivityResultLauncher
import app.network.typetokens.WatchMineEntityTypeToken
import adventure.level.SwitchRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.HttpRequest
import network.KRequester

class RecordDownloadCoroutine(
    private val lastUpdateTime: Int,
    private val resultLauncher: ActivityResultLauncher<*>?
) {

    suspend fun download() {
        val api = "inside/api/v1/inner/playHistory/audioRecord"
        val request = HttpRequest(UserApi.getInstance().getApi(api))
            .addIntParam(lastUpdateTime, "start_last_update_time")
            .setHandler(UserApi.getHandler())
        val resp = KRequester.get(request, WatchMineEntityTypeToken().type)
        if (resp.isSuccess) {
            // Processing runs in a new IO coroutine, so download returns before it finishes.
            val task = SwitchRunnable(resp, resultLauncher)
            CoroutineScope(Dispatchers.IO).launch { task.run() }
        } else {
            // The running flag is cleared only on failure; success leaves it set.
            SyncScopeUtils.syncRunning = false
        }
    }

}
