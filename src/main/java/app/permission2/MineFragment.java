/*
 * A Kotlin suspend lambda written out by hand. invoke builds a fresh instance through create and
 * runs it. invokeSuspend is a two-step state machine keyed by label: it makes one suspending call
 * and then completes with Unit.
 */
package app.permission2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.task2.UserSession;

/**
 * Coroutine body PlaybackStep launches when a member's chapter is still locked: the member info is
 * fetched again from the server, so a membership the device had not heard of yet is taken over.
 */
public final class MineFragment extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * 0 before refreshUserInfo is called and 1 after it. Any other value means the coroutine was
     * resumed out of order.
     */
    public int label;

    public MineFragment(Continuation<? super MineFragment> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance for each launch, so every run starts at label 0.
        return (Continuation<Unit>) (Continuation) new MineFragment((Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((MineFragment) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call so that, if it suspends, the resumption enters case 1
                // instead of refreshing again.
                this.label = 1;
                if (UserSession.INSTANCE.refreshUserInfo(null, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failed refresh arrives here as a failure result and is rethrown to the
                // launching scope.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
