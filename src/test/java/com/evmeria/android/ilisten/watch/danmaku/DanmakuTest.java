package com.evmeria.android.ilisten.watch.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.core2.MessageSyncManager;
import app.danmaku3.DanmakuItem;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.play.service.DefinedNotificationPlayerService;
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;
import player.PlayerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Danmaku: a signed-in child opens the playing chapter's danmaku from the playing screen, sends one of the role's lines, and it stays in the list. */
@RunWith(RobolectricTestRunner.class)
public class DanmakuTest {

    private Activity home;

    @Before
    public void startSignedIn() throws Exception {
        // Frames on the clock: the playing screen's looping Lottie would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true);
        home = AppHost.launch();
        if (AppHost.shown(home, "mPrivacyAgreeBtn")) { // a test before in this JVM may have agreed already
            AppHost.tap(home, "mPrivacyAgreeBtn");
            AppHost.tap(home, "mConfirmLabel");
            AppHost.tap(home, "mConfirmLabel");
        }
        AppHost.signIn(7001);
    }

    @After
    public void signOut() throws Exception {
        UserSession.profile = null;
        UserSession.INSTANCE.setUserId(null);
        MessageSyncManager.INSTANCE.stopSync();
        AppHost.endProcess();
    }

    @Test
    public void danmakuSentShowsInTheChaptersList() throws Exception {
        PlayingActivity playing = play("1001", "100101", 60);
        AppHost.tap(playing, "mDanmaku");
        DanmakuListActivity list = open(playing, DanmakuListActivity.class);
        await(() -> !list.getViewModel().getDanmakuList().isEmpty());
        assertTrue(texts(list.getViewModel().getDanmakuList()).contains("Hello little star!")); // seeded for chapter 100101

        await(() -> AppHost.find(list, "mDanmakuSendBtn").isEnabled());
        AppHost.tap(list, "mDanmakuSendBtn");
        DanmakuEditorActivity editor = open(list, DanmakuEditorActivity.class);
        TextView content = (TextView) AppHost.find(editor, "mDanmakuContentLabel");
        await(() -> content.getText().length() > 0); // a line of the first role (post type 0)
        String line = content.getText().toString();
        AppHost.tap(editor, "dmk_editor_send_btn");
        await(editor::isFinishing);

        // on the list at once, and kept by the backend: the list loaded again has it
        assertTrue(texts(new ArrayList<>(list.getViewModel().getDanmakuById().values())).contains(line));
        int before = list.getViewModel().getDanmakuList().size();
        list.loadDanmakuList();
        await(() -> list.getViewModel().getDanmakuList().size() == before + 1);
        assertTrue(texts(list.getViewModel().getDanmakuList()).contains(line));
    }

    /** The audio's own danmaku settings: closed (1003) hides the playing screen's button; no posting (1002) keeps the send button off. */
    @Test
    public void audiosSettingsCloseDanmakuOrPosting() throws Exception {
        PlayingActivity closed = play("1003", "100301", 94);
        await(() -> closed.playConfig != null);
        assertEquals(View.GONE, AppHost.find(closed, "mDanmaku").getVisibility());

        PlayingActivity noPosting = play("1002", "100201", 77);
        AppHost.tap(noPosting, "mDanmaku");
        DanmakuListActivity list = open(noPosting, DanmakuListActivity.class);
        await(() -> list.getViewModel().dmkConfigLiveData.getValue() != null && list.getViewModel().dmkConfigLiveData.getValue().isSuccess());
        assertFalse(AppHost.find(list, "mDanmakuSendBtn").isEnabled());
    }

    /** Queues one chapter and plays it as StoryPlayListTest does, then opens the playing screen once its danmaku config is in. */
    private PlayingActivity play(String storyId, String chapterId, int seconds) {
        PlayerManager.playList.setCurrentIndex(-1);
        ChapterMedia chapter = new ChapterMedia(storyId, chapterId, "Chapter 1",
                "https://audio-host.example/audio/" + storyId + "/" + chapterId + ".mp3");
        chapter.durationSeconds = seconds; // the chapter's totaltime, as AudioDetail.toStory sets it
        chapter.duration = seconds * 1000L;
        ArrayList<ChapterMedia> chapters = new ArrayList<>();
        chapters.add(chapter);
        ArrayList<ChapterPage> stories = new ArrayList<>();
        stories.add(new ChapterPage(storyId, "Story " + storyId, null, 1, chapters, 0, null, 0, false, 0));
        PlayerManager.updateStoryList(storyId, stories, false);
        // Robolectric's media session does not pass the controller's play request on.
        Robolectric.buildService(DefinedNotificationPlayerService.class).create().get().playItem(storyId + "_" + chapterId, -1L);
        AppHost.idle();
        PlayingActivity playing = Robolectric.buildActivity(PlayingActivity.class, new Intent(home, PlayingActivity.class)).setup().get();
        await(() -> playing.playConfig != null);
        return playing;
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static List<String> texts(List<DanmakuItem> items) {
        List<String> texts = new ArrayList<>();
        for (DanmakuItem item : items) {
            texts.add(item.danmaku.DmText);
        }
        return texts;
    }

    /** Lets the app (main looper and its requests to the backend) run until the condition holds. */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
