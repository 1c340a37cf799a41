/*
 * Coroutine body that opens the QR code screen in a new task and passes the given QrInfo unchanged
 * as the "qr" extra. Its status is whatever the caller set. create copies the captured context and
 * QrInfo into a fresh instance tied to the new continuation. invoke builds that instance and runs
 * invokeSuspend at once, which finishes with no suspension.
 */
package account.qrcode;

import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.account.ui.QR$Companion$go$1", f = "QR.kt", l = {}, m = "invokeSuspend")
public final class GoQrLaunch extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Context $context;
    public final QrInfo $qrInfo;

    // Arity 2 matches Function2, which takes the scope and the continuation.
    public GoQrLaunch(Context context, QrInfo qrInfo, Continuation<? super GoQrLaunch> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
        this.$qrInfo = qrInfo;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GoQrLaunch(this.$context, this.$qrInfo, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((GoQrLaunch) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed in on resume, so the activity is not started in that case.
        ResultKt.throwOnFailure(obj);
        final Context context = this.$context;
        final QrInfo qrInfo = this.$qrInfo;
        Intent it = new Intent(context, QRCodeActivity.class);
        // Needed when the context is not an Activity; without it startActivity would fail from an
        // application context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the other launches here, this one leaves status as it is, so the screen gets the
        // caller's value.
        it.putExtra("qr", qrInfo);
        context.startActivity(it);
        return Unit.INSTANCE;
    }
}
