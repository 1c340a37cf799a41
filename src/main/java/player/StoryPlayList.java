/*
 * Specializes the chapter playlist with the app's rules. Start positions come from
 * PlayerManager.lastPositions. An item is playable only with a non-empty url and, when the health
 * model is on, only while listening is still allowed. Readiness depends on the shared controller.
 * When listening is not allowed, checkPlayable plays a reminder sound and opens the health screen
 * before refusing.
 */
package player;

import android.app.Activity;
import android.content.Context;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.health.HealthActivity;
import com.seldatra.android.common.util.CommonUtils;

import java.util.ArrayList;

import config.AppConfig;
import app.core.AppGlobals;
import app.audio.PlayerController;
import app.audio.SoundPlayer;
import playlist.PlayListMap;
import app.setup.AppExitManager;
import app.story.ChapterMedia;

import kotlin.jvm.internal.Intrinsics;

public final class StoryPlayList extends PlayListMap<ChapterMedia> {
    @Override
    public final long getProgress(String str) {
        // Returns -1 when no position is saved for this id.
        Intrinsics.checkNotNullParameter(str, "mediaId");
        Long l = (Long) PlayerManager.lastPositions.get(str);
        return l != null ? l.longValue() : -1L;
    }

    @Override
    public final Boolean checkPlayable(String str) {
        // An id that is not found, or an item with an empty url, is not playable.
        ChapterMedia chapterMedia = (ChapterMedia) find(str);
        String localPath;
        if (chapterMedia != null) {
            localPath = chapterMedia.url;
        } else {
            localPath = null;
        }
        if (localPath == null || localPath.length() == 0) {
            return Boolean.FALSE;
        }
        AppConfig config = AppConfig.INSTANCE;
        // Health limit reached: play the reminder sound and open the health screen instead
        if (AppConfig.healthModel == 1 && !CommonUtils.isListeningAllowed()) {
            SoundPlayer.INSTANCE.loadSound(R.raw.health);
            Context context;
            // The health screen opens from the first tracked activity when exiting is set and that
            // activity is alive; otherwise it opens from the application context.
            if (AppExitManager.exiting) {
                ArrayList arrayList = AppExitManager.activities;
                if (arrayList.size() > 0) {
                    Activity activity = (Activity) arrayList.get(0);
                    if (activity != null ? !activity.isDestroyed() : false) {
                        int value = HealthActivity.DEFAULT_VALUE;
                        context = (Context) arrayList.get(0);
                    } else {
                        int value = HealthActivity.DEFAULT_VALUE;
                        context = AppGlobals.getApplication();
                    }
                } else {
                    int value = HealthActivity.DEFAULT_VALUE;
                    context = AppGlobals.getApplication();
                }
            } else {
                int value = HealthActivity.DEFAULT_VALUE;
                context = AppGlobals.getApplication();
            }
            HealthActivity.Launcher.start(context);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    public final Boolean isReady() {
        PlayerController playerController = PlayerManager.playerControl;
        if (playerController != null) {
            // Returns TRUE whenever the controller exists; dereferencing dispatcher makes a null
            // dispatcher throw.
            playerController.dispatcher.getClass();
            return Boolean.TRUE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("playerControl");
        throw null;
    }
}
