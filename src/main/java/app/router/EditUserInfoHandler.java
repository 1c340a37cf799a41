/*
 * Routes the edit-profile scheme: a logged-in user goes to EditUserInfoActivity with refer set to
 * "edit", and a logged-out user gets the login QR flow titled "login", launched as a coroutine on
 * a main-dispatcher scope. Unlike some sibling handlers, it does not check the context for null.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;

import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;

import com.evmeria.android.ilisten.watch.mine.ui.EditUserInfoActivity;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class EditUserInfoHandler extends SchemeHandler {
    public EditUserInfoHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        boolean logged_in = UserSession.isLoggedIn();
        if (!logged_in) {
            // Only the title "login" differs from the other QR-launching handlers; status is 0 and
            // every other field is null.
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
            // Runs LoginQrLaunch as a coroutine in a new scope created on the main dispatcher.
            SyncScopeUtils.launch(
                    SyncScopeUtils.createScope(Dispatchers.getMain()),
                    null,
                    0,
                    new LoginQrLaunch(context, qrInfo, null),
                    3);
        } else {
            int defaultValue = EditUserInfoActivity.DEFAULT_VALUE;
            Intent intent = new Intent(context, EditUserInfoActivity.class);
            // The refer extra carries the fixed value "edit" on every launch from this handler.
            intent.putExtra("refer", "edit");
            context.startActivity(intent);
        }
    }
}
