/*
 * Handles taps on shell menu items. After the shared 500 ms ClickGuard debounce and a network
 * check, it turns the item's fifth field into a route with Router.fromUrl. If a route is found, it
 * sets the analytics page source to homePage and opens the route from the activity. Items that
 * yield no route open nothing.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import analytics.Analytics;

import android.os.SystemClock;
import android.text.TextUtils;

import com.evmeria.android.ilisten.watch.R;

import util.ToastUtils;

import app.mine.adapter.ShellAdapter;

import guard.ClickGuard;

import model.JoinedFields;

import app.router.Router;
import app.router.SchemeHandler;

public final class ShellMenuItemClickListener implements ShellAdapter.OnShellItemClickListener {
    @Override
    public final void onItemClick(JoinedFields f) {
        // Ignore clicks that follow the previous one within 500 ms.
        long now = SystemClock.elapsedRealtime();
        long sinceLastClick = now - ClickGuard.lastClickTime;
        boolean tooFast;
        if (0L < sinceLastClick && sinceLastClick < 500L) {
            tooFast = true;
        } else {
            ClickGuard.lastClickTime = now;
            tooFast = false;
        }
        if (!tooFast) {
            this.activity.checkNetwork();
            String param = f.fifth;
            // A missing link becomes the empty string, so fromUrl always receives a non-null
            // argument.
            if (param == null) {
                param = "";
            }

            SchemeHandler router = Router.fromUrl(param);
            if (router != null) {
                // Set before open, so the value is already in place while the route runs.
                Analytics.pageSource = "homePage";
                router.open(this.activity);
            } else {
                if (TextUtils.equals("release", "debug")) {
                    ToastUtils.show(this.activity.getString(R.string.main_tips_will_open));
                }

            }
        }
    }

    public ShellMenuItemClickListener(ShellLittleMenuActivity activity) {
        this.activity = activity;
    }

    public final ShellLittleMenuActivity activity;
}
