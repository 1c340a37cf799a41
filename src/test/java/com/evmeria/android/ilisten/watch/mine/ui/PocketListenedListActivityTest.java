/*
 * Checks the history screen against real listens stored in the device's Room database. Setup wipes
 * the tables and the player queue and builds the player service. listenTo replays the app's steps
 * for one listen, then waits until the story's saved record time moves past its earlier value.
 * openHistory opens the screen through its route and waits for either the empty state or a first
 * row. The tests compare the names shown, top to bottom, or check the empty note.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.db.AppDbManager;
import com.evmeria.android.ilisten.watch.play.service.DefinedNotificationPlayerService;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.evmeria.android.ilisten.watch.widget.list.Recycler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.ResultCallback;
import app.database.StoryDaoImpl;
import app.model5.BaseItem;
import app.router.Router;
import app.story.ChapterPage;
import app.story.model.AudioDetail;
import player.PlayRecordHandler;
import player.PlayerManager;
import player.RefreshCallbackWrapper;

/** Play history kept on the device: the stories listened to are listed by the history screen, newest first. */
@RunWith(RobolectricTestRunner.class)
public class PocketListenedListActivityTest {
    private Activity home;
    /**
     * Built in setup; listenTo calls its playItem directly.
     */
    private DefinedNotificationPlayerService service;

    @Before
    public void startWithNoHistory() throws Exception {
        home = AppHost.firstStart();
        // The database and the player's queue outlive a test in this process: start as a fresh install.
        Thread wipe = new Thread(() -> dao().__db.clearAllTables());
        wipe.start();
        wipe.join();
        PlayerManager.playList.setCurrentIndex(-1);
        // Robolectric's media session does not pass the controller's play request on: the service's handler (playItem) is called.
        service = Robolectric.buildService(DefinedNotificationPlayerService.class).create().get();
    }

    private static StoryDaoImpl dao() {
        // The cast gives the implementation class, whose __db field the wipe uses.
        return (StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao();
    }

    /** When the story's play record was last saved, or -1 without one (read off the main thread, as Room requires). */
    private static long savedAt(int storyId) {
        // A one-element array lets the lambda hand its result back, since captured locals must be
        // effectively final. It stays -1 when no record exists.
        long[] at = {-1L};
        Thread read = new Thread(() -> {
            BaseItem record = dao().getEldaZa(storyId);
            at[0] = record == null ? -1L : record.startMillis;
        });
        read.start();
        try {
            read.join();
        } catch (InterruptedException e) {
            // An interrupted join fails the test instead of returning a value the reader may not
            // have set.
            throw new AssertionError(e);
        }
        return at[0];
    }

    /**
     * Builds a one-chapter story with chapter id 1, so story 101's play id is "101_1", the id
     * listenTo passes to playItem.
     */
    private static AudioDetail story(int id, String name) {
        AudioDetail detail = new AudioDetail();
        detail.audio_id = id;
        detail.audio_name = name;
        AudioDetail.Chapter chapter = new AudioDetail.Chapter();
        chapter.audio_id = id;
        chapter.chapter_id = 1;
        chapter.chapter_name = name + " 1";
        chapter.play_url = "https://cdn.example/" + id + "_1.mp3";
        chapter.totaltime = 120;
        detail.chapters = new ArrayList<>(Arrays.asList(chapter));
        return detail;
    }

    /** The app's steps for one listen: details fetched and stored, chapter queued and played, record saved at pause. */
    private void listenTo(AudioDetail detail) throws InterruptedException {
        // The earlier saved time is the baseline. On a second listen of the same story a record
        // already exists, so the wait below needs a newer save, not just any record.
        long before = savedAt(detail.audio_id);
        AtomicBoolean stored = new AtomicBoolean();
        // The wrapped callback is called once the story is stored.
        new RefreshCallbackWrapper(new ResultCallback<AudioDetail>() {
            @Override
            public void onSuccess(AudioDetail result) {
                stored.set(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        }).onSuccess(detail);
        // Queueing waits until the wrapper reports the story stored.
        AppHost.await(stored::get);
        ArrayList<ChapterPage> queue = new ArrayList<>(Arrays.asList(detail.toStoryMedia()));
        PlayerManager.updateStoryList(String.valueOf(detail.audio_id), queue, false);
        // Plays chapter 1; stopRecording then saves the play record whose time the wait below
        // compares.
        service.playItem(detail.audio_id + "_1", -1L);
        ((PlayRecordHandler) PlayerManager.lazyRecordHandler.getValue()).stopRecording(false);
        AppHost.await(() -> savedAt(detail.audio_id) > before);
    }

    /** Opens the history screen by its route, as MineMenuHandler does for the history item. */
    private Recycler openHistory() throws InterruptedException {
        // Under Robolectric the start is only recorded, so the intent is taken back and the
        // activity is built from it.
        Router.fromUrl("ilisten:///history/list?").open(home);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PocketListenedListActivity history = Robolectric.buildActivity(PocketListenedListActivity.class, intent).setup().get();
        Recycler recycler = history.findViewById(R.id.mRecyclerView);
        // Either the empty state or one laid-out row ends the wait, so a test with no history
        // waits for the empty state.
        AppHost.await(() -> recycler.getState() == RefreshView.RefreshState.empty || recycler.recyclerView.getChildCount() > 0);
        return recycler;
    }

    private static List<String> shownNames(Recycler recycler) {
        List<String> names = new ArrayList<>();
        RecyclerView list = recycler.recyclerView;
        // Only attached children are read, so the names are the rows laid out on screen, in screen
        // order, not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_grid_cate_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void storiesListenedToAreListedNewestFirst() throws Exception {
        listenTo(story(101, "Little Bear"));
        listenTo(story(102, "Moon Boat"));
        // 101 is saved before 102, so newest first puts Moon Boat on top.
        assertEquals(Arrays.asList("Moon Boat", "Little Bear"), shownNames(openHistory()));
    }

    @Test
    public void listeningAgainMovesStoryToFrontOnce() throws Exception {
        listenTo(story(101, "Little Bear"));
        listenTo(story(102, "Moon Boat"));
        // Listening to 101 again saves a newer record; the story must appear once, at the front.
        listenTo(story(101, "Little Bear"));
        assertEquals(Arrays.asList("Little Bear", "Moon Boat"), shownNames(openHistory()));
    }

    @Test
    public void noHistoryShowsEmptyNote() throws Exception {
        Recycler recycler = openHistory();
        assertTrue(recycler.emptyView.isShown());
        assertEquals("暂无最近播放记录", recycler.emptyView.getText().toString());
    }
}
