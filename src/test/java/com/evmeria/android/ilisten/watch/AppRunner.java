package com.evmeria.android.ilisten.watch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: hosts the app in Robolectric, taps the views named by -Dtaps (id names, comma
 * separated) and prints what shows after each. Only {@code mvn test -Dtest=AppRunner} runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Activity activity = AppHost.launch();
        dump(activity.getWindow().getDecorView(), 0);
        for (String tap : System.getProperty("taps", "mPrivacyAgreeBtn,mConfirmLabel,mConfirmLabel").split(",")) {
            System.out.println("== tapping " + tap);
            AppHost.tap(activity, tap);
            System.out.println("== started: " + org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
            dump(activity.getWindow().getDecorView(), 0);
        }
    }

    static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try { id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : ""; } catch (RuntimeException e) { }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
