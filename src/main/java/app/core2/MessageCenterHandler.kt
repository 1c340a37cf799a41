/*
 * A Handler callback that restarts the message-center fetch when message code 0x2001 arrives.
 * Requests already running under the same tag are cleared before a new fetch begins, and the sync
 * message is sent only after that fetch returns.
 */
package app.core2

import android.os.Handler
import android.os.Message
import app.daddy.support.DaddyHelper
import app.sync.records.SyncScopeUtils
import com.seldatra.android.common.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * On the check message, cancels pending message-center requests and fetches the messages again.
 */
class MessageCenterHandler : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 0x2001) {
            // If the request service is null, nothing is cancelled and only an error is logged;
            // the refetch below still runs.
            DaddyHelper.mRequestService?.cancelByTag("req_message_center")?:LogUtils.error("RequestManager didn't been initialized!")
            SyncScopeUtils.createScope(Dispatchers.IO).launch {
                MessageSyncManager.fetchMessages("req_message_center")
                MessageSyncManager.sendSyncMessage()
            }
            // Returning true marks the message as consumed; false lets the Handler fall through to
            // its own handleMessage.
            return true
        }
        return false
    }
}
