/*
 * Turns player end and change events into listening-time reports and play-action posts. A status 3
 * from onTrackEnd starts a timer in startTime and remembers the current item. Later statuses 1 and
 * 2 call reportListened, which sends the elapsed seconds and restarts the timer, and a status 0
 * right after a status 3 posts a "click" action for the remembered item. lastStatus, lastPlayItem
 * and startTime are the state carried between calls, and user actions are posted on the IO
 * dispatcher only for a logged-in session.
 */
package player;

import android.os.SystemClock;

import com.seldatra.android.common.util.CommonUtils;

import config.AppConfig;
import kotlin.Unit;
import analytics.EventBuilder;
import story.repository.UserActionPoster;
import app.audio.PlayerEvents;
import app.guard.ClickGuard;
import media.MediaItem;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ListenDurationTracker implements PlayerEvents {

    /**
     * Item that was current when status 3 last arrived, used by a following status 0.
     */
    public ChapterMedia lastPlayItem;
    public int lastStatus;
    /**
     * Elapsed-realtime milliseconds at which the current listening span began; it stays -1 until
     * the first status 3, so reportListened sends nothing before then.
     */
    public long startTime = -1;

    public final void reportListened(String storyId) {
        if (storyId == null) {
            return;
        }
        if (this.startTime > 0) {
            long currentTime = SystemClock.elapsedRealtime();
            // The span is counted in whole seconds, truncated: startTime 10000 and now 75500 give
            // 65500 / 1000 = 65.
            long l = (currentTime - this.startTime) / (long) 1000;
            // Health mode: the span counts towards the listening allowed before a rest.
            if (AppConfig.healthModel == 1) {
                CommonUtils.addListened(l);
            }

            EventBuilder append = androidx.viewpager2.adapter.a_2.c(null,
                    "listened_duration",
                    "4", "obj_type", "audio");
            append.putString("obj_id", storyId);
            append.putLong("ext1", l);
            append.send(true);
            // Restarting the span here keeps a later report in the same play from counting these
            // seconds twice.
            this.startTime = currentTime;
        }
    }

    @Override
    public final void onTrackStart(String str, String str2) {
    }

    @Override
    public final void onTrackProgress(String str, long j, int i, String str2) {
    }

    @Override
    public final void onTrackError(int i, long j, String str) {
        PlayerEvents.Defaults.selectTrack(this, str);
    }

    @Override
    public final void onTrackChanged(String str) {
        ChapterMedia playItemById = PlayerManager.getPlayItemById(str);
        if (playItemById != null) {
            EventBuilder play_end = androidx.viewpager2.adapter.a_2.c(null,
                    "play_end",
                    "4", "obj_type", "audio");

            play_end.putString("obj_id", playItemById.storyId);
            play_end.putString("ext1", playItemById.chapterId);
            play_end.send(true);

            // The "playend" action carries the item's full duration rather than a playback
            // position.
            long duration = playItemById.duration;
            UserSession.INSTANCE.getClass();
            if (UserSession.isLoggedIn()) {
                CoroutineScope createScope = SyncScopeUtils.createScope(Dispatchers.getIO());
                UserActionPoster action = new UserActionPoster(playItemById, "playend", duration, null);
                SyncScopeUtils.launch(createScope, null, 0, action, 3);
            }
        }
    }

    @Override
    public final void onTrackEnd(String mediaId, int status, long position, int reason) {
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");

        // lastStatus is written at the end for every status, so the status-0 branch sees the
        // status of the immediately preceding call.
        if (status != 0) {
            if (status == 1) {
                ChapterPage storyMedia = PlayerManager.findStoryById(mediaId);
                if (storyMedia != null) {
                    reportListened(storyMedia.storyId);
                }

            } else if (status == 2) {
                ChapterMedia audioDetail = PlayerManager.getPlayItemById(mediaId);
                Unit unit;
                if (audioDetail != null) {
                    // 上报听书时长
                    String str = audioDetail.storyId;
                    reportListened(str);

                    UserSession.INSTANCE.getClass();
                    if (UserSession.isLoggedIn()) {
                        CoroutineScope createScope = SyncScopeUtils.createScope(Dispatchers.getIO());
                        UserActionPoster action = new UserActionPoster(audioDetail, "click", position, null);
                        SyncScopeUtils.launch(createScope, null, 0, action, 3);
                    }
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                // When the media id is not in the player's list, the story id is taken as the
                // first id from ClickGuard.parseIds, and a bare MediaItem holding only the id is
                // posted instead.
                if (unit == null) {
                    // 上报听书时长
                    String str2 = ClickGuard.parseIds(mediaId)[0];
                    reportListened(str2);
                    MediaItem playItem = new MediaItem();
                    playItem.id = mediaId;
                    UserSession.INSTANCE.getClass();
                    if (UserSession.isLoggedIn()) {
                        CoroutineScope createScope2 = SyncScopeUtils.createScope(Dispatchers.getIO());
                        UserActionPoster action2 = new UserActionPoster(playItem, "click", position, null);
                        SyncScopeUtils.launch(createScope2, null, 0, action2, 3);
                    }
                }
            } else if (status == 3) {
                // The timer restarts on every status 3, so a span reported later always starts at
                // the most recent status 3.
                this.startTime = SystemClock.elapsedRealtime();
                ChapterMedia playItem = PlayerManager.getPlayItemById(mediaId);
                if (playItem != null) {
                    UserSession.INSTANCE.getClass();
                    if (UserSession.isLoggedIn()) {
                        CoroutineScope createScope3 = SyncScopeUtils.createScope(Dispatchers.getIO());
                        UserActionPoster action3 = new UserActionPoster(playItem, "click", position, null);
                        SyncScopeUtils.launch(createScope3, null, 0, action3, 3);
                    }
                }
                this.lastPlayItem = PlayerManager.getCurrentPlayItem();
            }

        } else {
            // Status 0 posts only directly after a status 3, and it uses
            // PlayerManager.getPosition() rather than the position argument.
            if (this.lastStatus == 3) {
                ChapterMedia mediaItem = this.lastPlayItem;
                long position3 = PlayerManager.getPosition();
                if (mediaItem != null) {
                    UserSession.INSTANCE.getClass();
                    if (UserSession.isLoggedIn()) {
                        CoroutineScope createScope4 =
                                SyncScopeUtils.createScope(Dispatchers.getIO());
                        UserActionPoster userActionPosterVar4 =
                                new UserActionPoster(mediaItem, "click", position3, null);
                        SyncScopeUtils.launch(createScope4, null, 0, userActionPosterVar4, 3);
                    }
                }
            }
        }

        this.lastStatus = status;
    }

}
