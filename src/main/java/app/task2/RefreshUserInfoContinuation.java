/*
 * Keeps the state of a suspended refreshUserInfo call on UserSession between its suspension
 * points. label holds the resume point, and saved, code and callback hold values that must outlive
 * a suspension. On resumption invokeSuspend stores the result and calls refreshUserInfo again with
 * this same object.
 */
package app.task2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.account.AccountManager", f = "AccountManager.kt", l = {277, 278}, m = "refreshUserInfo")
public final class RefreshUserInfoContinuation extends ContinuationImpl {

    public int label;

    public final UserSession session;

    public Object saved;

    public Object result;

    public Integer code;

    public Function3 callback;

    public RefreshUserInfoContinuation(UserSession userSession, Continuation<? super RefreshUserInfoContinuation> continuation) {
        super((Continuation) continuation);
        this.session = userSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells refreshUserInfo that this is a resumption, so it reuses this
        // object; the lower bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.session.refreshUserInfo(null, this);
    }
}
