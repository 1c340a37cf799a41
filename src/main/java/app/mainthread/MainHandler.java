package app.mainthread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainHandler {

    public static MainHandler instance;

    public final Object lock = new Object();

    public MainHandler() {
        // Message 0 carries a Token and is handled under the lock
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                // Any other code returns false, which leaves the message to the Handler's own
                // handling.
                if (message.what != 0) {
                    return false;
                }
                Token token = (Token) message.obj;
                synchronized (lock) {
                    if (token == null) {
                        throw new NullPointerException();
                    }
                    return true;
                }
            }
        });
    }

    public static final class Token {

    }

    /**
     * Returns only when no message-0 callback holds the lock, since it takes the same lock.
     */
    public final void waitUntilIdle() {
        synchronized(lock) {

        }
    }
}
