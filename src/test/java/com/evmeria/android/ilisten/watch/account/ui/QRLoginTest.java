package com.evmeria.android.ilisten.watch.account.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.AppHost;
import com.google.gson.JsonObject;
import com.seldatra.android.common.util.DeviceUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signing in: the mine page's "点击登录" shows the QR login; once a parent's phone completes it, the mine page shows the member until signed out. */
@RunWith(RobolectricTestRunner.class)
public class QRLoginTest {

    @After
    public void endProcess() throws Exception {
        AppHost.signOut();
    }

    @Test
    public void qrLoginCompletedByParentShowsMemberOnMinePage() throws Exception {
        Activity home = AppHost.firstStart();
        ((ViewPager2) AppHost.find(home, "viewPager")).setCurrentItem(2, false);
        AppHost.idle();
        TextView name = (TextView) AppHost.find(home, "mMineNameLabel");
        assertEquals("未登录", name.getText().toString());
        AppHost.tap(home, "mMineVipOpenHintLabel");
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), login.getComponent().getClassName());
        String ticket = shownTicket(Robolectric.buildActivity(QRCodeActivity.class, login).setup().get());
        // The parent's phone scans the code and picks member 7001 (Lily in catalogue.json).
        JsonObject done = new JsonObject();
        done.addProperty("ticket_id", ticket);
        done.addProperty("member_id", 7001);
        post("https://open.example/__test/login", done.toString());
        AppHost.await(() -> "Lily".contentEquals(name.getText()));
        assertEquals("Lily", name.getText().toString());
        // The app deletes the messages it has handled, so that its next poll does not take them again.
        AppHost.await(() -> pendingMessages() == 0);

        // The backend's logout message signs out only the member it names.
        logout(7002);
        assertEquals("Lily", name.getText().toString());
        logout(7001);
        assertEquals("未登录", name.getText().toString());
    }

    /** A parent's app signs a member out of this watch: the backend's "logout" message, then a few polls. */
    private static void logout(int memberId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("member_id", memberId);
        JsonObject message = new JsonObject();
        message.addProperty("device_id", DeviceUtils.getDeviceId());
        message.addProperty("type", "logout");
        message.add("body", body);
        post("https://open.example/__test/message", message.toString());
        for (int i = 0; i < 12; i++) {
            Thread.sleep(250);
            AppHost.idle();
        }
    }

    /** The ticket in the QR code the screen shows (from the backend's urlticket), as a phone scans it. */
    public static String shownTicket(QRCodeActivity qr) throws InterruptedException {
        AppHost.await(() -> qr.getViewModel().result.getValue() != null);
        return qr.getViewModel().result.getValue().data.ticket;
    }

    private static int pendingMessages() {
        try (java.io.InputStream in = new URL("https://open.example/__test/state").openStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get("messages").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
