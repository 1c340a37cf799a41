/*
 * Coroutine body that opens the QR code screen in a new task with the given QrInfo as the "qr"
 * extra, after setting its status to 1. create copies the captured context and QrInfo into a new
 * instance tied to the new continuation. invoke creates that instance and runs invokeSuspend
 * immediately. invokeSuspend contains no suspension point, so the launch happens within that
 * single call.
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

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.account.ui.QR$Companion$login$1", f = "QR.kt", l = {}, m = "invokeSuspend")
public final class LoginQrLaunch extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Context $context;
    public final QrInfo $qrInfo;

    // Arity 2 matches Function2, which takes the scope and the continuation.
    public LoginQrLaunch(Context context, QrInfo qrInfo, Continuation<? super LoginQrLaunch> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
        this.$qrInfo = qrInfo;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoginQrLaunch(this.$context, this.$qrInfo, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoginQrLaunch) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed in on resume, so the activity is not started then.
        ResultKt.throwOnFailure(obj);
        final Context context = this.$context;
        final QrInfo qrInfo = this.$qrInfo;
        Intent it = new Intent(context, QRCodeActivity.class);
        // Needed when the context is not an Activity; without it startActivity would fail from an
        // application context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Set before putExtra on the caller's own object, so the extra carries 1 and the caller's
        // instance keeps 1 as well.
        qrInfo.status = 1;
        it.putExtra("qr", qrInfo);
        context.startActivity(it);
        return Unit.INSTANCE;
    }
}
