package com.evmeria.android.ilisten.watch.mine.ui;

import android.support.v4.media.session.PlaybackStateCompat;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;
import com.evmeria.android.ilisten.watch.widget.list.Recycler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldatra.android.common.util.SharedPlayState;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import guard.ClickGuard;
import player.PlayerManager;
import util.LocalStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Play records after a sign-in: what the watch plays goes up to the backend, and what another device of the member played shows in History. */
@RunWith(RobolectricTestRunner.class)
public class RecordSyncTest {
    private static final String RECORDS = "https://open.example/inside/api/v1/inner/playHistory/audioRecord";

    @After
    public void endProcess() throws Exception {
        if (PlayerManager.isPlaying()) {
            PlayerManager.pause();
        }
        PlayerManager.disconnect();
        AppHost.idle();
        SharedPlayState.mobileDataAllowed = false;
        AppHost.signOut();
    }

    @Test
    public void recordsSyncAfterSignIn() throws Exception {
        ShadowChoreographer.setPaused(true); // frames on the clock: the playing screen's Lottie loops
        FragmentActivity home = (FragmentActivity) AppHost.firstStart();
        LocalStore.getPreferences().edit().putBoolean("listGuide", false).apply(); // the playing screen's guide was seen
        // Member 7001's other device has played "Why the Sea Is Salty" and sent its record up, as the app does.
        String other = JsonParser.parseString(request("POST", "https://open.example/__test/login", null,
                "{\"device_id\":\"tablet-7001\",\"member_id\":7001}")).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        request("POST", RECORDS, other, "{\"history_list\":[{\"audio_id\":1006,\"chapter_id\":100602,\"at_time\":42,\"last_update_time\":"
                + (System.currentTimeMillis() / 1000 - 60) + "}]}");

        AppHost.signIn(7001);
        // The watch plays "The Brave Little Kite" and is paused.
        ClickGuard.lastClickTime = 0;
        AppHost.await(() -> AppHost.onPage(home, "The Brave Little Kite") != null);
        RecyclerView page = (RecyclerView) AppHost.find(home, "story_cate_content");
        AppHost.clickable(page.findContainingItemView(AppHost.text(page, "The Brave Little Kite"))).performClick();
        AppHost.idle();
        AppHost.tapInDialog(home, "btn_continue"); // mobile data, asked once
        AppHost.next(home, PlayingActivity.class);
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        PlayerManager.pause();
        // Its record reaches the backend, next to the other device's.
        AppHost.await(() -> recordOf(other, 1004) != null);

        // History, the first icon of the story page's "My stories", lists both stories.
        ClickGuard.lastClickTime = 0;
        AppHost.await(() -> AppHost.onPage(home, "My stories") != null);
        int first = page.getChildAdapterPosition(page.findContainingItemView(AppHost.text(page, "My stories"))) + 1;
        page.scrollToPosition(first);
        AppHost.idle();
        AppHost.clickable(page.findViewHolderForAdapterPosition(first).itemView).performClick();
        AppHost.idle();
        PocketListenedListActivity history = AppHost.next(home, PocketListenedListActivity.class).get();
        RecyclerView list = ((Recycler) history.findViewById(R.id.mRecyclerView)).recyclerView;
        AppHost.await(() -> AppHost.text(list, "Why the Sea Is Salty") != null && AppHost.text(list, "The Brave Little Kite") != null);
    }

    /** The backend's record of that audio for the member of the token, or null. */
    private static JsonObject recordOf(String token, int audioId) {
        try {
            String body = request("GET", RECORDS + "?start_last_update_time=0", token, null);
            for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
                if (e.getAsJsonObject().get("audio_id").getAsInt() == audioId) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A request to the backend, signed in by the token when there is one; its answer. */
    private static String request(String method, String url, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "JwtUser " + token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        org.junit.Assert.assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
