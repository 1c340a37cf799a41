/*
 * Holds the saved state of the suspending MessageSyncManager.fetchMessages call. When the
 * suspended work resumes, invokeSuspend records the result and calls fetchMessages again with this
 * continuation, so the call goes on from where it stopped.
 */
package app.core2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.device.NotificationCenter", f = "NotificationCenter.kt", l = 89, m = "requestMsg")
public final class RequestMsgContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    /**
     * The manager whose fetchMessages is entered again on resume.
     */
    public final MessageSyncManager owner;

    public RequestMsgContinuation(MessageSyncManager owner, Continuation<? super RequestMsgContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sign bit marks this continuation as resumed
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.fetchMessages(null, this);
    }
}
