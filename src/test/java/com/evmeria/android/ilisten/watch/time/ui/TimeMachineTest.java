package com.evmeria.android.ilisten.watch.time.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.router.Router;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;
import com.evmeria.android.ilisten.watch.time.view.TypeSummaryView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import guard.ClickGuard;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The time machine: a signed-in child finds an object by its initials, records what they did with it and sees it at home. */
@RunWith(RobolectricTestRunner.class)
public class TimeMachineTest {

    @After
    public void endProcess() throws Exception {
        UserSession.INSTANCE.clearSession();
        AppHost.endProcess();
    }

    @Test
    public void childFindsAnObjectByInitialsRecordsItAndSeesItAtHome() throws Exception {
        Activity home = AppHost.firstStart();
        // Signed out, the time machine asks for the QR sign-in; a parent's scan (the test's call) completes it.
        Router.fromUrl("ilisten:///experience/homepage").open(home);
        Intent qr = next(home);
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
        Activity qrScreen = open(qr);
        String ticket = null;
        for (int i = 0; i < 400 && ticket == null; i++) {
            AppHost.idle();
            JsonObject state = JsonParser.parseString(http("GET", "/__test/state", null)).getAsJsonObject().getAsJsonObject("data");
            for (JsonElement t : state.getAsJsonArray("tickets")) {
                if ("pending".equals(t.getAsJsonObject().get("state").getAsString())) {
                    ticket = t.getAsJsonObject().get("ticket_id").getAsString();
                }
            }
        }
        http("POST", "/__test/login", "{\"ticket_id\":\"" + ticket + "\",\"member_id\":7001}");
        for (int i = 0; i < 400 && !UserSession.isLoggedIn(); i++) {
            Thread.sleep(100);
            AppHost.idle();
        }
        assertTrue(UserSession.isLoggedIn());
        qrScreen.finish();

        // Signed in, the route opens the time machine's home: one tile per type, nothing recorded yet.
        ClickGuard.lastClickTime = 0;
        Router.fromUrl("ilisten:///experience/homepage").open(home);
        Activity machine = open(next(home));
        waitFor(machine, "景点");
        assertTrue(shows(machine.getWindow().getDecorView(), "图书"));
        assertEquals("0", tileCount(machine, "景点"));

        // Add: the spot type (4) opens its search start, whose search field opens the letter input.
        AppHost.tap(machine, "tvAdd");
        Activity types = open(next(machine));
        GridView grid = (GridView) AppHost.find(types, "rcvAdd");
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent startIntent = next(types);
        assertEquals(4, startIntent.getIntExtra("id", -1));
        Activity start = open(startIntent);
        waitFor(start, "热门景点"); // its hot list of the type
        AppHost.tap(start, "searchCL");
        Activity input = open(next(start));
        CapitalSearchInputTest.type(input, "G");
        CapitalSearchInputTest.type(input, "G");
        AppHost.tap(input, "timSearchBtn");

        // The results of "GG" in spots: 故宫 (Gu Gong) and not 鼓浪屿 (GLY); its row opens its details.
        Activity results = open(next(input));
        waitFor(results, "故宫");
        assertTrue(!shows(results.getWindow().getDecorView(), "鼓浪屿"));
        View row = text(results.getWindow().getDecorView(), "故宫");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppHost.idle();
        Intent detailsIntent = next(results);
        assertEquals("s101", detailsIntent.getStringExtra("objId"));
        Activity details = open(detailsIntent);
        waitFor(details, "北京市东城区景山前街4号");
        TextView submit = (TextView) AppHost.find(details, "btnSubmit");
        assertEquals("去过", submit.getText().toString());

        // "去过": answer the spot's questions and submit; the details then show it as done.
        AppHost.tap(details, "btnSubmit");
        Intent addIntent = next(details);
        Activity add = open(addIntent);
        waitFor(add, "爸爸");
        text(add.getWindow().getDecorView(), "爸爸").performClick();
        AppHost.idle();
        text(add.getWindow().getDecorView(), "喜欢").performClick();
        AppHost.idle();
        View send = AppHost.find(add, "btnAciton");
        assertTrue(send.isEnabled());
        assertEquals("提交", ((TextView) send).getText().toString());
        send.performClick();
        for (int i = 0; i < 400 && !add.isFinishing(); i++) {
            Thread.sleep(100);
            AppHost.idle();
        }
        assertTrue(add.isFinishing());
        assertEquals(200, shadowOf(add).getResultCode());
        shadowOf(details).receiveResult(addIntent, 200, null);
        AppHost.idle();
        assertEquals("已去过", submit.getText().toString());

        // "已去过" opens what was done; a new plan made from there and submitted (200) closes it with 200, so the details reload.
        AppHost.tap(details, "btnSubmit");
        Activity actioned = open(next(details));
        AppHost.find(actioned, "btnToAciton").performClick();
        shadowOf(actioned).receiveResult(next(actioned), 200, null);
        AppHost.idle();
        assertTrue(actioned.isFinishing());
        assertEquals(200, shadowOf(actioned).getResultCode());

        // Home reloads: the spot tile counts it, and the tile opens the child's spot list with 故宫.
        for (int i = 0; i < 400 && !"1".equals(tileCount(machine, "景点")); i++) {
            Thread.sleep(250);
            AppHost.idle();
        }
        assertEquals("1", tileCount(machine, "景点"));
        View tile = text(AppHost.find(machine, "rvTimeList"), "景点");
        while (!(tile instanceof TypeSummaryView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Activity mine = open(next(machine));
        waitFor(mine, "故宫");

        // 本月动态 lists what the child did in the time machine: the record of 故宫.
        AppHost.tap(machine, "tvMonthNews");
        Activity news = open(next(machine));
        waitFor(news, "故宫");
        assertEquals(View.GONE, AppHost.find(news, "btnAciton").getVisibility()); // no 提交 bar: nothing here to submit
    }

    private static Intent next(Activity from) {
        AppHost.idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing opened from " + from.getClass().getSimpleName());
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppHost.idle();
        return activity;
    }

    /** The requests run on real threads: lets the main looper take their answers for up to 20 s. */
    private static void waitFor(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 800 && !shows(activity.getWindow().getDecorView(), text); i++) {
            Thread.sleep(250);
            AppHost.idle();
        }
        assertTrue(activity.getClass().getSimpleName() + " shows " + text, shows(activity.getWindow().getDecorView(), text));
    }

    /** The count a home tile shows under its type name. */
    private static CharSequence tileCount(Activity machine, String type) {
        View name = text(AppHost.find(machine, "rvTimeList"), type);
        return name == null ? null : ((TextView) ((View) name.getParent()).findViewById(R.id.txtSmyNum)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        View found = text(view, text);
        return found != null && found.isShown();
    }

    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A call to the stand-in backend's test endpoints (plain HTTP on port 80). */
    static String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
