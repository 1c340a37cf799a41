package com.evmeria.android.ilisten.watch.danmaku;

import static com.evmeria.android.ilisten.watch.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.danmaku3.DanmakuItem;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.play.service.DefinedNotificationPlayerService;
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;
import player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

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
        home = AppHost.firstStart();
        // The app's statics outlive a test, as in one process: signing in reloads the story that an
        // earlier test left playing, and that late reload would replace this test's queue.
        PlayerManager.playList.setCurrentIndex(-1);
        AppHost.signIn(7001);
    }

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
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

    /** A like: the child taps a danmaku flying over the list, likes it on its details, and the count (kept by the backend) shows one more. */
    @Test
    public void likedDanmakuShowsOneMoreLike() throws Exception {
        PlayingActivity playing = play("1001", "100101", 60);
        AppHost.tap(playing, "mDanmaku");
        DanmakuListActivity list = open(playing, DanmakuListActivity.class);
        master.flame.danmaku.ui.widget.DanmakuView flying = (master.flame.danmaku.ui.widget.DanmakuView) AppHost.find(list, "mDanmakuView");
        await(() -> list.getViewModel().getDanmakuList().size() > 0 && flying.isPrepared());
        int dmId = seeded(list, "Good night everyone"); // seeded for chapter 100101 at 5 s
        tapDanmaku(flying, String.valueOf(dmId), 5600);
        DanmakuDetailActivity details = open(list, DanmakuDetailActivity.class);
        assertEquals(dmId, details.danmakuId);
        TextView likes = (TextView) AppHost.find(details, "mDanmakuGoodNumLabel");
        await(() -> details.getDanmakuViewModel().selectedIndex.getValue() != null); // the loaded danmaku shown
        int before = Integer.parseInt(likes.getText().toString());
        assertFalse(details.getDanmakuViewModel().config.isLiked());

        AppHost.tap(details, "mDetailGoodLayout");
        await(() -> String.valueOf(before + 1).contentEquals(likes.getText()));
        assertTrue(AppHost.find(details, "mDanmakuGoodImg").isSelected());

        // The details opened again read the like from the backend: counted once, and the child's own.
        DanmakuDetailActivity again = Robolectric.buildActivity(DanmakuDetailActivity.class, details.getIntent()).setup().get();
        TextView likesAgain = (TextView) AppHost.find(again, "mDanmakuGoodNumLabel");
        await(() -> again.getDanmakuViewModel().selectedIndex.getValue() != null);
        assertEquals(String.valueOf(before + 1), likesAgain.getText().toString());
        assertTrue(again.getDanmakuViewModel().config.isLiked());
    }

    /** A question: the child taps the question danmaku, picks the right one of its options, and the backend counts the answer. */
    @Test
    public void questionDanmakuIsAnsweredAndCounted() throws Exception {
        PlayingActivity playing = play("1001", "100101", 60);
        AppHost.tap(playing, "mDanmaku");
        DanmakuListActivity list = open(playing, DanmakuListActivity.class);
        master.flame.danmaku.ui.widget.DanmakuView flying = (master.flame.danmaku.ui.widget.DanmakuView) AppHost.find(list, "mDanmakuView");
        await(() -> list.getViewModel().getDanmakuList().size() > 0 && flying.isPrepared());
        int dmId = seeded(list, "Where is the moon?"); // seeded for chapter 100101 at 30 s, with three options
        tapDanmaku(flying, String.valueOf(dmId), 30600);
        DanmakuDetailAnswerActivity question = open(list, DanmakuDetailAnswerActivity.class);
        await(() -> question.items.size() == 3);
        View root = question.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 480);
        View option = AppHost.text(root, "Behind the clouds");
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        assertTrue(question.answered);

        // counted by the backend (the answer is posted off the main thread): the list loaded again shows the question's one answer
        int questionId = dmId;
        await(() -> {
            list.loadDanmakuList();
            AppHost.idle();
            return list.getViewModel().getDanmakuList().stream().anyMatch(i -> i.danmaku.DmId == questionId && i.statis.AnsCount == 1);
        });
    }

    /** Taps the danmaku (its text is its id) where it shows on the danmaku view at that time of the chapter. */
    private static void tapDanmaku(master.flame.danmaku.ui.widget.DanmakuView view, String dmId, long atMillis) {
        // With frames on the clock no traversal has laid the window out yet: lay it out to the screen's size.
        View root = view.getRootView();
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        view.o(atMillis);
        view.pause();
        float[] at = AppHost.danmakus(view).get(dmId);
        if (at != null) {
            AppHost.touch(view, at[0], at[1]);
            return;
        }
        throw new AssertionError("danmaku " + dmId + " not shown at " + atMillis + " ms");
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

    /** The id of the danmaku with that text in the list loaded. */
    private static int seeded(DanmakuListActivity list, String text) {
        return list.getViewModel().getDanmakuList().stream().filter(item -> text.equals(item.danmaku.DmText)).findFirst().get().danmaku.DmId;
    }
}
