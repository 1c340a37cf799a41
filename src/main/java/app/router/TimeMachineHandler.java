/*
 * Routes the time-machine scheme: with a non-null context, a logged-in user goes to
 * TimeMachineHomeActivity and a logged-out user gets the login QR flow titled "login". The QR flow
 * runs as a coroutine on a main-dispatcher scope. A null context does nothing.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;

import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;

import com.evmeria.android.ilisten.watch.time.ui.TimeMachineHomeActivity;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class TimeMachineHandler extends SchemeHandler {
    public TimeMachineHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        if (context != null) {
            boolean logged_in = UserSession.isLoggedIn();
            if (!logged_in) {
                // The same "login" QR object as EditUserInfoHandler builds: status is 0 and every
                // other field is null.
                QrInfo qrInfo = new QrInfo();
                qrInfo.title = "login";
                qrInfo.status = 0;
                qrInfo.subtitle = null;
                qrInfo.content = null;
                qrInfo.width = null;
                qrInfo.height = null;
                qrInfo.type = null;
                qrInfo.token = null;
                qrInfo.sessionId = null;
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // Runs LoginQrLaunch in a new scope created on the main dispatcher.
                SyncScopeUtils.launch(
                    SyncScopeUtils.createScope(Dispatchers.getMain()),
                    null,
                    0,
                    new LoginQrLaunch(context, qrInfo, null),
                    3);
            } else {
                int index = TimeMachineHomeActivity.defaultIndex;
                // No extras are passed, so the activity opens in its own default state.
                context.startActivity(new Intent(context, TimeMachineHomeActivity.class));
            }
        }
    }
}
