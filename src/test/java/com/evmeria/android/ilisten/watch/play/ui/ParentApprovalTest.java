/*
 * Checks that a story link for a story needing the parent's approval opens the approval screen
 * instead of playing, and that the child's send request ends in the sent state. The member signs
 * in and the network is set to connected wifi before the link is opened.
 */
package com.evmeria.android.ilisten.watch.play.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.router.Router;
import com.evmeria.android.ilisten.watch.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A story the parent must allow (data/restrict.json works): its link opens the approval screen, and the child's request reaches the parent. */
@RunWith(RobolectricTestRunner.class)
public class ParentApprovalTest {

    /**
     * Signs out the member this test signed in, so a later test does not start with them.
     */
    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    @Test
    public void storyNeedingApprovalAsksTheParent() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.signIn(7341);
        shadowOf(home).clearNextStartedActivities();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected wifi: Robolectric's default network is mobile data, and the app would then
        // first ask whether to use it.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // Story 1002 is one that needs approval, so the link opens the approval screen rather than
        // the playing screen.
        Router.fromUrl("ilisten://watch/audio/play?id=1002&cover=1").open(home);
        CheckPlayControlActivity approval = AppHost.next(home, CheckPlayControlActivity.class).get();
        assertEquals("Ask your parent before you listen to this story", approval.getBinding().mTitle.getText().toString());

        AppHost.tap(approval, "sendBtn");
        // Awaited rather than asserted at once, because the success view shows only after the
        // request has been answered.
        AppHost.await(() -> approval.getBinding().sendSucceed.getVisibility() == View.VISIBLE);
    }
}
