/*
 * Coroutine body that opens the QR code screen in a new task with the given QrInfo as the "qr"
 * extra, after setting its status to -99. create copies the captured context and QrInfo into a new
 * instance bound to the given continuation. invoke creates that instance and runs invokeSuspend
 * directly. That body never suspends, so it completes in the same call.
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

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.account.ui.QR$Companion$local$1", f = "QR.kt", l = {}, m = "invokeSuspend")
public final class LocalQrLaunch extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Context $context;
    public final QrInfo $qrInfo;

    // The two fields are only read in invokeSuspend, so the order they are assigned in has no
    // effect.
    public LocalQrLaunch(Context context, QrInfo qrInfo, Continuation continuation) {
        super(2, continuation);
        this.$qrInfo = qrInfo;
        this.$context = context;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LocalQrLaunch(this.$context, this.$qrInfo, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LocalQrLaunch) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed in on resume, so nothing is launched in that case.
        ResultKt.throwOnFailure(obj);
        final Context context = this.$context;
        final QrInfo qrInfo = this.$qrInfo;
        Intent it = new Intent(context, QRCodeActivity.class);
        // Needed when the context is not an Activity; without it startActivity would fail from an
        // application context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Mutates the caller's object before putExtra, so both the extra and the caller's instance
        // hold -99.
        qrInfo.status = -99;
        it.putExtra("qr", qrInfo);
        context.startActivity(it);
        return Unit.INSTANCE;
    }
}
