/*
 * Fetches audio play-history records changed since lastUpdateTime and, on success, passes the
 * whole response and the launcher to a SwitchRunnable run on the IO dispatcher. On failure it
 * clears the shared SyncScopeUtils.syncRunning flag. On success this method leaves that flag set.
 */
package app.sync.records

import androidx.activity.result.c_2
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.AudioRecordList
import jwt.JwtHolder
import app.network.typetokens.AudioRecordListTypeToken
import adventure.level.SwitchRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.HttpRequest
import network.KRequester

class RecordDownloadCoroutine(
    private val lastUpdateTime: Int,
    private val resultLauncher: c_2<*>?
) {

    suspend fun download() {
        val api = "inside/api/v1/inner/playHistory/audioRecord"
        val request = HttpRequest(JwtHolder.guard.api(api), null).apply {
            addIntParam(lastUpdateTime, "start_last_update_time")
            handler = JwtHolder.instance
        }
        val resp = KRequester.get<AudioRecordList>(request, AudioRecordListTypeToken().type)
        if (resp.isSuccess) {
            val task = SwitchRunnable(resp, resultLauncher)
            // The new scope is kept by no one, so download() returns without waiting for the task
            // and nothing here can cancel it.
            CoroutineScope(Dispatchers.IO).launch { task.run() }
        } else {
            SyncScopeUtils.syncRunning = false
        }
    }

}
