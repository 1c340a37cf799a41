/*
 * Decides whether a chapter may play, for a chain step keyed by story and chapter ids. It
 * continues the chain only when the chapter's playUrl is already a valid URL. Every other path
 * ends the chain with -1 after one of these actions: starting a login QR flow for logged-out
 * users, playing the chapter through ClickGuard when the story has no more pages, starting the
 * unlock flow for non-VIP users, or starting a customer-service QR flow for VIP users. Each UI
 * action prefers the first live tracked activity when AppExitManager.exiting is set, and otherwise
 * uses the application context.
 */
package app.permission2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.URLUtil;

import com.evmeria.android.ilisten.watch.R;

import java.util.ArrayList;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import app.audio.SoundPlayer;
import app.core.AppGlobals;
import guard.ClickGuard;
import app.setup.AppExitManager;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import app.task2.UserSession;
import player.PlayerManager;
import app.permission2.StepChain.StepCallback;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class PlaybackStep implements FlowStep {
    public final String[] ids;
    /**
     * Always true from the constructor; it decides whether the background fallbacks below run and
     * which unlock path is taken.
     */
    public final boolean allowBackground;

    public PlaybackStep(String[] ids) {
        this.ids = ids;
        this.allowBackground = true;
    }

    @Override
    public void run(final StepCallback cb) {
        PlayerManager pm = PlayerManager.INSTANCE;
        String[] ids = this.ids;
        String storyId = ids[0];
        String chapterId = ids[1];
        // Same "story_chapter" key as PlayChapterStep; ids must hold at least two entries.
        String storyChapterId = storyId + "_" + chapterId;
        ChapterMedia playItem = PlayerManager.getPlayItemById(storyChapterId);
        // Both lookups must succeed before any URL or session check; either miss ends the chain
        // with -1.
        if (playItem == null) {
            cb.a(-1, "播放列表问题");
            return;
        }
        ChapterPage resp = PlayerManager.findStoryById(ids[0]);
        if (resp == null) {
            cb.a(-1, "播放列表问题");
            return;
        }
        // The only path that calls cb.D(); every branch below ends the chain.
        if (URLUtil.isValidUrl(playItem.playUrl)) {
            cb.D();
        } else {
            UserSession session = UserSession.INSTANCE;
            // A logged-out user gets a login QR flow instead of playback.
            if (!UserSession.isLoggedIn()) {
                // With the flag set and a live first activity, the QR flow starts from that
                // activity and returns. Any other case falls through to the application-context
                // launch below.
                if (AppExitManager.exiting) {
                    ArrayList arrayList4 = AppExitManager.activities;
                    if (arrayList4.size() > 0) {
                        Activity activity = (Activity) arrayList4.get(0);
                        if (activity != null && !activity.isDestroyed()) {
                            Context context = (Context) arrayList4.get(0);
                            // QrInfo width and height carry the parsed story and chapter ids.
                            // Integer.parseInt throws NumberFormatException if either id is not
                            // numeric.
                            Integer width = Integer.parseInt(playItem.storyId);
                            Integer height = Integer.parseInt(playItem.chapterId);
                            QrInfo info = new QrInfo();
                            info.title = "login";
                            info.status = 0;
                            info.subtitle = null;
                            info.width = width;
                            info.height = height;
                            info.url = null;
                            info.extra = null;
                            info.source = null;
                            info.sessionId = null;
                            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                            kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain());
                            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginQrLaunch(context, info, null));
                            // Ends the chain after launching the login flow, so playback waits for
                            // a later attempt.
                            cb.a(-1, "");
                            return;
                        }
                    }
                }
                // Fallback when no live activity was used, which includes the case where the flag
                // is unset. The QR flow is then started from the application context.
                if (this.allowBackground) {
                    Application app = AppGlobals.getApplication();
                    Integer width2 = Integer.parseInt(playItem.storyId);
                    Integer height2 = Integer.parseInt(playItem.chapterId);
                    QrInfo info = new QrInfo();
                    info.title = "login";
                    info.status = 0;
                    info.subtitle = null;
                    info.width = width2;
                    info.height = height2;
                    info.url = null;
                    info.extra = null;
                    info.source = null;
                    info.sessionId = null;
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain());
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginQrLaunch(app, info, null));
                }
                // Reached whether or not the background launch ran.
                cb.a(-1, "");
            } else {
                boolean playNext = resp.hasMore;
                int size = resp.pageSize;
                // resp.offset is passed on as the max argument to ClickGuard below.
                int max = resp.offset;
                // When the story reports no more pages, the chapter is played directly through
                // ClickGuard.guardedPlay. It receives the numeric story and chapter ids, the
                // offset, the cover URL, the page size as a string and the next cursor.
                if (!playNext) {
                    int queueId = Integer.parseInt(playItem.storyId);
                    int chapterId2 = Integer.parseInt(playItem.chapterId);
                    ClickGuard.guardedPlay(queueId, chapterId2, max, "audio_PlayAudio", resp.coverUrl, String.valueOf(size), resp.nextCursor, "", true, this.allowBackground);
                    // Still reports -1 after starting playback, so the chain's listener receives
                    // onError, not onComplete.
                    cb.a(-1, "");
                } else if (!session.isVip()) {
                    String scene = "playAudio";
                    if (AppExitManager.exiting) {
                        ArrayList arrayList4 = AppExitManager.activities;
                        if (arrayList4.size() > 0) {
                            Activity activity = (Activity) arrayList4.get(0);
                            if (activity != null && !activity.isDestroyed()) {
                                // Same call as the background branch below; the live-activity
                                // check only decides which branch returns.
                                ClickGuard.guardedAction(256, Integer.parseInt(playItem.storyId), Integer.parseInt(playItem.chapterId), max, scene, resp.coverUrl, String.valueOf(size), resp.nextCursor, "buy_it_unlock", false, this.allowBackground);
                                cb.a(-1, "");
                                return;
                            }
                        }
                    }
                    if (this.allowBackground) {
                        ClickGuard.guardedAction(256, Integer.parseInt(playItem.storyId), Integer.parseInt(playItem.chapterId), max, scene, resp.coverUrl, String.valueOf(size), resp.nextCursor, "buy_it_unlock", false, this.allowBackground);
                        cb.a(-1, "");
                    } else {
                        SoundPlayer.INSTANCE.loadSound(R.raw.buyitunlock);
                        cb.a(-1, "");
                    }
                } else if (session.isVip()) {
                    // A coroutine is launched on an IO scope before the customer-service QR flow;
                    // it is not awaited.
                    kotlinx.coroutines.CoroutineScope ioScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                    kotlinx.coroutines.BuildersKt.launch(ioScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MineFragment(null));
                    if (AppExitManager.exiting) {
                        ArrayList arrayList5 = AppExitManager.activities;
                        if (arrayList5.size() > 0) {
                            Activity activity = (Activity) arrayList5.get(0);
                            if (activity != null && !activity.isDestroyed()) {
                                Context context = (Context) arrayList5.get(0);
                                Integer width = Integer.parseInt(playItem.storyId);
                                Integer height = Integer.parseInt(playItem.chapterId);
                                QrInfo info = new QrInfo();
                                // Same QrInfo layout as the login flow, but titled
                                // "customerService".
                                info.title = "customerService";
                                info.status = 0;
                                info.subtitle = null;
                                info.width = width;
                                info.height = height;
                                info.url = null;
                                info.extra = null;
                                info.source = null;
                                info.sessionId = null;
                                kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain());
                                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginQrLaunch(context, info, null));
                                cb.a(-1, "");
                                return;
                            }
                        }
                    }
                    // Background fallback like the login branch: the application context is used
                    // when no live activity took the earlier return.
                    if (this.allowBackground) {
                        Application app = AppGlobals.getApplication();
                        Integer width2 = Integer.parseInt(playItem.storyId);
                        Integer height2 = Integer.parseInt(playItem.chapterId);
                        QrInfo info = new QrInfo();
                        info.title = "customerService";
                        info.status = 0;
                        info.subtitle = null;
                        info.width = width2;
                        info.height = height2;
                        info.url = null;
                        info.extra = null;
                        info.source = null;
                        info.sessionId = null;
                        kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain());
                        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginQrLaunch(app, info, null));
                    }
                    cb.a(-1, "");
                } else {
                    cb.a(-1, "");
                }
            }
        }
    }
}
