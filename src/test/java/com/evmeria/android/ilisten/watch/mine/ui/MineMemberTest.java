package com.evmeria.android.ilisten.watch.mine.ui;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.evmeria.android.ilisten.watch.AppHost;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.task2.UserSession;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mine page shows the member as the backend has it now, fetched again when the child comes back to it. */
@RunWith(RobolectricTestRunner.class)
public class MineMemberTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    private static boolean named(Activity home, String name) {
        return AppHost.shown(home, "mMineNameLabel") && name.contentEquals(((TextView) AppHost.find(home, "mMineNameLabel")).getText());
    }

    @Test
    public void memberChangedElsewhereShowsOnComingBack() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.signIn(7001);
        ViewPager2 pages = (ViewPager2) AppHost.find(home, "viewPager");
        pages.setCurrentItem(2, false); // a swipe to the mine page
        AppHost.await(() -> named(home, "Lily"));

        // the parent's phone renames the member (the backend's user/member, with the member's session)
        HttpURLConnection c = (HttpURLConnection) new URL("https://open.example/inside/api/v1/inner/user/member").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", UserSession.accessToken.startsWith("JwtUser ") ? UserSession.accessToken : "JwtUser " + UserSession.accessToken);
        c.getOutputStream().write("{\"nickname\":\"Lily Rose\"}".getBytes(StandardCharsets.UTF_8));
        Assert.assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();

        pages.setCurrentItem(1, false); // away to the stories and back
        AppHost.idle();
        pages.setCurrentItem(2, false);
        AppHost.await(() -> named(home, "Lily Rose"));
    }
}
