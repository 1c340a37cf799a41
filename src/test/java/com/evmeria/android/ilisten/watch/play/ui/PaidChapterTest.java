package com.evmeria.android.ilisten.watch.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.qrcode.QrInfo;
import app.router.Router;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;
import com.evmeria.android.ilisten.watch.pay.PatriarchConsentActivity;
import com.evmeria.android.ilisten.watch.pay.PayFragmentActivity;
import guard.ClickGuard;
import player.PlayerManager;
import util.LocalStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A paid chapter tapped in its story's chapter list by a member who may not play it: the pay path. */
@RunWith(RobolectricTestRunner.class)
public class PaidChapterTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    /** Chapter 3 of "Tortoise Learns to Count" (paid, not free for VIP): the parent's consent, then the pay QR of its goods; it doesn't play. */
    @Test
    public void paidChapterOpensConsentThenPayAndDoesNotPlay() throws Exception {
        PlayingChapterListActivity list = chapters(7001, 1003);
        tapChapter(list, 2);
        PatriarchConsentActivity consent = AppHost.next(list, PatriarchConsentActivity.class).get();
        assertEquals("Ask a parent before you pay", ((TextView) AppHost.find(consent, "tvTitle")).getText().toString());
        AppHost.tap(consent, "bottom");
        Activity pay = AppHost.next(consent, PayFragmentActivity.class).get();
        AppHost.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent qr = shadowOf(pay).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("6003", ((QrInfo) qr.getSerializableExtra("qr")).content);
        assertNotEquals("1003_100303", PlayerManager.getCurrentPlayItem().id);
    }

    /** Signs the member in on wifi, opens the story's link (its first chapter plays) and its chapter list. */
    static PlayingChapterListActivity chapters(int member, int story) throws Exception {
        return chapters(signedIn(member), story);
    }

    /** The home of the app started with the member signed in, on wifi. */
    static Activity signedIn(int member) throws Exception {
        ShadowChoreographer.setPaused(true); // frames on the clock: the playing screen's Lottie loops
        Activity home = AppHost.firstStart();
        AppHost.signIn(member);
        // the playing screen's guide seen before: its first showing stops playback, at a time of its own
        LocalStore.getPreferences().edit().putBoolean("listGuide", false).apply();
        shadowOf(home).clearNextStartedActivities();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return home;
    }

    /** Opens the story's link (its first chapter plays), pauses it and opens its chapter list. */
    static PlayingChapterListActivity chapters(Activity home, int story) throws Exception {
        Router.fromUrl("ilisten://watch/audio/play?id=" + story + "&cover=1").open(home);
        PlayingActivity playing = AppHost.next(home, PlayingActivity.class).get();
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        // Paused first: a chapter tapped while one of its story plays pauses it (PlayerManager.playFrom, isCurrentlyPlaying).
        ClickGuard.lastClickTime = 0;
        AppHost.tap(playing, "mCoolPlayStatusView");
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PAUSED);
        ClickGuard.lastClickTime = 0;
        AppHost.tap(playing, "mPlayChaptersImg");
        return AppHost.next(playing, PlayingChapterListActivity.class).get();
    }

    static void tapChapter(PlayingChapterListActivity list, int position) {
        RecyclerView rows = list.recycler.recyclerView;
        AppHost.await(() -> rows.findViewHolderForAdapterPosition(position) != null);
        ClickGuard.lastClickTime = 0;
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle();
    }
}
