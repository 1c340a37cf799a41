/*
 * Routes a homepage scheme by its id and refer parameters. A non-empty id that differs from the
 * session user's id opens OtherHomepageActivity for that numeric id. An id equal to the user's own
 * opens MyHomepageActivity, as does a missing id when logged in. A missing id when logged out
 * starts the login QR flow instead. refer falls back to "other" for both homepage launches.
 */
package app.router;

import android.content.Context;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;

import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;

import com.evmeria.android.ilisten.watch.plaza.ui.MyHomepageActivity;
import com.evmeria.android.ilisten.watch.plaza.ui.OtherHomepageActivity;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class HomepageHandler extends SchemeHandler {
    public HomepageHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        String id = this.scheme.params.get("id");
        String refer = this.scheme.params.get("refer");

        // Both launchers receive refer, so a scheme without it still passes "other".
        if (refer == null) {
            refer = "other";
        }

        if (id != null && id.length() != 0) {
            // The comparison is on decimal strings, so "007" does not match user 7: it takes this
            // branch, and parseInt then opens the other-user page for 7.
            if (!id.equals(String.valueOf(UserSession.INSTANCE.getUserId()))) {
                int otherIndex = OtherHomepageActivity.initialIndex;
                // Integer.parseInt throws NumberFormatException for an id that is not numeric;
                // such a link is ignored.
                int otherId;
                try {
                    otherId = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    return;
                }
                OtherHomepageActivity.Launcher.start(context, otherId, refer);
                return;
            }
        } else {
            // Only the missing-id path checks login; a matching id reaches MyHomepageActivity
            // without this check.
            boolean logged_in = UserSession.isLoggedIn();
            if (!logged_in) {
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
                // Runs LoginQrLaunch titled "login" in a new main-dispatcher scope; the return
                // keeps the homepage launch below from running.
                SyncScopeUtils.launch(
                        SyncScopeUtils.createScope(Dispatchers.getMain()),
                        null,
                        0,
                        new LoginQrLaunch(context, qrInfo, null),
                        3);
                return;
            }
        }

        int myIndex = MyHomepageActivity.initialIndex;
        // Reached for the session user's own id, or for a missing id with a logged-in session.
        MyHomepageActivity.Launcher.start(context, refer);
    }
}
