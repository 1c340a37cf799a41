package com.evmeria.android.ilisten.watch.play.ui;

import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.utils.TimerCountDownManager;
import com.seldatra.android.common.util.SharedPlayState;
import guard.ClickGuard;
import player.PlayerManager;
import util.LocalStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The long-play prompt: when the countdown (request code 100) ends while a story plays, the story pauses with the prompt. */
@RunWith(RobolectricTestRunner.class)
public class LongPlayPromptTest {

    @After
    public void endProcess() throws Exception {
        SharedPlayState.mobileDataAllowed = false;
        AppHost.endProcess();
    }

    @Test
    public void countdownEndPausesThePlayingStoryWithThePrompt() throws Exception {
        ShadowChoreographer.setPaused(true); // frames on the clock: the playing screen's Lottie loops
        FragmentActivity home = (FragmentActivity) AppHost.firstStart();
        LocalStore.getPreferences().edit().putBoolean("listGuide", false).apply(); // the playing screen's guide seen before
        ClickGuard.lastClickTime = 0;
        AppHost.await(() -> AppHost.text(AppHost.find(home, "story_cate_content"), "The Brave Little Kite") != null);
        RecyclerView page = (RecyclerView) AppHost.find(home, "story_cate_content");
        AppHost.clickable(page.findContainingItemView(AppHost.text(page, "The Brave Little Kite"))).performClick();
        AppHost.idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) { // mobile data: continue
            View go = f.getView() == null ? null : f.getView().findViewById(home.getResources().getIdentifier("btn_continue", "id", home.getPackageName()));
            if (go != null) {
                go.performClick();
            }
        }
        FragmentActivity screen = AppHost.next(home, PlayingActivity.class).get();
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        // The countdown's alarm goes off (its receiver in the manifest), as the system delivers it.
        Intent alarm = new Intent("action.count.down").putExtra("requestCode", 100).putExtra("action", "start");
        new TimerCountDownManager.AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PAUSED);
        AppHost.await(() -> dialogText(home, screen));
    }

    /** Whether a dialog fragment of either screen shows the prompt's button. */
    private static boolean dialogText(FragmentActivity... screens) {
        for (FragmentActivity a : screens) {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && AppHost.text(f.getView(), "我知道了") != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
