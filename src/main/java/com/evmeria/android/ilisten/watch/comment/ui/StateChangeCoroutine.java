package com.evmeria.android.ilisten.watch.comment.ui;

import app.daddy.support.e_2;

import com.evmeria.android.ilisten.watch.widget.RefreshView;

import ee.d_2;
import ee.g_2;

import ie.p_2;

/**
 * Applies one RefreshState to the loading, error and empty views of CommentSubmitActivity.
 */
@d_2(c = "com.evmeria.android.ilisten.watch.comment.ui.CommentSubmitActivity$notifyStateChanged$1", f = "CommentSubmitActivity.kt", l = {}, m = "invokeSuspend")
public final class StateChangeCoroutine extends g_2 implements p_2 {
    public final RefreshView.RefreshState state;
    public final CommentSubmitActivity activity;

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((StateChangeCoroutine) (Object) b(obj, (ce.d_2) obj2)).n(ae.p_2.a);
    }

    public StateChangeCoroutine(RefreshView.RefreshState refreshState, CommentSubmitActivity commentSubmitActivity,
            ce.d_2<? super StateChangeCoroutine> continuation) {
        super(2, (ce.d_2) continuation);
        this.state = refreshState;
        this.activity = commentSubmitActivity;
    }

    @Override
    public final ce.d_2<ae.p_2> b(Object obj, ce.d_2<?> continuation) {
        // Copies state and activity into a new instance for the given continuation.
        return (ce.d_2<ae.p_2>) (ce.d_2) new StateChangeCoroutine(this.state, this.activity, (ce.d_2) continuation);
    }

    @Override
    public final Object n(Object obj) {
        e_2.T(obj);
        // Branches on enum position, not name, so reordering RefreshState's constants changes the
        // behaviour. Position 0 shows only the loading view; position 2 hides all three; any other
        // position leaves the views as they are.
        int ordinal = this.state.ordinal();
        if (ordinal == 0) {
            CommentSubmitActivity.access$getRatingBinding(this.activity).loadingView.setVisibility(0);
            CommentSubmitActivity.access$getRatingBinding(this.activity).errorView.setVisibility(8);
            CommentSubmitActivity.access$getRatingBinding(this.activity).emptyView.setVisibility(8);
        } else if (ordinal == 2) {
            CommentSubmitActivity.access$getRatingBinding(this.activity).loadingView.setVisibility(8);
            CommentSubmitActivity.access$getRatingBinding(this.activity).errorView.setVisibility(8);
            CommentSubmitActivity.access$getRatingBinding(this.activity).emptyView.setVisibility(8);
        }
        return ae.p_2.a;
    }
}
