/*
 * Handles clicks in DanmakuListActivity. Action 0 restarts, resumes or holds playback depending on
 * PlayerManager's state, and any other action hides the ad group.
 */
package app.danmaku;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import app.nav.ResourceIds;
import com.evmeria.android.ilisten.watch.danmaku.DanmakuListActivity;
import kotlin.jvm.internal.Intrinsics;
import player.PlayerManager;
import analytics.Analytics;
import util.ToastUtils;

public final class ListClickListener implements View.OnClickListener {
    public final int action;
    public final DanmakuListActivity activity;

    public ListClickListener(DanmakuListActivity danmakuListActivity, int i) {
        this.action = i;
        this.activity = danmakuListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DanmakuListActivity danmakuListActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = DanmakuListActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(danmakuListActivity, "this$0");
                PlayerManager playerManager = PlayerManager.instance;
                int playbackState = PlayerManager.getPlaybackState();
                // States 0, 1, 2 and 7 restart through restorePlayback, and 3 resumes. State 6
                // shows a short toast saying the audio is still loading. Any other state is
                // ignored.
                if (playbackState == 0 || playbackState == 1 || playbackState == 2) {
                    // playSource is set only on the restore paths and is left as it is on resume.
                    Analytics.playSource = "danmaku_list";
                    PlayerManager.restorePlayback();
                    return;
                } else if (playbackState == 3) {
                    PlayerManager.resume();
                    return;
                } else if (playbackState != 6) {
                    if (playbackState != 7) {
                        return;
                    }
                    Analytics.playSource = "danmaku_list";
                    PlayerManager.restorePlayback();
                    return;
                } else {
                    ToastUtils.show(danmakuListActivity, "音频加载中，请稍后...", 0);
                    return;
                }
            default:
                int i2 = DanmakuListActivity.DEFAULT_INDEX;
                // Hides the ad group with visibility 8, which is View.GONE, so the group also
                // takes no layout space.
                Intrinsics.checkNotNullParameter(danmakuListActivity, "this$0");
                ((Group) danmakuListActivity.findCachedView(ResourceIds.mDanmakuAdGroup)).setVisibility(8);
                return;
        }
    }
}
