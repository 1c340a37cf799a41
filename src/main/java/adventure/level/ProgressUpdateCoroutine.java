/*
 * A one-shot coroutine body that copies the activity's startTime and lastTime into the progress
 * bar as its maximum and current value, then marks the icon as playing. create builds a fresh
 * instance bound to the same activity, and invoke runs that instance straight through
 * invokeSuspend, which never suspends.
 */
package adventure.level;

import android.widget.ImageView;

import app.nav.ResourceIds;
import com.evmeria.android.ilisten.watch.adventure.ui.GamePlayActivity;
import com.evmeria.android.ilisten.watch.widget.QProgress;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.evmeria.android.ilisten.watch.adventure.ui.GamePlayActivity$startUpdatingCallbackWithPosition$1$1$1$1", f = "GamePlayActivity.kt", l = {}, m = "invokeSuspend")
public final class ProgressUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final GamePlayActivity activity;

    public ProgressUpdateCoroutine(GamePlayActivity gamePlayActivity, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the two arguments that invoke takes, a scope and a continuation.
        super(2, continuation);
        this.activity = gamePlayActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ProgressUpdateCoroutine(this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but never used, so only the continuation affects the run.
        return ((ProgressUpdateCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    // Pushes the current playback position into the progress bar
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the coroutine was resumed with one, before any view is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        ((QProgress) this.activity.findCachedView(ResourceIds.mRoleItemProgressPB)).setMax(this.activity.startTime);
        QProgress progress = (QProgress) this.activity.findCachedView(ResourceIds.mRoleItemProgressPB);
        progress.currentProgress = this.activity.lastTime;
        // Direct field assignment does not redraw, so invalidate is required.
        progress.invalidate();
        ((ImageView) this.activity.findCachedView(ResourceIds.mPlayAudioStateImg))
                .setImageResource(com.evmeria.android.ilisten.watch.R.drawable.icon_play_state_ing);
        return kotlin.Unit.INSTANCE;
    }
}
