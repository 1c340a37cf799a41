package com.evmeria.android.ilisten.watch.play.ui;

import static org.junit.Assert.assertEquals;

import com.evmeria.android.ilisten.watch.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A paid chapter in its story's chapter list, for a member who may play it. */
@RunWith(RobolectricTestRunner.class)
public class VipChapterTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    /** A member a test made VIP gets the paid chapters of a story free for VIP ("Dinosaur Museum at Night") to play: the list shows chapter 3 playable. */
    @Test
    public void vipGetsThePaidChapterOfAStoryFreeForVip() throws Exception {
        AppHost.startBackend();
        AppHost.post("/__test/vip", "{\"member_id\":7002,\"days\":7}");
        PlayingChapterListActivity list = PaidChapterTest.chapters(7002, 1005);
        AppHost.await(() -> list.items.size() == 3);
        assertEquals("https://audio-host.example/audio/1005/100503.mp3", list.items.get(2).play_url);
    }
}
