package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.health.HealthActivity;
import com.evmeria.android.ilisten.watch.play.service.DefinedNotificationPlayerService;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.permission2.HealthGuardStepTest;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import config.AppConfig;

/** Healthy-listening limit in the player: a chapter the player is asked to play during a rest opens the health screen. */
@RunWith(RobolectricTestRunner.class)
public class StoryPlayListTest {
    private DefinedNotificationPlayerService service;

    @Before
    public void startHomeWithOneStoryQueued() throws Exception {
        android.app.Activity home = AppHost.firstStart();
        // The player's queue is static: nothing is current at a fresh start.
        PlayerManager.playList.setCurrentIndex(-1);
        // The story queued as CheckAudioCoroutine does before it asks the player for a chapter.
        ArrayList<ChapterMedia> chapters = new ArrayList<>();
        chapters.add(new ChapterMedia("12", "3", "Chapter three", "https://cdn.example/12_3.mp3"));
        ArrayList<ChapterPage> stories = new ArrayList<>();
        stories.add(new ChapterPage("12", "Story twelve", null, 1, chapters, 0, null, 0, false, 0));
        PlayerManager.updateStoryList("12", stories, false);
        // Robolectric's media session does not pass the controller's play request on: the service's handler (playItem) is called.
        service = Robolectric.buildService(DefinedNotificationPlayerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void endRest() {
        AppConfig.healthModel = 0;
        com.seldatra.android.common.util.CommonUtil.reset(); // as a sign-out does
    }

    private Intent playChapter() {
        // The service's play request (onPlayFromMediaId) for story 12, chapter 3.
        service.playItem("12_3", -1L);
        AppHost.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void chapterDuringRestOpensHealthScreenInsteadOfPlaying() {
        AppConfig.healthModel = 1;
        HealthGuardStepTest.restFor(600, 0);
        Intent started = playChapter();
        assertEquals(HealthActivity.class.getName(), started.getComponent().getClassName());
        assertNull(PlayerManager.getCurrentPlayItem());
    }

    @Test
    public void chapterPlaysWhenLimitIsOff() {
        AppConfig.healthModel = 0;
        HealthGuardStepTest.restFor(600, 0);
        assertNull(playChapter());
        assertEquals("12_3", PlayerManager.getCurrentPlayItem().id);
    }

    @Test
    public void chapterPlaysOnceTheRestIsOver() {
        AppConfig.healthModel = 1;
        HealthGuardStepTest.restFor(600, 600);
        assertNull(playChapter());
        assertEquals("12_3", PlayerManager.getCurrentPlayItem().id);
    }
}
