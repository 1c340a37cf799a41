/*
 * Kotlin Function1 callback for PlayingActivity. When handed a successful Resource, it stores the
 * DanmakuConfig that Resource carries as the activity's playConfig and refreshes the danmaku
 * button; other results are ignored. It returns Unit in every case.
 */
package app.guide;

import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;

import kotlin.Unit;
import app.danmaku3.DanmakuConfig;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import resource.Resource;

public final class PlayerBindingLambda extends Lambda implements Function1 {
    public final PlayingActivity activity;

    public PlayerBindingLambda(PlayingActivity playingActivity) {
        // Arity 1, matching Function1.
        super(1);
        this.activity = playingActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource value = (Resource) obj;
        if (value.isSuccess()) {
            DanmakuConfig danmakuConfig = (DanmakuConfig) value.data;
            PlayingActivity playingActivity = this.activity;
            playingActivity.playConfig = danmakuConfig;
            playingActivity.updateDanmakuButton();
        }
        return Unit.INSTANCE;
    }
}
