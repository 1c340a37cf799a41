package com.evmeria.android.ilisten.watch.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import account.qrcode.QrInfo;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;
import com.evmeria.android.ilisten.watch.account.ui.QRLoginTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import guard.ClickGuard;

import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** VIP: a signed-in member's "开通会员" shows the VIP goods; with no pay channel a goods opens only the pay QR and nothing is bought. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    @After
    public void endProcess() throws Exception {
        AppHost.signOut();
    }

    @Test
    public void vipGoodsOpenThePayQrAndTheMembershipStaysClosed() throws Exception {
        Activity home = AppHost.firstStart();
        // A guest's "开通会员" asks to sign in first; a parent's phone signs the watch in as member
        // 7001 (Lily, not a VIP in catalogue.json).
        ((ViewPager2) AppHost.find(home, "viewPager")).setCurrentItem(2, false);
        AppHost.tap(home, "mOpenVip");
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals("login", ((QrInfo) login.getSerializableExtra("qr")).title);
        JsonObject done = new JsonObject();
        done.addProperty("ticket_id", QRLoginTest.shownTicket(Robolectric.buildActivity(QRCodeActivity.class, login).setup().get()));
        done.addProperty("member_id", 7001);
        QRLoginTest.post("https://open.example/__test/login", done.toString());
        AppHost.await(UserSession::isLoggedIn);
        ClickGuard.lastClickTime = 0;

        AppHost.tap(home, "mOpenVip");
        Intent vip = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), vip.getComponent().getClassName());
        GoodListActivity goods = Robolectric.buildActivity(GoodListActivity.class, vip).setup().get();
        RecyclerView list = goods.recycler.recyclerView;
        // the header, then goods.json's three VIP goods
        AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(1);
        assertNotNull(first);
        first.performClick();
        AppHost.await(() -> shadowOf(goods).peekNextStartedActivity() != null);
        Intent pay = shadowOf(goods).getNextStartedActivity();
        // No pay way is offered: the goods goes to the pay QR for the parent, with no channel.
        assertEquals(QRCodeActivity.class.getName(), pay.getComponent().getClassName());
        QrInfo qr = (QrInfo) pay.getSerializableExtra("qr");
        assertEquals("5001", qr.content);
        assertEquals(2, qr.status);
        assertNull(qr.sessionId);
        String ticket = QRLoginTest.shownTicket(Robolectric.buildActivity(QRCodeActivity.class, pay).setup().get());
        for (int i = 0; i < 12; i++) {
            Thread.sleep(250);
            AppHost.idle();
        }
        // The pay ticket stays pending (nobody can pay it) and the member is still no VIP.
        JsonObject shown = ticket(ticket);
        assertEquals("account", shown.get("action").getAsString());
        assertEquals("pending", shown.get("state").getAsString());
        assertFalse(UserSession.isVip());
    }

    /** The backend's record of a QR ticket (GET /__test/state). */
    private static JsonObject ticket(String id) throws Exception {
        try (Scanner in = new Scanner(new URL("https://open.example/__test/state").openStream(), "UTF-8")) {
            JsonObject state = JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
            for (JsonElement t : state.getAsJsonObject("data").getAsJsonArray("tickets")) {
                if (id.equals(t.getAsJsonObject().get("ticket_id").getAsString())) {
                    return t.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no ticket " + id);
    }
}
