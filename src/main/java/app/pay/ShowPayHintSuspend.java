package app.pay;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.y_2;
import androidx.fragment.app.z_2;

import async.CoroutineScope;
import coroutine.Continuation;
import core.ResultUtils;
import app.daddy.support.Unit;
import functions.Function2;
import suspending.SuspendLambda;

/**
 * Coroutine body that adds the given PayDialogFragment to the activity's fragment manager under a
 * fixed tag.
 */
public final class ShowPayHintSuspend extends SuspendLambda implements Function2 {

    public final FragmentActivity activity;
    public final PayDialogFragment fragment;

    public ShowPayHintSuspend(FragmentActivity activity, PayDialogFragment payDialogFragment, Continuation<? super ShowPayHintSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.fragment = payDialogFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each create copies activity and fragment into a fresh instance, so every run adds the
        // same fragment object.
        return (Continuation<Unit>) (Continuation) new ShowPayHintSuspend(this.activity, this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowPayHintSuspend) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        FragmentActivity host = this.activity;
        // Returns without showing when the activity is null or already destroyed by the time this
        // runs.
        if (host == null ? true : host.isDestroyed()) {
            return Unit.INSTANCE;
        }
        z_2 self = host.L();
        self.getClass();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(self);
        // The tag matches the one PayController uses for PayTypeFragment.
        transaction.g(0, this.fragment, "PayGongBaWayHintFragment", 1);
        transaction.d();
        y_2 pending = host.L();
        pending.x(true);
        pending.E();
        return Unit.INSTANCE;
    }
}
