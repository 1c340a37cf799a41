/*
 * Drives the player screen: it reads the playing story from PlayerManager, binds click targets,
 * the seek bar and the view models' LiveData to views, and routes user actions back to
 * PlayerManager and its controller. initLayout registers the activity on the EventBus and initData
 * adds the view model's player listener and a volume receiver; onDestroy undoes these and detaches
 * the seek bar callbacks. Views are looked up through findCachedView, which memoizes findViewById
 * results. Rapid clicks are filtered by a timestamp shared in ClickGuard, and several navigation
 * and skip actions are blocked while isProcessing is set.
 */
package com.evmeria.android.ilisten.watch.play.ui;

import kotlin.Lazy;

import analytics.Analytics;
import androidx.lifecycle.LifecycleOwnerKt;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;

import adventure.level.ClickDispatcher;

import analytics.EventBuilder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.adventure.dialog.NavigationClickListener;
import app.audio.NextAction;
import app.audio.PlayerController;
import app.audio.PreviousAction;
import app.audio.SeekAction;
import app.core2.AppHelper;
import app.danmaku.DanmakuViewModel;
import app.danmaku3.DanmakuConfig;
import app.guide.GuideDialogFragment;
import app.guide.GuideEventHandler;
import app.guide.GuideShowRunnable;
import app.guide.PlayerBindingLambda;
import app.guide.PlayingDialogListener;
import app.guide.PlayingObserver;
import app.guide.PlayingRunnable;
import app.guide.PlayingTouchListener;
import app.guide.StreamVolumeCoroutine;
import app.mine.CallbackObserver;
import app.nav.ResourceIds;
import app.permission2.FunctionGateStep;
import app.permission2.StepChain;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.comment.ui.CommentInfoActivity;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.danmaku.DanmakuListActivity;
import com.evmeria.android.ilisten.watch.play.util.VolumeChangeUtil;
import com.evmeria.android.ilisten.watch.play.widget.PlayStatusView;
import com.evmeria.android.ilisten.watch.story.ui.MainActivity;
import com.evmeria.android.ilisten.watch.story.ui.StoryListActivity;
import com.seldatra.android.player.ui.AudioSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import player.PlayerManager;
import player.SetPlayListNextCoroutine;

import item.info.ItemInfo;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import util.LocalStore;
import util.ToastUtils;

import guard.ClickGuard;

import playback.status.StatusFlag;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import media.MediaItem;

import playlist.PlayListMap;

import app.play.viewmodel.AudioPlayViewModel;
import app.play.viewmodel.VolumeViewModel;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放界面
 */
