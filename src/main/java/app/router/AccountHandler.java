/*
 * Routes the account scheme: a logged-in user goes to MainActivity with key_action 2, and a
 * logged-out user gets the login QR flow titled "account", run as a coroutine on a main-dispatcher
 * scope.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;

import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;

import com.evmeria.android.ilisten.watch.story.ui.MainActivity;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class AccountHandler extends SchemeHandler {
    public AccountHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        boolean logged_in = UserSession.isLoggedIn();
        if (!logged_in) {
            // Among the QR-launching handlers here, this object differs only in its title, e.g.
            // "account" here and "login" in EditUserInfoHandler; status is 0 and every other field
            // is null.
            QrInfo qrInfo = new QrInfo();
            qrInfo.title = "account";
            qrInfo.status = 0;
            qrInfo.subtitle = null;
            qrInfo.content = null;
            qrInfo.width = null;
            qrInfo.height = null;
            qrInfo.type = null;
            qrInfo.token = null;
            qrInfo.sessionId = null;
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // Runs LoginQrLaunch as a coroutine in a new scope created on the main dispatcher,
            // passing the null, 0 and 3 arguments as given.
            SyncScopeUtils.launch(
                SyncScopeUtils.createScope(Dispatchers.getMain()),
                null,
                0,
                new LoginQrLaunch(context, qrInfo, null),
                3);
        } else {
            // The logged-in path starts the activity directly from the given context, with no step
            // chain or QR flow.
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("key_action", 2);
            context.startActivity(intent);
        }
    }
}
