/*
 * Coroutine body that adds a prepared PayDialogFragment to an activity. PayController builds it
 * with the activity and dialog and launches it on the main dispatcher. invokeSuspend then runs the
 * fragment transaction unless the activity is gone.
 */
package app.pay;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
public final class ShowPayHintSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FragmentActivity activity;
    public final PayDialogFragment fragment;

    public ShowPayHintSuspend(FragmentActivity activity, PayDialogFragment payDialogFragment, Continuation<? super ShowPayHintSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.fragment = payDialogFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies activity and dialog into a new instance bound to the given continuation; the
        // scope argument is ignored.
        return (Continuation<Unit>) (Continuation) new ShowPayHintSuspend(this.activity, this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowPayHintSuspend) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FragmentActivity host = this.activity;
        // A destroyed or null activity ends the coroutine with nothing added.
        if (host == null ? true : host.isDestroyed()) {
            return Unit.INSTANCE;
        }
        FragmentManager self = host.getSupportFragmentManager();
        self.getClass();
        FragmentTransaction transaction = self.beginTransaction();
        // This tag is shared with the PayTypeFragment added by PayController.
        transaction.add(this.fragment, "PayGongBaWayHintFragment");
        transaction.commitAllowingStateLoss();
        FragmentManager pending = host.getSupportFragmentManager();
        // Executing the pending transaction right away means the dialog is attached before the
        // coroutine finishes.
        pending.executePendingTransactions();
        return Unit.INSTANCE;
    }
}