public final class PlayingActivity extends BaseActivity
        implements View.OnClickListener, AudioSeekBar.SeekBarChangedListener, AudioSeekBar.AudioProgressHandler {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Maps boxed view ids to views already found by findCachedView; only non-null lookups are
     * stored, so an id missing from the layout is searched again on every call.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Danmaku settings read by updateDanmakuButton and by the danmaku click; both require it to be
     * non-null with dmk_open equal to 1. Cleared in onDestroy.
     */
    public DanmakuConfig playConfig;

    public ItemInfo chapterAdapter;

    /**
     * When true, taps on the chapter list, the name labels, next and previous do nothing, though
     * the next and previous analytics events are still sent.
     */
    public boolean isProcessing;
    public boolean pendingRefresh;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch, while the user drags the seek bar.
     */
    public boolean isSeeking;
    /**
     * False until the first onResume, so only later resumes post the delayed PlayingRunnable.
     */
    public boolean hasResumed;

    public VolumeChangeUtil volumeUtil;

    /**
     * Only builds lazies here; each view model is created on the first getValue, and
     * ViewModelProvider returns the same instance from this activity's store on later calls.
     */
    public PlayingActivity() {
        final class PlayViewModelInit extends Lambda implements Function0 {
            PlayViewModelInit() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ViewModel model = new ViewModelProvider(PlayingActivity.this).get(AudioPlayViewModel.class);
                return (AudioPlayViewModel) model;
            }
        }
        playViewModel = kotlin.LazyKt.lazy(new PlayViewModelInit());

        final class UserViewModelInit extends Lambda implements Function0 {
            UserViewModelInit() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ViewModel model = new ViewModelProvider(PlayingActivity.this).get(DanmakuViewModel.class);
                return (DanmakuViewModel) model;
            }
        }
        userViewModel = kotlin.LazyKt.lazy(new UserViewModelInit());

        DefaultFactoryProvider factoryProvider = new DefaultFactoryProvider(this);
        // VolumeViewModel is resolved from the activity's store through ViewModelStoreProvider and
        // the default factory through DefaultFactoryProvider, both evaluated only when the lazy is
        // first read.
        viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(VolumeViewModel.class),
                new ViewModelStoreProvider(this), factoryProvider);
    }

    /**
     * Opens this screen from any Context with no extras, since the activity takes its state from
     * PlayerManager rather than from the intent.
     */
    public static final class Launcher {
        public static void start(Context caller) {
            Intent intent = new Intent(caller, PlayingActivity.class);
            caller.startActivity(intent);
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // With nothing playing, the user is sent to MainActivity and none of the observers,
        // listeners or volume hooks below are set up.
        ChapterPage playingStory = PlayerManager.getPlayingStory();

        if (playingStory == null) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
        } else {
            AppHelper.initNetwork();

            AppHelper.INSTANCE.components.getClass();
            // The guide is considered while the listGuide preference is true, which is also its
            // value when the key is absent.
            boolean showListGuide = LocalStore.getPreferences().getBoolean("listGuide", true);

            if (showListGuide) {
                int guideState = GuideDialogFragment.stateFlag;
                ImageView chaptersView = (ImageView) this.findCachedView(ResourceIds.mPlayChaptersImg);
                PlayingDialogListener dialogListener = new PlayingDialogListener(this);
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                String tag = "GuideDialogFragment";
                // A fragment already tagged GuideDialogFragment means no second guide is
                // scheduled. Posting to the chapters image runs the runnable on a later
                // main-thread pass, once that view is in the hierarchy.
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment == null) {
                    chaptersView.post(new GuideShowRunnable(this, chaptersView, dialogListener));
                }
            }

            updateCommentBadge();

            AudioPlayViewModel v = getViewModel();
            // These observers are bound to this activity's lifecycle, so LiveData drops them when
            // it is destroyed; the player listener below is not, which is why onDestroy removes it
            // explicitly.
            v.audioIdSource.observe(this, new PlayingObserver(this, 0));
            v.chapterIdSource.observe(this, new PlayingObserver(this, 1));
            v.favoriteLive.observe(this, new PlayingObserver(this, 2));

            // Added to the shared PlayerManager instance; must stay paired with the removeListener
            // call in onDestroy.
            PlayerManager.addListener(PlayerManager.instance, v.playerListener);
            v.progressLive.observe(this, new PlayingObserver(this, 3));
            v.playInfoLive.observe(this, new PlayingObserver(this, 4));
            v.positionLive.observe(this, new PlayingObserver(this, 5));
            v.loadingLive.observe(this, new PlayingObserver(this, 6));

            // Danmaku settings come from the DanmakuViewModel's LiveData and are handed to
            // PlayerBindingLambda through a CallbackObserver.
            LiveData dmkConfig = ((DanmakuViewModel) userViewModel.getValue()).dmkConfigLiveData;
            PlayerBindingLambda binding = new PlayerBindingLambda(this);
            dmkConfig.observe(this, new CallbackObserver(binding, 5));

            v.titleLive.observe(this, new GuideEventHandler(1));
            // Requests the favorite state; onMessageEvent repeats this request when a login status
            // event arrives for a logged-in user.
            v.loadFavorite();

            // Each system volume change launches StreamVolumeCoroutine, the same work onResume
            // starts; launchWhenResumed holds it until the activity is resumed, so changes made
            // while paused are handled on return.
            volumeUtil = new VolumeChangeUtil(this);
            volumeUtil.setVolumeChangeListener(new VolumeChangeUtil.VolumeChangeListener() {
                @Override
                public final void onVolumeChanged() {
                    PlayingActivity activity = PlayingActivity.this;
                    LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed(new StreamVolumeCoroutine(activity, null));
                }
            });
        }
    }

    /**
     * 设置喜欢状态
     */
    public final void updateLikeState(boolean liked) {
        // Stores the new state on the view model first, then reads it back to pick icon and toast:
        // true shows icon_liked with 收藏成功, false shows icon_like with 取消收藏.
        getViewModel().isFavorite = liked;
        String message;
        if (getViewModel().isFavorite) {
            ((ImageView) this.findCachedView(ResourceIds.mPlayLikeImg)).setImageResource(R.drawable.icon_liked);
            message = "收藏成功";
        } else {
            ((ImageView) this.findCachedView(ResourceIds.mPlayLikeImg)).setImageResource(R.drawable.icon_like);
            message = "取消收藏";
        }

        ToastUtils.show(this, message, 0);
    }


    public final void updateCommentBadge() {
        // The badge is visible while the commentNew preference is false or absent; the comment
        // click sets it to true, after which this call hides the badge.
        if (!LocalStore.getPreferences().getBoolean("commentNew", false)) {
            ((AppCompatImageView) this.findCachedView(ResourceIds.ivNews)).setVisibility(View.VISIBLE);
        } else {
            ((AppCompatImageView) this.findCachedView(ResourceIds.ivNews)).setVisibility(View.GONE);
        }

    }

    /**
     * Makes the comment entry visible; initViews calls this on every creation of the screen.
     */
    public final void showCommentEntry() {
        AppHelper.initNetwork();
        ((ConstraintLayout) this.findCachedView(ResourceIds.mCommentLayout)).setVisibility(View.VISIBLE);
    }

    /**
     * The button is visible only when playConfig is set and dmk_open equals 1; a null config or
     * any other value, for example dmk_open 0, gives GONE.
     */
    public final void updateDanmakuButton() {
        DanmakuConfig config = this.playConfig;
        int visibility;
        ImageView danmakuView;
        if (config != null) {
            visibility = View.VISIBLE;
            if (config.dmk_open == 1) {
                AppHelper.initNetwork();
                danmakuView = (ImageView) this.findCachedView(ResourceIds.mDanmaku);
            } else {
                danmakuView = (ImageView) this.findCachedView(ResourceIds.mDanmaku);
                visibility = View.GONE;
            }
        } else {
            danmakuView = (ImageView) this.findCachedView(ResourceIds.mDanmaku);
            visibility = View.GONE;
        }
        danmakuView.setVisibility(visibility);
    }

    /**
     * Hides the share view; initViews still attaches its click listener right after this call.
     */
    public final void hideShareButton() {
        ImageView shareView = (ImageView) this.findCachedView(ResourceIds.inc_share);
        AppHelper.INSTANCE.getClass();
        shareView.setVisibility(View.GONE);
    }


    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the bar's own progress updates while the user drags: tracking is cleared, any
        // pending progressTracker post is removed, and isSeeking is raised.
        AudioSeekBar audioSeekBar = (AudioSeekBar) this.findCachedView(ResourceIds.mPlaySeekBar);
        audioSeekBar.tracking = false;
        audioSeekBar.removeCallbacks(audioSeekBar.progressTracker);
        this.isSeeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.isSeeking = false;
        // The bar's progress value is used directly as the seek position and wrapped in a
        // SeekAction handed to runWhenConnected. An unset playerControl throws
        // UninitializedPropertyAccessException instead of seeking.
        long position = (long) seekBar.getProgress();
        PlayerController control = PlayerManager.playerControl;
        if (control != null) {
            control.runWhenConnected(new SeekAction(control, position));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playerControl");
            throw null;
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar) {
    }

    @Override
    public final long getBufferedPosition() {
        // Three outcomes: -1 when the controller is not connected, the playback state's buffered
        // position when a controller and state exist, and 0 when connected but either is null. An
        // unset playerControl throws before any of these.
        PlayerController control = PlayerManager.playerControl;
        if (control == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerControl");
            throw null;
        }

        long position;
        if (!control.isConnected()) {
            position = -1L;
        } else {
            MediaControllerCompat controller = control.controller;
            if (controller != null) {
                PlaybackStateCompat state = controller.getPlaybackState();
                if (state != null) {
                    return state.getBufferedPosition();
                }
            }
            position = 0L;
        }
        return position;
    }

    @Override
    public void onClick(View v) {
        // 500 毫秒内的重复点击忽略
        long now = SystemClock.elapsedRealtime();
        // Debounce shared through ClickGuard.lastClickTime: a click 1 to 499 ms after the last
        // accepted one is dropped without updating the timestamp. Example: accepted at 1000, a
        // click at 1300 is dropped, one at 1600 is accepted and stored. An elapsed time of 0 or
        // below is accepted.
        long elapsed = now - ClickGuard.lastClickTime;
        boolean tooSoon;
        if (0L < elapsed && elapsed < 500L) {
            tooSoon = true;
        } else {
            ClickGuard.lastClickTime = now;
            tooSoon = false;
        }

        if (!tooSoon) {
            Intent intent;
            ChapterPage story;
            ChapterMedia media;
            EventBuilder event;
            // Each branch matches a view id wired in initViews; any other id falls to default and
            // does nothing.
            switch (v.getId()) {
                case R.id.mPlayChaptersImg:
                    story = PlayerManager.getPlayingStory();
                    // Needs a playing story and isProcessing false; otherwise the tap is ignored.
                    if (story != null && !this.isProcessing) {
                        intent = new Intent(this, PlayingChapterListActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                case R.id.mPlayVolumeImg:
                    AppHelper.INSTANCE.getClass();
                    intent = new Intent(this, VolumeActivity.class);
                    this.startActivity(intent);
                    break;
                case R.id.mCommentLayout:
                    story = PlayerManager.getPlayingStory();
                    if (story != null) {
                        // Opens comments for the playing story's id; the first visit flips
                        // commentNew to true and refreshes the badge. apply writes to disk
                        // asynchronously, but the in-memory preference already reads true when
                        // updateCommentBadge runs.
                        String storyId = story.storyId;
                        intent = new Intent(this, CommentInfoActivity.class);
                        intent.putExtra("storyId", storyId);
                        this.startActivity(intent);
                        boolean commentSeen = LocalStore.getPreferences().getBoolean("commentNew", false);
                        if (!commentSeen) {
                            SharedPreferences.Editor editor = LocalStore.getPreferences().edit();
                            editor.putBoolean("commentNew", true);
                            editor.apply();
                            this.updateCommentBadge();
                        }
                    }
                    break;

                case R.id.mPlayAudioNameLabel:
                case R.id.mPlayChapterNameLabel:
                    if (!this.isProcessing) {
                        // The cached story id is passed as cateUrl, or an empty string when none
                        // is cached; title is blank and from is set to playList.
                        String cateUrl = PlayerManager.cachedStoryId;
                        if (cateUrl == null) {
                            cateUrl = "";
                        }

                        intent = new Intent(this, StoryListActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("cateUrl", cateUrl);
                        intent.putExtra("from", "playList");
                        this.startActivity(intent);
                    }
                    break;
                case R.id.mPlayLikeImg:
                    UserSession.INSTANCE.getClass();
                    // Logged-out users get a login tip and a QR login flow titled favorite,
                    // launched on a main-thread scope; the favorite state itself is left
                    // unchanged.
                    if (!UserSession.isLoggedIn()) {
                        ToastUtils.showRes(R.string.story_like_tip_login);
                        QrInfo qrInfo = new QrInfo();
                        qrInfo.title = "favorite";
                        qrInfo.status = 0;
                        qrInfo.subtitle = null;
                        qrInfo.content = null;
                        qrInfo.width = null;
                        qrInfo.height = null;
                        qrInfo.token = null;
                        qrInfo.extra = null;
                        qrInfo.sessionId = null;

                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();

                        SyncScopeUtils.launch(SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, 0,
                                new LoginQrLaunch(this, qrInfo, null), 3);
                    } else {
                        // The current state picks the direction: already favorite sends
                        // click_unfavorite and posts the story id to chapterIdInput, otherwise
                        // click_favorite and audioIdInput. The story id must be a decimal int,
                        // since Integer.parseInt throws NumberFormatException otherwise.
                        if (getViewModel().isFavorite) {
                            event = androidx.viewpager2.adapter.a_2.c(null, "click_unfavorite", "1", "refer", "playcontrol");
                            // Audio and chapter ids are attached only when a media item is
                            // current; the event is sent either way.
                            media = PlayerManager.getCurrentPlayItem();
                            if (media != null) {
                                event.putString("audio_id", media.storyId);
                                event.putString("chapter_id", media.chapterId);
                            }

                            event.send(false);
                            AudioPlayViewModel viewModel = this.getViewModel();
                            story = PlayerManager.getPlayingStory();
                            if (story != null) {
                                int storyIdValue = Integer.parseInt(story.storyId);
                                viewModel.chapterIdInput.postValue(storyIdValue);
                            }
                        } else {
                            event = androidx.viewpager2.adapter.a_2.c(null, "click_favorite", "1", "refer", "playcontrol");
                            media = PlayerManager.getCurrentPlayItem();
                            if (media != null) {
                                event.putString("audio_id", media.storyId);
                                event.putString("chapter_id", media.chapterId);
                            }

                            event.send(false);
                            AudioPlayViewModel viewModel = this.getViewModel();
                            story = PlayerManager.getPlayingStory();
                            if (story != null) {
                                int storyIdValue = Integer.parseInt(story.storyId);
                                viewModel.audioIdInput.postValue(storyIdValue);
                            }
                        }
                    }
                    break;

                case R.id.mPlayNextImg:
                    if (!this.isProcessing) {
                        Analytics.clickSource = "playcontrol_next";
                        PlayListMap playList = PlayerManager.playList;
                        if (playList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playList");
                            throw null;
                        }

                        // Before the last entry the controller gets a NextAction; on the last
                        // entry, SetPlayListNextCoroutine is launched on an IO scope with the
                        // current media id and true instead. On the last entry with no current
                        // item nothing happens.
                        if (!playList.isLast()) {
                            PlayerController control = PlayerManager.playerControl;
                            if (control != null) {
                                control.runWhenConnected(new NextAction(control));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("playerControl");
                                throw null;
                            }
                        } else {
                            MediaItem item = PlayerManager.getCurrentPlayItem();
                            if (item != null) {
                                String mediaId = item.id;
                                SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0,
                                        new SetPlayListNextCoroutine(mediaId, true, null), 3);
                            }
                        }
                    }

                    // Sent for every tap that passes the debounce, even when isProcessing blocked
                    // the skip.
                    event = new EventBuilder(null, "click_PlayNext", "3");
                    event.putInt("trace_type", 2);
                    media = PlayerManager.getCurrentPlayItem();
                    if (media != null) {
                        event.putString("audio_id", media.storyId);
                        event.putString("chapter_id", media.chapterId);
                    }
                    event.putString("refer", "playcontrol");
                    event.send(false);
                    break;

                case R.id.mPlayPreviousImg:
                    // Unlike next, previous has no playlist-boundary check; a PreviousAction goes
                    // to the controller at any position when not processing.
                    if (!this.isProcessing) {
                        Analytics.clickSource = "playcontrol_previous";
                        PlayerController control = PlayerManager.playerControl;
                        if (control != null) {
                            control.runWhenConnected(new PreviousAction(control));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("playerControl");
                            throw null;
                        }
                    }

                    // As with next, this event is sent even when isProcessing suppressed the
                    // action.
                    event = new EventBuilder(null, "click_PlayPrevious", "3");
                    event.putInt("trace_type", 2);
                    media = PlayerManager.getCurrentPlayItem();
                    if (media != null) {
                        event.putString("audio_id", media.storyId);
                        event.putString("chapter_id", media.chapterId);
                    }
                    event.putString("refer", "playcontrol");
                    event.send(false);
                    break;
                case R.id.mDanmaku:
                    // Needs a current item and dmk_open equal to 1. The danmaku list opens only
                    // when the StepChain, holding one FunctionGateStep, runs from step 0 through
                    // to onComplete; onError leaves the user on this screen.
                    if (PlayerManager.getCurrentPlayItem() != null) {
                        DanmakuConfig config = this.playConfig;
                        if (config != null && config.dmk_open == 1) {
                            StepChain chain = new StepChain();
                            FunctionGateStep step = new FunctionGateStep(6, "playcontrol");
                            chain.steps.add(step);

                            StepChain.StepListener listener = new StepChain.StepListener() {
                                @Override
                                public final void onError(int code, String msg) {

                                }

                                @Override
                                public final void onComplete() {
                                    Context context = PlayingActivity.this;
                                    Intent danmakuIntent = new Intent(context, DanmakuListActivity.class);
                                    context.startActivity(danmakuIntent);
                                }
                            };
                            chain.runFrom(0, listener);
                        }
                    }
                    break;


                case R.id.mCoolPlayStatusView:
                    // A playback state of 3 pauses; any other value resumes.
                    if (PlayerManager.getPlaybackState() == 3) {
                        PlayerManager.pause();
                    } else {
                        PlayerManager.resume();
                    }

                    event = new EventBuilder(null, "click_pauseOrResumet", "3");
                    event.putInt("trace_type", 2);
                    media = PlayerManager.getCurrentPlayItem();
                    if (media != null) {
                        event.putString("audio_id", media.storyId);
                        event.putString("chapter_id", media.chapterId);
                    }
                    event.putString("refer", "playcontrol");
                    event.send(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Teardown mirrors setup: the EventBus registration from initLayout, the player listener
        // and volume receiver from initData, and the seek bar callbacks from initViews. volumeUtil
        // is null when initData took the no-story path, hence the check.
        EventBus.getDefault().unregister(this);

        AudioPlayViewModel viewModel = this.getViewModel();
        PlayerManager.removeListener(viewModel.playerListener);
        VolumeChangeUtil util = this.volumeUtil;
        if (util != null) {
            VolumeChangeUtil.VolumeBroadCastReceiver receiver = util.receiver;
            if (receiver != null) {
                util.context.unregisterReceiver(receiver);
            }
            util.receiver = null;
        }

        this.volumeUtil = null;

        // Clearing both callback fields and the pending progressTracker leaves the bar with no
        // route back into this activity.
        AudioSeekBar seekBar = (AudioSeekBar) this.findCachedView(ResourceIds.mPlaySeekBar);
        seekBar.audioProgressHandler = null;
        seekBar.seekBarChangedListener = null;
        seekBar.removeCallbacks(seekBar.progressTracker);

        playConfig = null;

        chapterAdapter = null;
    }


    /**
     * Delivered on the main thread while registered, between initLayout and onDestroy. A logged-in
     * user gets a fresh favorite lookup; otherwise only the like icon is reset to unliked, and the
     * view model's isFavorite is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(StatusFlag event) {
        UserSession.INSTANCE.getClass();
        if (UserSession.isLoggedIn()) {
            this.getViewModel().loadFavorite();
        } else {
            ((ImageView) this.findCachedView(ResourceIds.mPlayLikeImg)).setImageResource(R.drawable.icon_like);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes volume state on every resume, the same work the volume listener triggers.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenResumed(new StreamVolumeCoroutine(this, null));

        // The first resume follows creation and skips the delayed PlayingRunnable; each later
        // resume posts it 500 ms after returning, on the main looper.
        if (this.hasResumed) {
            Handler handler = new Handler(Looper.getMainLooper());
            PlayingRunnable runnable = new PlayingRunnable(this, 0);
            handler.postDelayed(runnable, 500L);
        } else {
            this.hasResumed = true;
        }

        ((PlayStatusView) this.findCachedView(ResourceIds.mCoolPlayStatusView)).reset();
        // The status view is reset after onPause paused it, and play info is requested again on
        // every resume.
        this.getViewModel().updatePlayInfo();
    }


    @Override
    public final void onPause() {
        // Counterpart of onResume: the chapter label's selected state is cleared and the status
        // view paused until onResume resets it.
        super.onPause();
        ((TextView) this.findCachedView(ResourceIds.mPlayChapterNameLabel)).setSelected(false);
        ((PlayStatusView) this.findCachedView(ResourceIds.mCoolPlayStatusView)).pause();
    }

    @Override
    public final long getDuration() {
        // Duration and position are read by the AudioSeekBar through the AudioProgressHandler set
        // in initViews.
        return PlayerManager.getDuration();
    }

    @Override
    public final long getPosition() {
        return PlayerManager.getPosition();
    }

    @Override
    public final void initLayout() {
        this.setContentView(R.layout.activity_playing_layout);
        // Pairs with the unregister in onDestroy; onMessageEvent receives nothing before this
        // call.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns null for ids absent from the layout without caching the miss. Callers cast and
     * dereference the result directly, so every id they pass must exist in
     * activity_playing_layout.
     */
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view == null) {
                return null;
            }

            cache.put(id, view);
        }

        return view;
    }

    @Override
    public final void initViews() {
        // The buy button is hidden but still gets a NavigationClickListener below. Every playback
        // control routes through onClick, which dispatches on view id, and the seek bar reports
        // drags and reads positions through this activity.
        int buyBtn = ResourceIds.buyBtn;
        ((ConstraintLayout) this.findCachedView(buyBtn)).setVisibility(View.GONE);
        ((ImageView) this.findCachedView(ResourceIds.mPlayLikeImg)).setOnClickListener(this);
        ((TextView) this.findCachedView(ResourceIds.mPlayAudioNameLabel)).setOnClickListener(this);
        ((ImageView) this.findCachedView(ResourceIds.mPlayChaptersImg)).setOnClickListener(this);
        ((ImageView) this.findCachedView(ResourceIds.mPlayNextImg)).setOnClickListener(this);
        ((ImageView) this.findCachedView(ResourceIds.mPlayPreviousImg)).setOnClickListener(this);
        ((ImageView) this.findCachedView(ResourceIds.mPlayVolumeImg)).setOnClickListener(this);
        ((TextView) this.findCachedView(ResourceIds.mPlayChapterNameLabel)).setOnClickListener(this);
        ((PlayStatusView) this.findCachedView(ResourceIds.mCoolPlayStatusView)).setOnClickListener(this);
        ((ImageView) this.findCachedView(ResourceIds.mDanmaku)).setOnClickListener(this);
        ((ConstraintLayout) this.findCachedView(ResourceIds.mCommentLayout)).setOnClickListener(this);
        this.showCommentEntry();
        AudioSeekBar seekBar = (AudioSeekBar) this.findCachedView(ResourceIds.mPlaySeekBar);
        seekBar.setSeekBarChangedListener(this);
        seekBar.setAudioProgressHandler(this);
        ((FrameLayout) this.findCachedView(ResourceIds.mPlaySeekBarFather)).setOnTouchListener(new PlayingTouchListener(0, this));
        ((ConstraintLayout) this.findCachedView(buyBtn)).setOnClickListener(new NavigationClickListener(5));
        this.hideShareButton();
        ((ImageView) this.findCachedView(ResourceIds.inc_share)).setOnClickListener(new ClickDispatcher(19, this));
    }

    /**
     * The first call creates the AudioPlayViewModel through the playViewModel lazy; later calls
     * return that same instance.
     */
    public final AudioPlayViewModel getViewModel() {
        Lazy lazy = this.playViewModel;
        AudioPlayViewModel model = (AudioPlayViewModel) lazy.getValue();
        return model;
    }

    /**
     * Holds the AudioPlayViewModel; read through getViewModel.
     */
    public final Lazy playViewModel;

    /**
     * Holds the DanmakuViewModel whose dmkConfigLiveData initData observes.
     */
    public final Lazy userViewModel;

    public final ViewModelLazy viewModelLazy;

}
