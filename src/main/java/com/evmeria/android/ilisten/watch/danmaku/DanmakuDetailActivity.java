/*
 * Shows one danmaku's details and lets the user like it, stamp it, report it or open the poster's
 * homepage. initViews reads the id from the intent and starts DetailInfoLoader on the IO
 * dispatcher. initData sets up the Lottie icons and observes the view model's selectedIndex
 * LiveData, whose integer values drive ActionHandler to fill or update the views. The view model's
 * config DanmakuItem is shared state that ActionHandler edits in place (its statis counts and
 * action_list). Clicks start DoPraise, DoStamp or the report dialog for logged-in users and
 * LoginQrLaunch otherwise, and every click logs a danmaku_info action event.
 */
package com.evmeria.android.ilisten.watch.danmaku;

import analytics.Analytics;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.airbnb.lottie.LottieAnimationView;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.plaza.ui.MyHomepageActivity;
import com.evmeria.android.ilisten.watch.plaza.ui.OtherHomepageActivity;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import account.qrcode.QrObserver;
import analytics.EventBuilder;
import app.audio.SoundPlayer;
import app.daddy.support.DaddyHelper;
import app.danmaku.DanmakuPostViewModel;
import app.danmaku.DetailInfoLoader;
import app.danmaku.DoPraise;
import app.danmaku.DoStamp;
import app.danmaku.ReportDialogFragment;
import app.danmaku3.Danmaku;
import app.danmaku3.DanmakuAction;
import app.danmaku3.DanmakuItem;
import app.danmaku3.DanmakuStatis;
import app.story.ChapterMedia;
import app.task2.UserSession;
import util.ToastUtils;
import imageloader.ImageRequest;
import player.PlayerManager;
import playback.status.StatusFlag;
import kotlinx.coroutines.Dispatchers;
import app.nav.ResourceIds;
import app.core2.AppHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The code sets this activity as the click listener of the like, stamp, report and header views
 * only in ActionHandler's value-1 branch, so those views get their listener once that value has
 * been emitted.
 */
public final class DanmakuDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Creates DanmakuPostViewModel on the first getValue call and keeps it in this activity's
     * ViewModelStore, so the same instance survives configuration changes.
     */
    public final ViewModelLazy danmakuViewModel$delegate;
