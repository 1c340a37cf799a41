package com.evmeria.android.ilisten.watch.play.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.story.viewmodel.GameViewModel;
import app.router.Router;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.daddy.DaddyActivity;
import com.evmeria.android.ilisten.watch.story.ui.TreatActivity;
import player.PlayerManager;
import util.LocalStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A child with a pet taps a paid chapter: the treat game instead of the pay path; a won treat frees the chapter. */
@RunWith(RobolectricTestRunner.class)
public class TreatTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    /** "The Dragon Who Loved Rain" chapter 3 (pet.json's treat audios: type 1 with interaction): the treat game, won as this test set it. */
    @Test
    public void wonTreatFreesThePaidChapter() throws Exception {
        Activity home = hatchedPetWithATreatWon();
        PlayingChapterListActivity list = PaidChapterTest.chapters(home, 1008);
        PaidChapterTest.tapChapter(list, 2);
        TreatActivity treat = AppHost.next(list, TreatActivity.class).get();
        AppHost.tap(treat, "bottom"); // the guide
        AppHost.tap(treat, "child_hand"); // closes it, a fist
        AppHost.find(treat, "bottom").performClick(); // the guess: the draw, and the countdown
        for (int i = 0; i < 200 && GameViewModel.lastResult != 1; i++) {
            Thread.sleep(50); // the draw's answer, before the countdown's 3.5 s run out
        }
        AppHost.await(() -> treat.status == 4);
        AppHost.await(() -> "https://audio-host.example/audio/1008/100803.mp3".equals(PlayerManager.getPlayingStory().chapters.get(2).playUrl));
        AppHost.tap(treat, "bottom"); // plays the chapter won
        assertEquals(true, treat.isFinishing());
    }

    /** Member 7001 signed in, the pet's egg hatched on the pet page (the backend makes the pet), and the next treat draw set to win. */
    static Activity hatchedPetWithATreatWon() throws Exception {
        Activity home = PaidChapterTest.signedIn(7001);
        // The child hatches the pet's egg on the pet page: the backend makes the member's pet.
        AppHost.await(() -> LocalStore.getPreferences().getInt("NEED_GUIDE", -1) == 2); // the start's initialisation done
        Router.fromUrl("ilisten:///daidi").open(home);
        AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent daidi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DaddyActivity> pet = Robolectric.buildActivity(DaddyActivity.class, daidi).setup();
        AppHost.await(() -> ((com.airbnb.lottie.LottieAnimationView) AppHost.find(pet.get(), "mDaddyNormalLav")).getComposition() != null);
        AppHost.tap(pet.get(), "mDaddyNormalLav");
        AppHost.await(() -> LocalStore.getBoolean("daddy_hatched_status"));
        pet.pause().stop().destroy();
        AppHost.post("/__test/treat", "{\"member_id\":7001,\"prize\":41}");
        return home;
    }
}
