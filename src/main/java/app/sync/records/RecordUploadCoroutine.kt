/*
 * Posts a batch of audio play-history records as JSON to the endpoint the download path reads
 * from. A successful post starts a BackgroundTask with the callback on the IO dispatcher, and a
 * failed one starts nothing. Either way syncRunning is cleared once the response arrives, unlike
 * the download path, which clears it only on failure.
 */
package app.sync.records

import app.network.typetokens.VoidResultType
import app.task2.BackgroundTask
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.AudioRecord2
import com.seldatra.android.common.util.GsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester

class RecordUploadCoroutine(
    private val records: ArrayList<AudioRecord2>,
    private val callback: EldaZaSyncTask?
) {

    suspend fun upload() {
        val api = "inside/api/v1/inner/playHistory/audioRecord"
        val recordsMap = HashMap<String, Any>().apply {
            // The records are nested under a single history_list key rather than sent as a bare
            // array.
            this["history_list"] = records
        }
        val request = HttpRequest(JwtHolder.guard.api(api), null).apply {
            setBody(GsonUtils.toJson2(recordsMap))
            handler = JwtHolder.instance
        }
        val resp = KRequester.post<Void>(request, VoidResultType().type)
        if (resp.isSuccess) {
            val task = BackgroundTask(12, callback)
            // The task runs in a fresh scope, so the flag below may be cleared before the task has
            // run.
            CoroutineScope(Dispatchers.IO).launch { task.run() }
        }
        SyncScopeUtils.syncRunning = false
    }

}
