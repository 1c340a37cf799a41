package com.evmeria.android.ilisten.watch.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Playing a story: a story tapped on the home's story page opens the playing screen and asks the player for it. */
@RunWith(RobolectricTestRunner.class)
public class PlayStoryTest {

    private FragmentActivity home;

    @Before
    public void startHome() throws Exception {
        home = (FragmentActivity) AppHost.launch();
        if (AppHost.shown(home, "mPrivacyAgreeBtn")) { // unless a test before kept the process
            AppHost.tap(home, "mPrivacyAgreeBtn");
            AppHost.tap(home, "mConfirmLabel");
            AppHost.tap(home, "mConfirmLabel");
        }
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the start itself opened
        }
    }

    @After
    public void endProcess() throws Exception {
        SharedPlayState.mobileDataAllowed = false;
        AppHost.endProcess();
    }

    /** A story on the home page: its detail and chapters from the backend, the playing screen, its first chapter asked for. */
    @Test
    public void storyTappedOnHomePlaysItsFirstChapter() throws Exception {
        ClickGuard.lastClickTime = 0; // kept from a test before, it could make the tap a double tap
        View page = AppHost.find(home, "story_cate_content");
        TextView title = null;
        for (int i = 0; i < 240 && (title = shown(page, "The Brave Little Kite")) == null; i++) {
            Thread.sleep(250);
            AppHost.idle();
            page = AppHost.find(home, "story_cate_content"); // the pager may rebuild the page
        }
        assertNotNull(title);
        View cell = ((RecyclerView) page).findContainingItemView(title);
        clickable(cell).performClick();
        AppHost.idle();
        // Robolectric's network is mobile data: the app asks once whether to use it.
        tapInDialog(home, "btn_continue");
        Intent playing = null;
        for (int i = 0; i < 800 && (playing = shadowOf(home).getNextStartedActivity()) == null; i++) {
            Thread.sleep(250);
            AppHost.idle();
        }
        assertNotNull(playing);
        assertEquals(PlayingActivity.class.getName(), playing.getComponent().getClassName());
        // The story and its chapters as the backend's audio/1004 lists them (catalogue.json).
        assertEquals(1, PlayerManager.storyList.size());
        ChapterPage story = PlayerManager.storyList.get(0);
        assertEquals("The Brave Little Kite", story.title);
        assertEquals(6, story.chapters.size());
        ChapterMedia first = story.chapters.get(0);
        assertEquals("Chapter 1", first.playName);
        assertEquals("https://audio-host.example/audio/1004/" + first.chapterId + ".mp3", first.playUrl);
        // The player was asked for the first chapter from its start: PlayerManager.playFrom hands
        // it to the media controller's playFromMediaId. Under Robolectric the controller's session
        // binder is a null proxy (no system media-session service relays it to the player
        // service's MediaSession), so the service's playItem and MediaPlayer don't run here.
        assertEquals(Collections.singletonMap("1004_" + first.chapterId, -1L), PlayerManager.lastPositions);
    }

    /** A story link whose story the backend doesn't have: the app says so and plays nothing. */
    @Test
    public void storyTheBackendDoesNotHaveIsNotFound() throws Exception {
        Router.fromUrl("ilisten://watch/audio/play?id=9999&cover=1").open(home);
        AppHost.idle();
        tapInDialog(home, "btn_continue");
        for (int i = 0; i < 800 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(250);
            AppHost.idle();
        }
        assertEquals("没有找到这个故事", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof PrepareAudioFragment);
        }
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

    private static TextView shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
