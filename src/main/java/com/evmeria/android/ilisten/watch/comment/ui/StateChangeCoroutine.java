/*
 * Suspend lambda that applies a RefreshView state to the submit screen's StateLayoutBinding by the
 * state's ordinal. Ordinal 0 shows the loading layout and hides the error and empty layouts.
 * Ordinal 2 hides all three. Any other ordinal leaves the visibilities unchanged.
 * CommentSubmitActivity launches it on the main dispatcher through notifyStateChanged.
 */
package com.evmeria.android.ilisten.watch.comment.ui;

import app.daddy.support.e_2;

import com.evmeria.android.ilisten.watch.widget.RefreshView;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.comment.ui.CommentSubmitActivity$notifyStateChanged$1", f = "CommentSubmitActivity.kt", l = {}, m = "invokeSuspend")
public final class StateChangeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RefreshView.RefreshState state;
    public final CommentSubmitActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance through create and runs it at once.
        return ((StateChangeCoroutine) (Object) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public StateChangeCoroutine(RefreshView.RefreshState refreshState, CommentSubmitActivity commentSubmitActivity,
            kotlin.coroutines.Continuation<? super StateChangeCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.state = refreshState;
        this.activity = commentSubmitActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // The copy keeps the same state and activity and takes only the new continuation.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new StateChangeCoroutine(this.state, this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e_2.T(obj);
        // Branching is by position in the enum, so reordering RefreshView.RefreshState changes
        // which states reach each branch.
        int ordinal = this.state.ordinal();
        if (ordinal == 0) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            CommentSubmitActivity.access$getRatingBinding(this.activity).loadingLayout.setVisibility(0);
            CommentSubmitActivity.access$getRatingBinding(this.activity).errorLayout.setVisibility(8);
            CommentSubmitActivity.access$getRatingBinding(this.activity).emptyLayout.setVisibility(8);
        } else if (ordinal == 2) {
            CommentSubmitActivity.access$getRatingBinding(this.activity).loadingLayout.setVisibility(8);
            CommentSubmitActivity.access$getRatingBinding(this.activity).errorLayout.setVisibility(8);
            CommentSubmitActivity.access$getRatingBinding(this.activity).emptyLayout.setVisibility(8);
        }
        return kotlin.Unit.INSTANCE;
    }
}
