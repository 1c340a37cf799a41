package com.evmeria.android.ilisten.watch.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.ViewGroup;
import android.widget.TextView;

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
import util.LocalStore;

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
        // The app's statics outlive a test, as in one process: no story is left playing by an earlier test.
        PlayerManager.playList.setCurrentIndex(-1);
    }

    @After
    public void endProcess() throws Exception {
        // As the app exits: the next test's player connects to that test's service, not to this one's.
        if (PlayerManager.isPlaying()) {
            PlayerManager.pause();
        }
        PlayerManager.disconnect();
        AppHost.idle();
        SharedPlayState.mobileDataAllowed = false;
        AppHost.endProcess();
    }

    /** A story on the home page: its detail and chapters from the backend, the playing screen, its first chapter played by the player service. */
    @Test
    public void storyTappedOnHomePlaysItsFirstChapter() throws Exception {
        guideSeen();
        PlayingActivity screen = tapStoryOnHome("The Brave Little Kite");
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
        // The playing notification's controls answer while it plays: next goes to Chapter 2.
        AppHost.idle();
        android.app.Notification shown = shadowOf(home.getSystemService(android.app.NotificationManager.class))
                .getNotification(com.seldatra.android.player.service.AbsAudioPlayerService.NOTIFICATION_ID);
        android.content.Context app = home.getApplicationContext();
        android.view.View controls = shown.contentView.apply(app, new android.widget.FrameLayout(app));
        assertTrue(controls.findViewById(app.getResources().getIdentifier("iv_next", "id", app.getPackageName())).hasOnClickListeners());
    }

    /** A second story tapped on the home while the first plays: the player service plays the second one's first chapter. */
    @Test
    public void secondStoryTappedWhileOnePlaysIsPlayed() throws Exception {
        guideSeen();
        tapStoryOnHome("The Brave Little Kite");
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        PlayingActivity screen = tapStoryOnHome("Dinosaur Museum at Night");
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING
                && "1005_100501".equals(PlayerManager.playerControl.controller.getMetadata().getDescription().getMediaId()));
        assertEquals("Dinosaur Museum at Night Chapter 1", text(screen, "mPlayChapterNameLabel"));
        assertNull(shadowOf(screen).getNextStartedActivity()); // no second home for a missing story
    }

    /** A chapter played to its end: the player service goes on with the story's next chapter. */
    @Test
    public void finishedChapterIsFollowedByTheNext() throws Exception {
        guideSeen();
        tapStoryOnHome("The Brave Little Kite");
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        java.util.List<ChapterMedia> chapters = PlayerManager.storyList.get(0).chapters;
        String playing = PlayerManager.playerControl.controller.getMetadata().getDescription().getMediaId();
        int index = 0;
        while (!playing.equals("1004_" + chapters.get(index).chapterId)) {
            index++;
        }
        String next = "1004_" + chapters.get(index + 1).chapterId;
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING
                && next.equals(PlayerManager.playerControl.controller.getMetadata().getDescription().getMediaId()));
    }

    /** The playing screen's chapter list: a row per chapter of the playing story; a row tapped plays that chapter. */
    @Test
    public void chapterListPlaysTheTappedChapter() throws Exception {
        guideSeen();
        // a story no other test plays: the app resumes a story at the chapter last played
        PlayingActivity screen = tapStoryOnHome("The Dragon Who Loved Rain");
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        ClickGuard.lastClickTime = 0;
        AppHost.tap(screen, "mPlayChaptersImg");
        PlayingChapterListActivity list = AppHost.next(screen, PlayingChapterListActivity.class).get();
        assertEquals("The Dragon Who Loved Rain", ((TextView) AppHost.find(list, "chapter_list_audio_name_tv")).getText().toString());
        RecyclerView rows = list.recycler.getRecyclerView();
        AppHost.await(() -> AppHost.text(rows, "Chapter 2") != null);
        ClickGuard.lastClickTime = 0;
        AppHost.clickable(rows.findContainingItemView(AppHost.text(rows, "Chapter 2"))).performClick();
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING
                && "1008_100802".equals(PlayerManager.playerControl.controller.getMetadata().getDescription().getMediaId()));
        assertTrue(list.isFinishing());
    }

    /** The playing screen's guide was seen before (its first showing stops playback for its own sound, at a time of its own). */
    private static void guideSeen() {
        LocalStore.getPreferences().edit().putBoolean("listGuide", false).apply();
    }

    /** Taps the story of that title on the home's story page (using mobile data when asked) and returns the playing screen it opens. */
    private PlayingActivity tapStoryOnHome(String title) {
        ClickGuard.lastClickTime = 0; // kept from a tap before, it could make the tap a double tap
        // the page is looked up anew each time, as the pager may rebuild it
        AppHost.await(() -> AppHost.onPage(home, title) != null);
        RecyclerView page = (RecyclerView) AppHost.find(home, "story_cate_content");
        AppHost.clickable(page.findContainingItemView(AppHost.text(page, title))).performClick();
        AppHost.idle();
        // Robolectric's network is mobile data: the app asks once whether to use it.
        if (!SharedPlayState.mobileDataAllowed) {
            AppHost.tapInDialog(home, "btn_continue");
        }
        return AppHost.next(home, PlayingActivity.class).get();
    }

    /** A story link whose story the backend doesn't have: the app says so and plays nothing. */
    @Test
    public void storyTheBackendDoesNotHaveIsNotFound() throws Exception {
        Router.fromUrl("ilisten://watch/audio/play?id=9999&cover=1").open(home);
        AppHost.idle();
        AppHost.tapInDialog(home, "btn_continue");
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

}
