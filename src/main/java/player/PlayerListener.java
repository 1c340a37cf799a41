/*
 * Receives the player's raw events, forwards each one to every PlayerEvents in
 * PlayerManager.listeners, and then adds its own side effects. A track end drives the
 * PlayRecordHandler and sends a local exit-app broadcast. A track change extends the play list at
 * its last entry and starts a record sync. Errors are reported, and code -102 starts a step chain.
 * A track start releases AudioPlayerManager and either loads audio ads for a new story or plays a
 * cached ad while the app is exiting. PlayerManager's listeners, playList and record handler, and
 * the AdStoryMap cache, are the shared state.
 */
package player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.evmeria.android.ilisten.watch.play.broadcast.ExitAppBroadCastReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import analytics.EventBuilder;
import app.audio.AudioPlayerManager;
import app.audio.PlayerController;
import app.audio.PlayerEvents;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.AppExecutors;
import app.core.AppGlobals;
import app.guard.ClickGuard;
import logging.Logger;
import app.permission2.FlowStep;
import app.permission2.PlayChapterStep;
import app.permission2.PlaybackStep;
import app.permission2.StepChain;
import playlist.PlayListMap;
import app.setup.AppExitManager;
import app.story.ChapterMedia;
import app.sync.records.EldaZaSyncTask;
import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;
import app.util.Analytics;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import adcache.AdStoryMap;
import story.audio.ad.LoadAudioAdCoroutine;
import app.model2.AlbumInfo;

public final class PlayerListener implements PlayerEvents {

    public final PlayerController playerController;

    public PlayerListener(PlayerController playerController) {
        this.playerController = playerController;
    }

    @Override
    public final void onTrackEnd(String mediaId, int status, long position, int reason) {
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");

        // Each listener gets onTrackError and then onTrackEnd with the same status, position and
        // id, before any side effect below runs.
        Iterator<PlayerEvents> it = ((ArrayList<PlayerEvents>) PlayerManager.listeners).iterator();
        while (it.hasNext()) {
            PlayerEvents next = it.next();
            next.onTrackError(status, position, mediaId);
            next.onTrackEnd(mediaId, status, position, reason);
        }
        // Status 1 stops recording with true and statuses 0 and 2 with false, while status 3
        // schedules a save instead.
        if (status == 1) {
            ((PlayRecordHandler) PlayerManager.lazyRecordHandler.getValue()).stopRecording(true);
        } else if (status == 3) {
            Handler recordHandler = (PlayRecordHandler) PlayerManager.lazyRecordHandler.getValue();
            recordHandler.getClass();
            Logger.log("PLAY", "SavingLastRecord, START");
            // Removing any pending message before posting a new one delayed by 1000 ms means
            // several status-3 events within a second lead to a single save.
            recordHandler.removeMessages(538969604);
            Message message = Message.obtain();
            message.what = 538969604;
            recordHandler.sendMessageDelayed(message, 1000L);
            AudioPlayerManager.INSTANCE.release();
        } else if (status == 0 || status == 2) {
            ((PlayRecordHandler) PlayerManager.lazyRecordHandler.getValue()).stopRecording(false);
            UserSession.INSTANCE.getClass();
            if (UserSession.isLoggedIn()) {
                UserSession.INSTANCE.getClass();
                if (UserSession.isLoggedIn()) {
                    // syncRunning is set before the task is queued, so a later end or change event
                    // that sees the flag does not start a second EldaZaSyncTask.
                    if (!SyncScopeUtils.syncRunning) {
                        SyncScopeUtils.syncRunning = true;
                        AppExecutors.runInWorkerThread(new EldaZaSyncTask());
                    }
                }
            }
        }
        // Every track end, whatever its status, sends the local broadcast to
        // ExitAppBroadCastReceiver; the action tells whether the controller is playing at this
        // moment.
        if (Build.VERSION.SDK_INT >= 21) {
            boolean isPlaying = this.playerController.isPlaying();
            String status2 = "status." + status;
            Intrinsics.checkNotNullParameter(status2, "tag");
            String action = isPlaying ? "exit_app_playing" : "exit_app_no_play";
            Intent intent = new Intent(action);
            intent.setComponent(new ComponentName(AppGlobals.getApplication().getPackageName(), ExitAppBroadCastReceiver.class.getName()));
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(AppGlobals.getApplication());
            instance.sendBroadcast(intent);
        }
    }

