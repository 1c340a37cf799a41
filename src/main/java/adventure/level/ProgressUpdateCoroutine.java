package adventure.level;

import android.widget.ImageView;

import app.nav.ResourceIds;
import com.evmeria.android.ilisten.watch.adventure.ui.GamePlayActivity;
import com.evmeria.android.ilisten.watch.widget.QProgress;

/**
 * Coroutine body that copies the activity's polled position into the progress bar on each tick.
 */
@ee.d_2(c = "com.evmeria.android.ilisten.watch.adventure.ui.GamePlayActivity$startUpdatingCallbackWithPosition$1$1$1$1", f = "GamePlayActivity.kt", l = {}, m = "invokeSuspend")
public final class ProgressUpdateCoroutine extends ee.g_2 implements ie.p_2 {
    public final GamePlayActivity activity;

    public ProgressUpdateCoroutine(GamePlayActivity gamePlayActivity, ce.d_2 continuation) {
        super(2, continuation);
        this.activity = gamePlayActivity;
    }

    @Override
    public final ce.d_2<ae.p_2> b(Object obj, ce.d_2<?> continuation) {
        // Each launch gets a fresh instance that shares only the activity reference.
        return (ce.d_2<ae.p_2>) (ce.d_2) new ProgressUpdateCoroutine(this.activity, (ce.d_2) continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((ProgressUpdateCoroutine) (Object) b((re.w_2) obj, (ce.d_2) obj2)).n(ae.p_2.a);
    }

    // Pushes the current playback position into the progress bar
    @Override
    public final Object n(Object obj) {
        ae.e_2.T(obj);
        ((QProgress) this.activity.findCachedView(ResourceIds.mRoleItemProgressPB)).setMax(this.activity.startTime);
        QProgress progress = (QProgress) this.activity.findCachedView(ResourceIds.mRoleItemProgressPB);
        progress.currentProgress = this.activity.lastTime;
        progress.invalidate();
        ((ImageView) this.activity.findCachedView(ResourceIds.mPlayAudioStateImg))
                .setImageResource(com.evmeria.android.ilisten.watch.R.drawable.icon_play_state_ing);
        return ae.p_2.a;
    }
}
