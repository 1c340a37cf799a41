/*
 * Runs a repeating save: each message with the handler's code saves the last record and posts the
 * next message 5000 ms later. stopRecording breaks this chain and then saves one last time.
 */
package player;

import android.os.Handler;
import android.os.Message;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public class PlayRecordHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Messages with any other code are ignored and do not reschedule.
        if (msg.what == 538969604) {
            saveLastRecord(false);
            // Schedule the next periodic save
            Message message = Message.obtain();
            message.what = 538969604;
            sendMessageDelayed(message, 5000L);
        }
    }

    /**
     * The base version only logs; PlayerManager.PlayerRecordSaver overrides it to do the actual
     * save.
     */
    public void saveLastRecord(boolean willRemoveRecordCache) {
        Logger.log("PLAY", "SavingLastRecord, SAVE, willRemoveRecordCache=" + willRemoveRecordCache);
    }

    public final void stopRecording(boolean willRemoveRecordCache) {
        // Pending saves are removed first so that no periodic save runs after the final one.
        removeMessages(538969604);
        saveLastRecord(willRemoveRecordCache);
        Logger.log("PLAY", "SavingLastRecord, STOP");
    }
}