    @Override
    public final void onTrackError(int i, long j, String str) {
        PlayerEvents.Defaults.selectTrack(this, str);
    }

    @Override
    public final void onTrackChanged(String str) {
        for (PlayerEvents next : (ArrayList<PlayerEvents>) PlayerManager.listeners) {
            next.onTrackChanged(str);
        }
        // playList must be set on PlayerManager before any track change; otherwise an
        // UninitializedPropertyAccessException is thrown after the listeners have already been
        // notified.
        PlayListMap playList = PlayerManager.playList;
        if (playList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playList");
            throw null;
        }
        // SetPlayListNextCoroutine is launched on the IO dispatcher with the new media id only
        // when the new track is the play list's last entry.
        if (playList.isLast()) {
            SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new SetPlayListNextCoroutine(str, false, null), 3);
        }
        UserSession.INSTANCE.getClass();
        if (UserSession.isLoggedIn()) {
            UserSession.INSTANCE.getClass();
            // This shares the syncRunning check with onTrackEnd, so a flag already set by either
            // path starts no second EldaZaSyncTask.
            if (UserSession.isLoggedIn() && !SyncScopeUtils.syncRunning) {
                SyncScopeUtils.syncRunning = true;
                AppExecutors.runInWorkerThread(new EldaZaSyncTask());
            }
        }
    }

    @Override
    public final void onTrackProgress(String str, long j, int i, String str2) {
        // Here i is an error code and str2 its message; the "PlayError" event is sent before
        // listeners hear of the error, and it is tagged with the current item's ids and URL when
        // an item is playing.
        EventBuilder event = new EventBuilder(null, "audio_playcontrol", "3");
        event.putInt("trace_type", 2);
        ChapterMedia currentPlayItem = PlayerManager.getCurrentPlayItem();
        if (currentPlayItem != null) {
            event.putString("audio_id", currentPlayItem.storyId);
            event.putString("chapter_id", currentPlayItem.chapterId);
            event.putString("playUrl", currentPlayItem.playUrl);
        }
        event.putString("event_type", "PlayError");
        event.putString("errorMsg", str2);
        event.putInt("errCode", i);
        event.send(false);
        if (i == -102) {
            // 播放链接为空，说明没有播放权限，弹框提示
            Logger.error("PlayerManager", "errorCode:-201   播放链接为空，说明没有播放权限，弹框提示, " + str + '-' + this.playerController.getPosition());
            // The ids parsed from the media id feed a StepChain that runs PlayChapterStep and then
            // PlaybackStep, starting from index 0.
            String[] parseIds = ClickGuard.parseIds(str);
            StepChain stepChain = new StepChain();
            PlayChapterStep playChapterStep = new PlayChapterStep(parseIds);
            ArrayList<FlowStep> steps = stepChain.steps;
            steps.add(playChapterStep);
            steps.add(new PlaybackStep(parseIds));
            stepChain.runFrom(0, new Analytics());
        }
        // Listeners are told only after the analytics event and any step chain have been started,
        // and recording stops with true for every error code.
        Iterator<PlayerEvents> it = ((ArrayList<PlayerEvents>) PlayerManager.listeners).iterator();
        while (it.hasNext()) {
            it.next().onTrackProgress(str, j, i, str2);
        }
        ((PlayRecordHandler) PlayerManager.lazyRecordHandler.getValue()).stopRecording(true);
    }

    @Override
    public final void onTrackStart(String mediaId, String previousMediaId) {
        for (PlayerEvents listener : (ArrayList<PlayerEvents>) PlayerManager.listeners) {
            listener.onTrackStart(mediaId, previousMediaId);
        }
        AudioPlayerManager.INSTANCE.release();

        ChapterMedia currentPlayItem = PlayerManager.getCurrentPlayItem();
        if (currentPlayItem != null) {
            Logger.log("PlayerManager", "newMediaId = " + mediaId + "   ;   oldMediaId = " + previousMediaId);
            Logger.log("PlayerManager", "chapter::   " + currentPlayItem);
            // The previous story id is the text before the first "_" of previousMediaId, so
            // "123_45" gives "123". A null id, or one without "_", leaves the empty string, so any
            // non-empty story id counts as a change.
            String currentStoryId = "";
            if (previousMediaId != null) {
                if (!kotlin.text.StringsKt.contains(previousMediaId, "_", false)) {
                    previousMediaId = null;
                }
                if (previousMediaId != null) {
                    previousMediaId = (String) kotlin.collections.CollectionsKt.getOrNull(kotlin.text.StringsKt.split(previousMediaId, new String[]{"_"}, false, 0), 0);
                    if (previousMediaId != null) {
                        currentStoryId = previousMediaId;
                    }
                } else {
                    currentStoryId = "";
                }
            }
            String storyId = currentPlayItem.storyId;
            // A new story resets the ad cache and requests its ads. The entry for this story is
            // removed, and if there was none the whole AdStoryMap is cleared. LoadAudioAdCoroutine
            // then loads "watch_playpageaudio" ads with the audio id and, when known, the age.
            if (!Intrinsics.areEqual(storyId, currentStoryId)) {
                Number age = profile.ClickGuard.age;
                Intrinsics.checkNotNullParameter(storyId, "storyId");
                Map params = new LinkedHashMap<>();
                params.put("audio_id", storyId);
                // age is optional; without it the request carries only audio_id.
                if (age != null) {
                    params.put("age", String.valueOf(age.intValue()));
                }
                LinkedHashMap ads = AdStoryMap.adsByStory;
                if ((List) ads.remove(storyId) == null) {
                    ads.clear();
                }
                SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new LoadAudioAdCoroutine("watch_playpageaudio", storyId, params, null), 3);
            } else if (AppExitManager.exiting) {
                ArrayList activities = AppExitManager.activities;
                if (activities.size() > 0) {
                    Activity activity = (Activity) activities.get(0);
                    if (activity == null ? false : !activity.isDestroyed()) {
                        Intrinsics.checkNotNullParameter((Context) activities.get(0), "context");
                        if (storyId != null) {
                            LinkedHashMap ads = AdStoryMap.adsByStory;
                            if (ads.containsKey(storyId)) {
                                List adList = (List) ads.get(storyId);
                                if (adList != null) {
                                    if (adList.isEmpty()) {
                                        adList = null;
                                    }
                                    if (adList != null) {
                                        ListIterator iterator = adList.listIterator();
                                        while (iterator.hasNext()) {
                                            // The list is walked in order, and the first ad with a
                                            // non-empty path and a duration above 0 is played;
                                            // each entry that fails the test is skipped and logs
                                            // "not find matched audio".
                                            AlbumInfo adInfo = (AlbumInfo) iterator.next();
                                            String audioUrl = adInfo.path;
                                            if (audioUrl != null) {
                                                if (!(audioUrl.length() > 0 && adInfo.duration > 0)) {
                                                    audioUrl = null;
                                                }
                                                if (audioUrl != null) {
                                                    Logger.log("StoryAudioAdManagerTag",
                                                            "findAudioAdFromList  audioUrl::   ".concat(audioUrl));
                                                    PlayerManager.instance.playAndDownload(adInfo.note, audioUrl);
                                                    PlayerManager.instance.showAdDialog(adInfo);
                                                    // duration works as the ad's remaining play count: 2
                                                    // becomes 1 and the ad stays, while 1 becomes 0 and
                                                    // the ad is removed from the list, so it is not
                                                    // picked again.
                                                    if (--adInfo.duration < 1) {
                                                        iterator.remove();
                                                    }
                                                    Logger.log("StoryAudioAdManagerTag",
                                                            "findAudioAdFromList  remainPlayNum = " + adInfo.duration);
                                                    // Returning here plays at most one ad per track
                                                    // start.
                                                    return;
                                                }
                                            }
                                            Logger.log("StoryAudioAdManagerTag", "not find matched audio");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
