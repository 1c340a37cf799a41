// Part of the stand-in for ExoPlayer 2 (its HandlerWrapper, not named by the app): the playback
// handler as the app's player code reaches it: b is the Handler, e(what, obj) a message for it.
package t9;

import android.os.Handler;
import android.os.Message;

public final class HandlerWrapper {
    public final Handler b;

    public HandlerWrapper(Handler handler) {
        this.b = handler;
    }

    public Message e(int what, Object obj) {
        return b.obtainMessage(what, obj);
    }
}
