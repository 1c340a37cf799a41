/*
 * Opens PocketActivity with the value 0 for the favorite-list route. Without an id, the page opens
 * only for a logged-in user, and a guest gets the QR-code login prompt titled favorite. With an
 * id, the page opens directly with that id and no login check.
 */
package app.router;

import android.content.Context;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.mine.ui.PocketActivity;

public final class FavoriteListHandler extends SchemeHandler {

    @Override
    public void open(Context activity) {
        // getIntParam yields -1 both when id is absent and when it is not an integer, so both
        // cases take the no-id branch. For example, id=abc gives -1.
        int index = this.scheme.getIntParam("id");
        if (activity == null) return;
        if (index == -1) {
            if (UserSession.isLoggedIn()) {
                PocketActivity.Launcher.start(activity, 0, null);
            } else {
                QrInfo qrInfo = new QrInfo();
                qrInfo.title = "favorite";
                qrInfo.status = 0;
                qrInfo.subtitle = null;
                qrInfo.width = null;
                qrInfo.height = null;
                qrInfo.content = null;
                qrInfo.type = null;
                qrInfo.token = null;
                qrInfo.sessionId = null;
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginQrLaunch(activity, qrInfo, null));
            }
        } else {
            PocketActivity.Launcher.start(activity, 0, index);
        }
    }

    public FavoriteListHandler(SchemeData scheme) {
        super(scheme);
    }
}
