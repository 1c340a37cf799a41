/*
 * Handles a tap on the plaza news view. A debounced tap hides the guide, records a "msg" click,
 * and then either opens the news screen or, for a user who isn't logged in, launches the login QR
 * flow on a main-thread coroutine scope. Nothing happens if the fragment has no activity.
 */
package app.plaza;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.evmeria.android.ilisten.watch.plaza.ui.NewsStartActivity;
import com.evmeria.android.ilisten.watch.plaza.view.PlazaCentreNewsView;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;

import guard.ClickGuard;

import app.core2.AppHelper;

public final class NewsClickListener implements PlazaCentreNewsView.NewsClickListener {
    public final PlazaFragment fragment;

    public NewsClickListener(PlazaFragment plazaFragment) {
        this.fragment = plazaFragment;
    }

    @Override
    public final void onNewsClick() {
        // Ignore clicks that follow the previous one within 500 ms
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - ClickGuard.lastClickTime;
        boolean tooSoon;
        // lastClickTime is a static shared with other listeners that use the same guard, so a tap
        // here also blocks them for 500 ms. Only accepted taps update it, and an elapsed time of 0
        // or less is let through.
        if (0L < elapsed && elapsed < 500L) {
            tooSoon = true;
        } else {
            ClickGuard.lastClickTime = now;
            tooSoon = false;
        }
        if (tooSoon) {
            return;
        }
        PlazaFragment plazaFragment = this.fragment;
        plazaFragment.hideGuide();
        Context context = plazaFragment.getActivity();
        if (context != null) {
            AppHelper.initCrash();
            plazaFragment.trackClick("msg", null, null);
            if (!UserSession.isLoggedIn()) {
                QrInfo qrInfo = new QrInfo();
                qrInfo.title = "login";
                qrInfo.status = 0;
                qrInfo.subtitle = null;
                qrInfo.width = null;
                qrInfo.height = null;
                qrInfo.content = null;
                qrInfo.type = null;
                qrInfo.token = null;
                qrInfo.sessionId = null;
                SyncScopeUtils.launch(SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, 0, new LoginQrLaunch(context, qrInfo, null), 3);
                // Returning here keeps a logged-out user from reaching the news screen.
                return;
            }
            context.startActivity(new Intent(context, NewsStartActivity.class));
        }
    }

}
