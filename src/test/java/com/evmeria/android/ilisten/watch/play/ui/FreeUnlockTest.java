package com.evmeria.android.ilisten.watch.play.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.media.session.PlaybackStateCompat;

import com.evmeria.android.ilisten.watch.AppHost;
import player.PlayerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A child with a pet taps a paid chapter of an audio whose treat has no game: the free-unlock screen's draw. */
@RunWith(RobolectricTestRunner.class)
public class FreeUnlockTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    /** "The Singing Teapot" chapter 3 (type 1 without interaction): the free-unlock screen's draw, won as this test set it; "go listen" plays the chapter. */
    @Test
    public void wonDrawOnTheFreeUnlockScreenPlaysThePaidChapter() throws Exception {
        Activity home = TreatTest.hatchedPetWithATreatWon();
        PlayingChapterListActivity list = PaidChapterTest.chapters(home, 1011);
        PaidChapterTest.tapChapter(list, 2);
        WorksShareOrFreeUnlockActivity unlock = AppHost.next(list, WorksShareOrFreeUnlockActivity.class).get();
        AppHost.tap(unlock, "bottom"); // the draw
        AppHost.await(() -> unlock.loaded);
        assertEquals(1, unlock.status);
        AppHost.tap(unlock, "bottom"); // go listen
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING
                && "1011_101103".equals(PlayerManager.playerControl.controller.getMetadata().getDescription().getMediaId()));
        assertEquals(true, unlock.isFinishing());
    }
}
