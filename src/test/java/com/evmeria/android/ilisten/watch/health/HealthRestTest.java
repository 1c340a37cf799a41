package com.evmeria.android.ilisten.watch.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.play.service.DefinedNotificationPlayerService;
import com.seldatra.android.common.util.CommonUtil;
import com.seldatra.android.common.util.CommonUtils;
import com.seldatra.android.common.util.HealthTimeConfig;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import app.audio.PlayerController;
import app.daddy.support.DaddyHelper;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import config.AppConfig;
import player.PlayerManager;

/** Health mode from the start: listening the time the backend's settings allow begins a rest, and the player's next chapter opens the rest screen. */
@RunWith(RobolectricTestRunner.class)
public class HealthRestTest {

    @After
    public void endRest() throws Exception {
        AppConfig.healthModel = 0;
        CommonUtil.reset();
        AppHost.endProcess();
    }

    @Test
    public void listeningTheAllowedTimeOpensTheRestScreenAtTheNextChapter() throws Exception {
        AppHost.firstStart();
        // The backend's settings (preload) came in: the rest's title and the seconds allowed.
        AppHost.await(() -> "Time for a break".equals(DaddyHelper.restTimeText));
        AppConfig.healthModel = 1; // the settings the backend serves leave health mode off
        PlayerManager.playList.setCurrentIndex(-1);
        ArrayList<ChapterMedia> chapters = new ArrayList<>();
        chapters.add(new ChapterMedia("12", "3", "Chapter three", "https://cdn.example/12_3.mp3"));
        chapters.add(new ChapterMedia("12", "4", "Chapter four", "https://cdn.example/12_4.mp3"));
        ArrayList<ChapterPage> stories = new ArrayList<>();
        stories.add(new ChapterPage("12", "Story twelve", null, 1, chapters, 0, null, 0, false, 0));
        PlayerManager.updateStoryList("12", stories, false);
        DefinedNotificationPlayerService service = Robolectric.buildService(DefinedNotificationPlayerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PlayerController controller = PlayerManager.playerControl;
        // The session's states as the controller passes them on: playing (3), paused (2) one second
        // short of the time allowed (the next play is let through), then playing that last second.
        controller.notifyStateChanged("12_3", 3, 0L, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(HealthTimeConfig.hmAvailableSec - 1));
        controller.notifyStateChanged("12_3", 2, 0L, 0);
        assertTrue(CommonUtils.isListeningAllowed());
        controller.notifyStateChanged("12_3", 3, 0L, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        controller.notifyStateChanged("12_3", 2, 0L, 0);
        // The player moves on to the next chapter: the rest screen opens instead.
        service.playItem("12_4", -1L);
        AppHost.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HealthActivity.class.getName(), started.getComponent().getClassName());
        HealthActivity rest = Robolectric.buildActivity(HealthActivity.class, started).setup().get();
        // The rest of the backend's break length has just begun (a few seconds went by since).
        assertEquals("Time for a break", rest.getBinding().titleLabel.getText().toString());
        assertTrue(rest.getBinding().timeLabel.getText().toString().compareTo(String.format("%02d:00", HealthTimeConfig.hmBreakSec / 60 - 1)) > 0);
    }
}
