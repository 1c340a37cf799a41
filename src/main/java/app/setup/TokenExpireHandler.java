/*
 * Kotlin suspend lambda that ends an expired session. When run, it clears the stored user session
 * and shows a please-login-again toast.
 */
package app.setup;

import app.core.AppGlobals;
import app.task2.UserSession;

import com.evmeria.android.ilisten.watch.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import util.ToastUtils;

/**
 * Token 过期 处理
 */
@DebugMetadata(c = "com.evmeria.android.ilisten.watch.initializer.IDDInitializer$processTokenExpire$1", f = "IDDInitializer.kt", l = {}, m = "invokeSuspend")
public final class TokenExpireHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance bound to the completion; the scope value is ignored.
        return (Continuation<Unit>) (Continuation) new TokenExpireHandler((Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a new instance and runs its body once, with Unit as the initial result.
        return ((TokenExpireHandler) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before the session is touched, so nothing is cleared on
        // failure.
        ResultKt.throwOnFailure(result);
        UserSession.INSTANCE.clearSession();
        ToastUtils.show(AppGlobals.getApplication(), AppGlobals.getApplication().getString(R.string.please_login_again), 0);
        return Unit.INSTANCE;
    }

    public TokenExpireHandler(Continuation<? super TokenExpireHandler> continuation) {
        // Arity 2 matches the Function2 interface.
        super(2, (Continuation) continuation);
    }
}