// 弹幕id
    public int danmakuId;

    /**
     * Maps a view id to the view that findViewCached found; only non-null lookups are stored.
     */
    public final java.util.LinkedHashMap viewCache;

    /**
     * Handles each value emitted by selectedIndex. Values 1, 2, 3, 4, 5, 6, 9, 10, 11 and 12 have
     * branches; null and any other value do nothing and just return Unit.
     */
    final class ActionHandler extends Lambda implements Function1 {

        ActionHandler() {
            super(1);
        }

        @Override
        public final Object invoke(Object actionType) {
            Integer num = (Integer) actionType;
            // Value 9 undoes a like: LikeCount drops by one and the label shows it (8 becomes 7).
            // The icon is reset to frame zero and unselected.
            if (num != null && num.intValue() == 9) {

                DanmakuItem danmakuItem = getDanmakuViewModel().config;

                if (danmakuItem != null) {
                    DanmakuStatis mStats = danmakuItem.statis;
                    if (mStats != null) {
                        mStats.LikeCount--;
                        ((TextView) findViewCached(ResourceIds.mDanmakuGoodNumLabel)).setText(String.valueOf(mStats.LikeCount));
                        ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuGoodImg)).setProgress(0.0f);
                        ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuGoodImg)).setSelected(false);

                    }
                }

                // The whole action_list is cleared, not only a like entry, so any other recorded
                // action is dropped as well.
                DanmakuItem danmakuItem2 = getDanmakuViewModel().config;

                if (danmakuItem2 != null) {
                    ArrayList<DanmakuAction> arrayList4 = danmakuItem2.action_list;

                    if (arrayList4 != null) {
                        arrayList4.clear();
                    }
                }

            } else if (num != null && num.intValue() == 11) {

                // Value 11 undoes a stamp, the mirror of 9 using UnlikeCount and the bad icon, and
                // it also clears every entry of action_list.
                DanmakuItem danmakuItem3 = getDanmakuViewModel().config;

                if (danmakuItem3 != null) {

                    DanmakuStatis mStats2 = danmakuItem3.statis;

                    if (mStats2 != null) {
                        mStats2.UnlikeCount--;
                        ((TextView) findViewCached(ResourceIds.mDanmakuBadNumLabel)).setText(String.valueOf(mStats2.UnlikeCount));
                        ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuBadImg)).setProgress(0.0f);
                        ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuBadImg)).setSelected(false);
                    }
                }

                DanmakuItem danmakuItem4 = getDanmakuViewModel().config;
                if (danmakuItem4 != null) {
                    ArrayList<DanmakuAction> arrayList5 = danmakuItem4.action_list;
                    if (arrayList5 != null) {
                        arrayList5.clear();
                    }
                }
            } else if (num != null && num.intValue() == 2) {
                // Values 2, 4, 6, 10 and 12 each toast one string of the view model as it stands:
                // danmakuText, userName, avatarUrl, colorValue and roleName.
                String danmakuEvent = getDanmakuViewModel().danmakuText;
                ToastUtils.show(danmakuEvent);
            } else if (num != null && num.intValue() == 3) {
                // 喜欢
                updateGoodState(true);
                // Value 3 is a new like. The animation plays through updateGoodState(true),
                // LikeCount rises by one (7 becomes 8), and a "like" DanmakuAction is appended to
                // action_list.
                DanmakuItem danmakuItem5 = getDanmakuViewModel().config;
                if (danmakuItem5 != null) {
                    DanmakuStatis mStats3 = danmakuItem5.statis;

                    if (mStats3 != null) {
                        mStats3.LikeCount++;
                        ((TextView) findViewCached(ResourceIds.mDanmakuGoodNumLabel)).setText(String.valueOf(mStats3.LikeCount));
                    }
                }

                DanmakuAction danmakuEvent2 = new DanmakuAction();
                danmakuEvent2.ActionType = "like";

                DanmakuItem danmakuItem6 = getDanmakuViewModel().config;

                if (danmakuItem6 != null) {
                    ArrayList<DanmakuAction> arrayList6 = danmakuItem6.action_list;

                    if (arrayList6 != null) {
                        arrayList6.add(danmakuEvent2);
                    }
                }
            } else if (num != null && num.intValue() == 5) {
                // 不喜欢
                updateBadState(true);
                // Value 5 is a new stamp, with the same steps as 3 using UnlikeCount,
                // updateBadState and an "unlike" action.
                DanmakuItem danmakuItem7 = getDanmakuViewModel().config;
                if (danmakuItem7 != null) {
                    DanmakuStatis mStats4 = danmakuItem7.statis;
                    if (mStats4 != null) {
                        mStats4.UnlikeCount++;
                        ((TextView) findViewCached(ResourceIds.mDanmakuBadNumLabel)).setText(String.valueOf(mStats4.UnlikeCount));
                    }
                }
                DanmakuAction danmakuEvent3 = new DanmakuAction();
                danmakuEvent3.ActionType = "unlike";
                DanmakuItem danmakuItem8 = getDanmakuViewModel().config;
                if (danmakuItem8 != null) {
                    ArrayList<DanmakuAction> arrayList7 = danmakuItem8.action_list;
                    if (arrayList7 != null) {
                        arrayList7.add(danmakuEvent3);
                    }
                }
            } else if (num != null && num.intValue() == 4) {
                String danmakuEvent4 = getDanmakuViewModel().userName;
                ToastUtils.show(danmakuEvent4);
            } else if (num != null && num.intValue() == 6) {
                String danmakuEvent5 = getDanmakuViewModel().avatarUrl;
                ToastUtils.show(danmakuEvent5);
            } else if (num != null && num.intValue() == 10) {
                String danmakuEvent6 = getDanmakuViewModel().colorValue;
                ToastUtils.show(danmakuEvent6);
            } else if (num != null && num.intValue() == 12) {
                String danmakuEvent7 = getDanmakuViewModel().roleName;
                ToastUtils.show(danmakuEvent7);
            } else if (num != null && num.intValue() == 1) {
                // Value 1 means the details are present. It attaches the click listeners first,
                // then fills the header, text, counts and icon states from config.
                boolean z2;
                ((ConstraintLayout) findViewCached(ResourceIds.mDetailGoodLayout)).setOnClickListener(DanmakuDetailActivity.this);
                ((ConstraintLayout) findViewCached(ResourceIds.mDetailBadLayout)).setOnClickListener(DanmakuDetailActivity.this);
                ((TextView) findViewCached(ResourceIds.mDanmakuReportLabel)).setOnClickListener(DanmakuDetailActivity.this);
                ((ConstraintLayout) findViewCached(ResourceIds.cl_head)).setOnClickListener(DanmakuDetailActivity.this);
                DanmakuItem danmakuItem9 = getDanmakuViewModel().config;
                if (danmakuItem9 != null) {
                    Danmaku mDanmaku = danmakuItem9.danmaku;
                    if (mDanmaku != null) {
                        ((TextView) findViewCached(ResourceIds.mDanmakuUsernameLabel)).setText(mDanmaku.Nickname + " 说：");
                        String avatar = mDanmaku.Avatar;
                        // A null Avatar becomes an empty string so concat never sees null; the
                        // "-s300" suffix is always appended and the image is circle-cropped.
                        ImageRequest.ImageRequestBuilder avatarRequest = new ImageRequest.ImageRequestBuilder((avatar == null ? "" : avatar).concat("-s300"));
                        avatarRequest.fallbackId = com.evmeria.android.ilisten.watch.R.drawable.icon_default_head_round;
                        avatarRequest.circleCrop();
                        avatarRequest.into((ImageView) findViewCached(ResourceIds.iv_head));

                        DanmakuItem danmakuItem10 = getDanmakuViewModel().config;
                        // headwear is read from config rather than from mDanmaku. It gets the same
                        // null-to-empty and suffix handling, but no circle crop.
                        String headwear = danmakuItem10 != null ? danmakuItem10.headwear : null;
                        ImageRequest.ImageRequestBuilder uri = new ImageRequest.ImageRequestBuilder((headwear != null ? headwear : "").concat("-s300"));
                        uri.fallbackId = com.evmeria.android.ilisten.watch.R.drawable.icon_headwear_def;
                        uri.into((AppCompatImageView) findViewCached(ResourceIds.iv_headwear));

                        TextView textView = (TextView) findViewCached(ResourceIds.mDanmakuContentLabel);
                        String str = mDanmaku.RoleName;

                        // z2 is true when RoleName is null or empty, and then only DmText is
                        // shown. Otherwise the text reads as RoleName, then " 说：", then DmText.
                        if (str != null && str.length() != 0) {
                            z2 = false;
                        } else {
                            z2 = true;
                        }
                        textView.setText(z2 ? mDanmaku.DmText : mDanmaku.RoleName + " 说：" + mDanmaku.DmText);

                        // 0 and 8 are View.VISIBLE and View.GONE, so a non-VIP danmaku's badge
                        // takes no layout space.
                        if (mDanmaku.isVip()) {
                            ((ImageView) findViewCached(ResourceIds.mDanmakuVipImg)).setVisibility(0);
                        } else {
                            ((ImageView) findViewCached(ResourceIds.mDanmakuVipImg)).setVisibility(8);
                        }
                    }
                }

                DanmakuItem danmakuItem11 = getDanmakuViewModel().config;
                // The counts are written only when both config and statis exist; otherwise the
                // labels keep their earlier text.
                if (danmakuItem11 != null && (danmakuItem11.statis) != null) {
                    ((TextView) findViewCached(ResourceIds.mDanmakuGoodNumLabel)).setText(String.valueOf(danmakuItem11.statis.LikeCount));
                    ((TextView) findViewCached(ResourceIds.mDanmakuBadNumLabel)).setText(String.valueOf(danmakuItem11.statis.UnlikeCount));
                }

                DanmakuItem danmakuItem12 = getDanmakuViewModel().config;
                Boolean bo = danmakuItem12 != null ? danmakuItem12.isLiked() : null;
                // checkNotNull throws NullPointerException when config is null, so value 1 must
                // only be emitted once the item has loaded.
                Intrinsics.checkNotNull(bo);

                // An item that is already liked jumps to the last frame without animating.
                // Otherwise the icon is reset to frame zero and unselected, which also clears any
                // state left from before a reload.
                if (bo) {
                    updateGoodState(false);
                } else {
                    ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuGoodImg)).setProgress(0.0f);
                    ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuGoodImg)).setSelected(false);
                }

                DanmakuItem danmakuItem13 = getDanmakuViewModel().config;
                Boolean bo2 = danmakuItem13 != null ? danmakuItem13.isUnLiked() : null;
                // This is the same check for the stamp state, and it also throws when config is
                // null.
                Intrinsics.checkNotNull(bo2);

                if (bo2) {
                    updateBadState(false);
                } else {
                    ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuBadImg)).setProgress(0.0f);
                    ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuBadImg)).setSelected(false);

                }
            }
            return Unit.INSTANCE;
        }
    }

    public DanmakuDetailActivity() {

        // Only the lazy holder and the empty cache are built here. No view model or view exists
        // until first use.
        danmakuViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DanmakuPostViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));

        viewCache = new LinkedHashMap();
    }

    @Override
    public final void initData(Bundle bundle) {

        // Logs an enter event. danmaku_id is the field as it stands at this call, and audio_id and
        // chapter_id are added only when the player has a current item.
        EventBuilder event = androidx.viewpager2.adapter.a_2.c(null,
                "danmaku_info", "1", "event_type", "enter");
        event.putString("danmaku_type", "normal");

        event.putString("refer", Analytics.refer);

        event.putInt("danmaku_id", danmakuId);

        ChapterMedia chapter = PlayerManager.getCurrentPlayItem();

        if (chapter != null) {
            event.putString("audio_id", chapter.storyId);
            event.putString("chapter_id", chapter.chapterId);

        }
        event.send(false);

        // 设置good按钮动画

        ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuGoodImg)).setAnimation("lottie/good.json.zip");

        // 设置Bad按钮动画

        ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuBadImg)).setAnimation("lottie/stamp.json.zip");

        // 设置动画播放监听

        LottieAnimationView mDanmakuGoodImg = (LottieAnimationView) findViewCached(ResourceIds.mDanmakuGoodImg);
        // While the like animation runs, its layout is disabled so further taps are ignored until
        // onAnimationEnd enables it again.
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                ((ConstraintLayout) findViewCached(ResourceIds.mDetailGoodLayout)).setEnabled(true);
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                ((ConstraintLayout) findViewCached(ResourceIds.mDetailGoodLayout)).setEnabled(false);
                try {
                    // If loading the sound throws, the exception is printed and swallowed, so the
                    // start callback still finishes with the layout disabled.
                    SoundPlayer.INSTANCE.loadSound(R.raw.right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mDanmakuGoodImg.addAnimatorListener(animatorListener);

        LottieAnimationView mDanmakuBadImg = (LottieAnimationView) findViewCached(ResourceIds.mDanmakuBadImg);
        // This is the same enable and disable guard for the stamp layout, with the same sound.
        Animator.AnimatorListener animatorListener2 = new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {

                ((ConstraintLayout) findViewCached(ResourceIds.mDetailBadLayout)).setEnabled(true);
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {

                ((ConstraintLayout) findViewCached(ResourceIds.mDetailBadLayout)).setEnabled(false);
                try {
                    SoundPlayer.INSTANCE.loadSound(R.raw.right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mDanmakuBadImg.addAnimatorListener(animatorListener2);

        ConstraintLayout mDetailShareLayout = (ConstraintLayout) findViewCached(ResourceIds.mDetailShareLayout);
        // The share layout is hidden on this screen.
        DaddyHelper.hideView(mDetailShareLayout);

        LiveData selectedIndex = getDanmakuViewModel().selectedIndex;
        ActionHandler actionHandler = new ActionHandler();
        // The observer is tied to this activity's lifecycle, so ActionHandler runs only while the
        // activity is started and is removed on destroy.
        selectedIndex.observe(this, new QrObserver(actionHandler, 10));
    }

    @Override
    public final void initViews() {
        // A missing extra yields -1, and that value is still passed to DetailInfoLoader.
        danmakuId = getIntent().getIntExtra("danmaku_id", -1);
        DanmakuPostViewModel viewModel = getDanmakuViewModel();
        int id = danmakuId;

        // The load runs in a new CoroutineScope on Dispatchers.IO and gets the view model and the
        // id.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DetailInfoLoader(viewModel, id, null));
    }

    @Override
    public final void initLayout() {
        setContentView(com.evmeria.android.ilisten.watch.R.layout.danmaku_detail_activity);
    }

    @Override
    public void onClick(View view) {
        boolean z = false;

        UserSession session = UserSession.INSTANCE;

        // z records whether the session is logged in at the moment of the click. It decides
        // between the real action and the login coroutine.
        if (UserSession.isLoggedIn()) {
            z = true;
        }
        // A null view gives a null id, which matches no branch, but the action event is still sent
        // with an empty action.
        Integer id = view != null ? view.getId() : null;
        String action = "";

        if (id != null && id == com.evmeria.android.ilisten.watch.R.id.mDetailGoodLayout) {
            DanmakuItem danmakuItem = getDanmakuViewModel().config;

            if (danmakuItem != null) {
                // The logged action toggles: "dellike" when the item is already liked, "like"
                // otherwise. It stays empty when config is null.
                action = danmakuItem.isLiked() ? "dellike" : "like";
            }

            if (z) {
                DanmakuPostViewModel viewModel = getDanmakuViewModel();
                int id2 = danmakuId;
                // DoPraise is launched on the IO dispatcher with only the view model and
                // danmakuId.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DoPraise(viewModel, id2, null));
            } else {
                // When not logged in, a QrInfo titled "danmakuLikes" with status 0 and all other
                // fields null is passed to LoginQrLaunch, which runs on the main dispatcher.
                QrInfo qrInfo = new QrInfo();
                qrInfo.title = "danmakuLikes";
                qrInfo.status = 0;
                qrInfo.subtitle = null;
                qrInfo.targetId = null;
                qrInfo.targetName = null;
                qrInfo.extra = null;
                qrInfo.refer = null;
                qrInfo.payload = null;
                LoginQrLaunch loginQrLaunch = new LoginQrLaunch(this, qrInfo, null);

                CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loginQrLaunch);
            }
        } else if (id != null && id == R.id.mDetailBadLayout) {
            DanmakuItem danmakuItem = getDanmakuViewModel().config;
            if (danmakuItem != null) {
                // The stamp action toggles the same way: "delunlike" when already unliked,
                // "unlike" otherwise.
                action = danmakuItem.isUnLiked() ? "delunlike" : "unlike";
            }
            if (z) {
                DanmakuPostViewModel viewModel = getDanmakuViewModel();
                int id3 = danmakuId;
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DoStamp(viewModel, id3, null));
            } else {
                QrInfo qrInfo = new QrInfo();
                // The stamp path uses the same "danmakuLikes" title for its QrInfo.
                qrInfo.title = "danmakuLikes";
                qrInfo.status = 0;
                qrInfo.subtitle = null;
                qrInfo.targetId = null;
                qrInfo.targetName = null;
                qrInfo.extra = null;
                qrInfo.refer = null;
                qrInfo.payload = null;
                LoginQrLaunch loginQrLaunch = new LoginQrLaunch(this, qrInfo, null);

                CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loginQrLaunch);
            }
        } else if (id != null && id == R.id.mDanmakuReportLabel) {
            if (z) {
                int id4 = danmakuId;

                // The report dialog gets the id under "dm_id" and is shown with an empty tag.
                ReportDialogFragment dialog = new ReportDialogFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("dm_id", id4);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "");
            } else {
                QrInfo qrInfo = new QrInfo();
                qrInfo.title = "danmakuReport";
                qrInfo.status = 0;
                qrInfo.subtitle = null;
                qrInfo.targetId = null;
                qrInfo.targetName = null;
                qrInfo.extra = null;
                qrInfo.refer = null;
                qrInfo.payload = null;
                LoginQrLaunch loginQrLaunch = new LoginQrLaunch(this, qrInfo, null);

                CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loginQrLaunch);
            }
            // action is set to "report" whether or not the user is logged in.
            action = "report";
        } else if (id != null && id == R.id.cl_head) {
            String targetUserId;

            AppHelper.initCrash();

            if (z) {
                DanmakuItem danmakuItem = getDanmakuViewModel().config;
                if (danmakuItem != null) {
                    Danmaku danmaku = danmakuItem.danmaku;
                    if (danmaku != null) {
                        // The poster's UserId is compared as text with the session's user id. A
                        // match opens MyHomepageActivity, and any other id opens
                        // OtherHomepageActivity.
                        if (Intrinsics.areEqual(danmaku.UserId, String.valueOf(session.getUserId()))) {
                            Intent intent = new Intent(this, MyHomepageActivity.class);
                            intent.putExtra("refer", "dmk");
                            startActivity(intent);
                        } else {
                            targetUserId = danmaku.UserId;

                            // A null or empty UserId opens nothing. Otherwise parseInt needs a
                            // decimal int, so "1024" becomes the userId extra 1024; any other text
                            // throws NumberFormatException.
                            if (targetUserId != null && targetUserId.length() != 0) {
                                targetUserId = danmaku.UserId;
                                int targetUserIdInt = Integer.parseInt(targetUserId);

                                Intent intent = new Intent(this, OtherHomepageActivity.class);
                                intent.putExtra("userId", targetUserIdInt);
                                intent.putExtra("refer", "dmk");
                                startActivity(intent);
                            }
                        }
                    }
                }
            } else {
                QrInfo qrInfo = new QrInfo();
                // The header path uses the "danmakuReport" title, and action stays empty for
                // header taps.
                qrInfo.title = "danmakuReport";
                qrInfo.status = 0;
                qrInfo.subtitle = null;
                qrInfo.targetId = null;
                qrInfo.targetName = null;
                qrInfo.extra = null;
                qrInfo.refer = null;
                qrInfo.payload = null;
                LoginQrLaunch loginQrLaunch = new LoginQrLaunch(this, qrInfo, null);

                CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loginQrLaunch);
            }
        }

        // Every click, including ids that match no branch, ends with exactly one action event that
        // carries the action chosen above.
        EventBuilder event = androidx.viewpager2.adapter.a_2.c(null, "danmaku_info", "1", "event_type", "action");

        event.putString("action", action);

        event.putString("danmaku_type", "normal");

        event.putString("refer", Analytics.refer);

        event.putInt("danmaku_id", danmakuId);

        ChapterMedia chapter = PlayerManager.getCurrentPlayItem();
        if (chapter != null) {
            event.putString("audio_id", chapter.storyId);
            event.putString("chapter_id", chapter.chapterId);
        }

        event.send(false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Registered here and unregistered in onDestroy, so onMessageEvent is delivered only while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Releases the shared SoundPlayer and removes the Lottie listeners, so those callbacks no
        // longer touch this activity's layouts.
        SoundPlayer.INSTANCE.release();
        ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuGoodImg)).removeAllAnimatorListeners();

        ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuBadImg)).removeAllAnimatorListeners();
    }

    /**
     * Runs on the main thread for each StatusFlag posted. While logged in it repeats the same
     * detail load that initViews starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(StatusFlag event) {
        if (UserSession.isLoggedIn()) {
            DanmakuPostViewModel viewModel = getDanmakuViewModel();
            int id = danmakuId;
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DetailInfoLoader(viewModel, id, null));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Sound stops whenever the activity pauses, while the player is released only in
        // onDestroy.
        SoundPlayer.stopSound(SoundPlayer.INSTANCE);
    }

    public final DanmakuPostViewModel getDanmakuViewModel() {
        // The first call creates or fetches the view model through the lazy delegate, and later
        // calls return that same instance.
        return (DanmakuPostViewModel) danmakuViewModel$delegate.getValue();
    }

    /**
     * For example, the first call for mDanmakuGoodImg runs findViewById and stores the result, and
     * later calls read it from viewCache. A view that is not found returns null and is not stored,
     * so each later call searches again.
     */
    public final View findViewCached(int i) {
        LinkedHashMap linkedHashMap = viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        if (view == null) {
            View viewFindViewById = findViewById(i);

            if (viewFindViewById == null) {
                viewFindViewById = null;

            } else {
                linkedHashMap.put(Integer.valueOf(i), viewFindViewById);
            }
            view = viewFindViewById;
        }
        return view;
    }

    /**
     * true plays the like animation, as on a user action. false sets progress to 1.0, the last
     * frame, to show an existing like without motion. Both mark the icon selected.
     */
    public final void updateGoodState(boolean z) {
        if (z) {
            ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuGoodImg)).playAnimation();
        } else {
            ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuGoodImg)).setProgress(1.0f);
        }
        ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuGoodImg)).setSelected(true);
    }
    /**
     * The stamp counterpart of updateGoodState, applied to the bad icon.
     */
    public final void updateBadState(boolean z) {
        if (z) {
            ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuBadImg)).playAnimation();
        } else {
            ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuBadImg)).setProgress(1.0f);
        }
        ((LottieAnimationView) findViewCached(ResourceIds.mDanmakuBadImg)).setSelected(true);
    }

}
