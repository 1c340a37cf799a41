package com.evmeria.android.ilisten.watch.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.core2.MessageSyncManager;
import app.plaza.adapter.PlazaAdapter;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import model.ContactItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A signed-in child opens the friends planet of the plaza: the friends list, then the own friend code. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    @After
    public void signOut() throws Exception {
        UserSession.profile = null;
        UserSession.INSTANCE.setUserId(null);
        MessageSyncManager.INSTANCE.stopSync();
        AppHost.endProcess();
    }

    @Test
    public void friendsPlanetListsFriendsAndShowsOwnCode() throws Exception {
        Activity home = AppHost.launch();
        AppHost.tap(home, "mPrivacyAgreeBtn");
        AppHost.tap(home, "mConfirmLabel");
        AppHost.tap(home, "mConfirmLabel");
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the start itself opened
        }
        ((ViewPager2) AppHost.find(home, "viewPager")).setCurrentItem(0, false); // a swipe to the plaza
        // the plaza's login card shows the QR code; the parent's phone (this test) confirms its ticket
        await(() -> AppHost.shown(home, "cl_unlogin"));
        AppHost.tap(home, "cl_unlogin");
        next(home, QRCodeActivity.class);
        String[] ticket = new String[1];
        await(() -> (ticket[0] = pendingTicket()) != null);
        post("/__test/login", "{\"ticket_id\":\"" + ticket[0] + "\",\"member_id\":7001}");
        await(UserSession::isLoggedIn);

        RecyclerView planets = (RecyclerView) AppHost.find(home, "mRecyclerView");
        await(() -> planets.findViewHolderForAdapterPosition(1) != null);
        planets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_action).performClick(); // the friends planet
        ContactListActivity contacts = (ContactListActivity) next(home, ContactListActivity.class);
        await(() -> contacts.items.size() == 2);
        // data/plaza.json: Lily (7001) has Tom as a classmate and Mia as a friend
        assertEquals("Tom", ((ContactItem) contacts.items.get(0)).name);
        assertEquals("Classmate", ((ContactItem) contacts.items.get(0)).relation);
        assertEquals("Mia", ((ContactItem) contacts.items.get(1)).name);
        assertTrue(((ContactItem) contacts.items.get(1)).isVip);

        AppHost.tap(contacts, "mContactMineCodeQBtn");
        Activity code = next(contacts, ContactCodeActivity.class);
        assertEquals("310452", ((TextView) code.findViewById(R.id.mContactCodeLabel)).getText().toString());
    }

    /** The screen the activity started (asserting its class), created and shown. */
    private static Activity next(Activity from, Class<? extends Activity> screen) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(screen, started).setup().get();
        AppHost.idle();
        return a;
    }

    /** Lets the app (main looper and its requests to the backend) run until the condition holds. */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The login ticket the QR code shows, once the app has asked the backend for it. */
    private static String pendingTicket() {
        try (InputStream in = new URL("https://open.example/__test/state").openStream()) {
            for (JsonElement t : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("tickets")) {
                if ("pending".equals(t.getAsJsonObject().get("state").getAsString())) {
                    return t.getAsJsonObject().get("ticket_id").getAsString();
                }
            }
            return null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://open.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();
    }
}
