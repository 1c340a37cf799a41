package com.evmeria.android.ilisten.watch.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.PrepareAudioFragment;
import app.router.Router;
import app.story.ChapterMedia;
import app.story.ChapterPage;
import com.evmeria.android.ilisten.watch.AppHost;
import com.seldatra.android.common.util.SharedPlayState;
import guard.ClickGuard;
import player.PlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Playing a story: a story tapped on the home's story page opens the playing screen and the player service plays it. */
@RunWith(RobolectricTestRunner.class)
public class PlayStoryTest {

    private FragmentActivity home;

    @Before
    public void startHome() throws Exception {
        ShadowChoreographer.setPaused(true); // frames on the clock: the playing screen's Lottie loops
        home = (FragmentActivity) AppHost.firstStart();
    }

    @After
    public void endProcess() throws Exception {
        SharedPlayState.mobileDataAllowed = false;
        AppHost.endProcess();
    }

    /** A story on the home page: its detail and chapters from the backend, the playing screen, its first chapter played by the player service. */
    @Test
    public void storyTappedOnHomePlaysItsFirstChapter() throws Exception {
        ClickGuard.lastClickTime = 0; // kept from a test before, it could make the tap a double tap
        // the page is looked up anew each time, as the pager may rebuild it
        AppHost.await(() -> AppHost.text(AppHost.find(home, "story_cate_content"), "The Brave Little Kite") != null);
        RecyclerView page = (RecyclerView) AppHost.find(home, "story_cate_content");
        AppHost.clickable(page.findContainingItemView(AppHost.text(page, "The Brave Little Kite"))).performClick();
        AppHost.idle();
        // Robolectric's network is mobile data: the app asks once whether to use it.
        tapInDialog(home, "btn_continue");
        PlayingActivity screen = AppHost.next(home, PlayingActivity.class).get();
        // The story and its chapters as the backend's audio/1004 lists them (catalogue.json).
        assertEquals(1, PlayerManager.storyList.size());
        ChapterPage story = PlayerManager.storyList.get(0);
        assertEquals("The Brave Little Kite", story.title);
        assertEquals(6, story.chapters.size());
        ChapterMedia first = story.chapters.get(0);
        assertEquals("Chapter 1", first.playName);
        assertEquals("https://audio-host.example/audio/1004/" + first.chapterId + ".mp3", first.playUrl);
        // The player service plays it (its session reached through MediaSessionRelay): the app's
        // controller reports Chapter 1 playing, and the playing screen names the story and chapter.
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("1004_" + first.chapterId, PlayerManager.playerControl.controller.getMetadata().getDescription().getMediaId());
        assertEquals("The Brave Little Kite Chapter 1", text(screen, "mPlayChapterNameLabel"));
        // The story's cover (audio_icon) is loaded and handed to the session, as the watch's media controls show it.
        assertEquals("https://img.media.example/audio/1004.png", first.coverUrl);
        AppHost.await(() -> PlayerManager.playerControl.controller.getMetadata().getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART) != null);
    }

    /** A story link whose story the backend doesn't have: the app says so and plays nothing. */
    @Test
    public void storyTheBackendDoesNotHaveIsNotFound() throws Exception {
        Router.fromUrl("ilisten://watch/audio/play?id=9999&cover=1").open(home);
        AppHost.idle();
        tapInDialog(home, "btn_continue");
        AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有找到这个故事", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // the story's prepare dialog goes away
        AppHost.await(() -> home.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PrepareAudioFragment));
    }

    /** The text the view of that id name shows, once it shows one. */
    private static String text(android.app.Activity activity, String idName) {
        AppHost.await(() -> AppHost.shown(activity, idName) && ((TextView) AppHost.find(activity, idName)).length() > 0);
        return ((TextView) AppHost.find(activity, idName)).getText().toString();
    }

    private static void tapInDialog(FragmentActivity activity, String idName) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView() == null ? null : fragment.getView().findViewById(
                    activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
            if (view != null) {
                view.performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("not shown: " + idName);
    }
}
