/*
 * A single LiveData Observer class serves several PlayingActivity streams, and kind decides how
 * each value is read and which views it updates. The streams are: like and unlike responses, the
 * liked flag, the playback state code, chapter info, an integer for the seek bar's secondary
 * progress, and a processing flag. The cast in each branch must match the stream the observer was
 * registered on, or it throws ClassCastException. The chapter-info branch works with
 * PlayingRunnable: it schedules the switch to the end layout and, through pendingRefresh, switches
 * back when a new single-page chapter arrives.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;
import com.evmeria.android.ilisten.watch.play.widget.PlayStatus;
import com.evmeria.android.ilisten.watch.play.widget.PlayStatusView;
import com.seldatra.android.network.ResponseResult;
import com.seldatra.android.player.ui.AudioSeekBar;

import app.core.WorkerThreadTask;
import kotlinx.coroutines.Dispatchers;
import item.info.ItemInfo;
import logging.Logger;
import app.nav.ResourceIds;
import player.PlayerManager;
import seekbar.ProgressTicker;
import app.task2.UserSession;
import app.sync.records.SyncScopeUtils;
import app.danmaku.DanmakuViewModel;

public final class PlayingObserver implements Observer {
    /**
     * Selects the branch in onChanged; any value other than 0 to 5 falls through to the
     * processing-flag branch.
     */
    public final int kind;
    public final PlayingActivity activity;

    public PlayingObserver(PlayingActivity playingActivity, int i) {
        this.kind = i;
        this.activity = playingActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    PlayingActivity playingActivity = this.activity;
                    // Only successful like responses change the like state; failures leave the UI
                    // as it was.
                    if (((ResponseResult) obj).isSuccess()) {
                        playingActivity.updateLikeState(true);
                    }
                    return;
                }
            case 1:
                {
                    PlayingActivity playingActivity2 = this.activity;
                    // Unlike responses mirror case 0 and mark the item as not liked.
                    if (((ResponseResult) obj).isSuccess()) {
                        playingActivity2.updateLikeState(false);
                    }
                    return;
                }
            case 2:
                {
                    PlayingActivity playingActivity3 = this.activity;
                    Boolean liked = (Boolean) obj;
                    ImageView imageView;
                    int resId;
                    // Picks the filled or the outline like icon for the cached like image.
                    if (liked) {
                        imageView = (ImageView) playingActivity3.findCachedView(ResourceIds.mPlayLikeImg);
                        resId = R.drawable.icon_liked;
                    } else {
                        imageView = (ImageView) playingActivity3.findCachedView(ResourceIds.mPlayLikeImg);
                        resId = R.drawable.icon_like;
                    }
                    imageView.setImageResource(resId);
                    return;
                }
            case 3:
                {
                    PlayingActivity playingActivity4 = this.activity;
                    Integer state = (Integer) obj;
                    // State codes map to the status view as follows: 6 to CONNECT, 3 to ING, and
                    // 0, 1, 2 and 7 to PAUSED. Any other code leaves the view's state unchanged.
                    if (state != null && state.intValue() == 6) {
                        ((PlayStatusView) playingActivity4.findCachedView(ResourceIds.mCoolPlayStatusView))
                                .setState(PlayStatus.State.CONNECT);
                    } else if (state != null && state.intValue() == 3) {
                        ((PlayStatusView) playingActivity4.findCachedView(ResourceIds.mCoolPlayStatusView))
                                .setState(PlayStatus.State.ING);
                    } else if (state != null
                            && (state.intValue() == 2
                                    || state.intValue() == 1
                                    || state.intValue() == 0
                                    || state.intValue() == 7)) {
                        ((PlayStatusView) playingActivity4.findCachedView(ResourceIds.mCoolPlayStatusView))
                                .setState(PlayStatus.State.PAUSED);
                    }
                    // While the user is dragging the bar, state updates do not touch it, so they
                    // cannot fight the drag.
                    if (!playingActivity4.isSeeking) {
                        AudioSeekBar audioSeekBar = (AudioSeekBar)
                                playingActivity4.findCachedView(ResourceIds.mPlaySeekBar);
                        int intValue3 = state;
                        Logger.debug("PLAY", "AudioSeekBar, onStateChanged=" + intValue3);
                        // The state code itself is written into the bar's progress field.
                        audioSeekBar.progress = intValue3;
                        // Only states 3 and 6 keep the ticker running; any other state clears
                        // tracking and removes the pending progressTracker callbacks.
                        if (intValue3 != 3 && intValue3 != 6) {
                            audioSeekBar.tracking = false;
                            audioSeekBar.removeCallbacks(audioSeekBar.progressTracker);
                        } else if (!audioSeekBar.tracking && audioSeekBar.audioProgressHandler != null) {
                            audioSeekBar.tracking = true;
                            ProgressTicker ticker = new ProgressTicker(audioSeekBar, 3);
                            // The ticker runs wrapped in a WorkerThreadTask on a scope that uses
                            // the default coroutine dispatcher, off the main thread.
                            SyncScopeUtils.launch(
                                    SyncScopeUtils.createScope(Dispatchers.getDefault()),
                                    null,
                                    0,
                                    new WorkerThreadTask(ticker, null),
                                    3);
                        }
                    }
                    return;
                }
            case 4:
                {
                    PlayingActivity playingActivity5 = this.activity;
                    final ItemInfo info = (ItemInfo) obj;
                    ((TextView) playingActivity5.findCachedView(ResourceIds.mPlayChapterNameLabel))
                            .setText(info.summary);
                    // User info is refreshed only while the player has a current item.
                    if (PlayerManager.getCurrentPlayItem() != null) {
                        ((DanmakuViewModel) playingActivity5.userViewModel.getValue()).refreshUserInfo();
                    }
                    ItemInfo itemInfo = playingActivity5.chapterAdapter;
                    // chapterAdapter holds the previous info, and null counts as page index 0. A
                    // changed page index on single-page info (pageSize 1) triggers the buy-button
                    // logic; for example, previous index 0 and new index 3 with pageSize 1 enters
                    // this branch.
                    if ((itemInfo != null ? itemInfo.pageIndex : 0) != info.pageIndex
                            && info.pageSize == 1) {
                        ((ConstraintLayout) playingActivity5.findCachedView(ResourceIds.buyBtn)).setVisibility(0);
                        UserSession userSession = UserSession.INSTANCE;
                        // Logged-in VIP users never see the buy button, and their label is
                        // selected at once.
                        if (UserSession.isLoggedIn() && userSession.isVip()) {
                            ((ConstraintLayout) playingActivity5.findCachedView(ResourceIds.buyBtn))
                                    .setVisibility(8);
                            ((TextView) playingActivity5.findCachedView(ResourceIds.mPlayChapterNameLabel))
                                    .setSelected(true);
                        } else {
                            // PlayingRunnable sets pendingRefresh after it moves to the end
                            // layout. Here the base layout is restored with the same 700 ms
                            // transition, and the flag is cleared so the restore happens only
                            // once.
                            if (playingActivity5.pendingRefresh) {
                                ((ConstraintLayout) playingActivity5.findCachedView(ResourceIds.buyBtn))
                                        .setVisibility(0);
                                playingActivity5.pendingRefresh = false;
                                ConstraintSet constraintSet = new ConstraintSet();
                                constraintSet.clone(playingActivity5, R.layout.activity_playing_layout);
                                Transition changeBounds = new ChangeBounds();
                                changeBounds.setInterpolator(
                                        new AnticipateOvershootInterpolator(1.0f));
                                changeBounds.setDuration(700L);
                                // beginDelayedTransition must run before applyTo so that the
                                // constraint change is animated instead of snapping into place.
                                TransitionManager.beginDelayedTransition(
                                        (ConstraintLayout) playingActivity5.findCachedView(ResourceIds.cc1),
                                        changeBounds);
                                ConstraintLayout layout = (ConstraintLayout) playingActivity5.findCachedView(ResourceIds.cc1);
                                constraintSet.applyTo(layout);
                                layout.setConstraintSet(null);
                                playingActivity5.updateDanmakuButton();
                                playingActivity5.hideShareButton();
                                playingActivity5.showCommentEntry();
                            }
                            // After 5 s, PlayingRunnable kind 1 switches to the end layout and
                            // sets pendingRefresh again; it checks isDestroyed because the
                            // activity may be gone by then.
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(
                                            new PlayingRunnable(playingActivity5, 1), 5000L);
                        }
                    } else {
                        ((TextView) playingActivity5.findCachedView(ResourceIds.mPlayChapterNameLabel)).setSelected(true);
                        // A pageSize other than 1 hides the buy button, while the same page index
                        // with pageSize 1 leaves its visibility as it was.
                        if (info.pageSize != 1) {
                            ((ConstraintLayout)
                                            playingActivity5.findCachedView(ResourceIds.buyBtn))
                                    .setVisibility(8);
                        }
                    }
                    // Stored last so that the next value is compared against this one.
                    playingActivity5.chapterAdapter = info;
                    return;
                }
            case 5:
                {
                    PlayingActivity playingActivity6 = this.activity;
                    // The integer is passed unchanged to the seek bar's secondary progress.
                    Integer num = (Integer) obj;
                    ((AudioSeekBar) playingActivity6.findCachedView(ResourceIds.mPlaySeekBar))
                            .setSecondaryProgress(num);
                    return;
                }
            default:
                {
                    PlayingActivity playingActivity7 = this.activity;
                    Boolean bool = (Boolean) obj;
                    // Fallback branch: stores the flag that the activity keeps as isProcessing.
                    playingActivity7.isProcessing = bool.booleanValue();
                    return;
                }
        }
    }
}
