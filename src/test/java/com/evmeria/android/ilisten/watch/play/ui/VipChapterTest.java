package com.evmeria.android.ilisten.watch.play.ui;

import android.support.v4.media.session.PlaybackStateCompat;

import com.evmeria.android.ilisten.watch.AppHost;
import player.PlayerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A paid chapter tapped in its story's chapter list by a member who may play it. */
@RunWith(RobolectricTestRunner.class)
public class VipChapterTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    /** A member a test made VIP plays a paid chapter of a story free for VIP ("Dinosaur Museum at Night"). */
    @Test
    public void vipPlaysAPaidChapterFreeForVip() throws Exception {
        AppHost.startBackend();
        AppHost.post("/__test/vip", "{\"member_id\":7002,\"days\":7}");
        PlayingChapterListActivity list = PaidChapterTest.chapters(7002, 1005);
        PaidChapterTest.tapChapter(list, 2);
        AppHost.await(() -> "1005_100503".equals(PlayerManager.getCurrentPlayItem().id)
                && PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
    }
}
