/*
 * Starts the QR-code login flow for the login route. When a user is already logged in, it only
 * shows a toast saying so and returns.
 */
package app.router;

import android.content.Context;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import app.task2.UserSession;
import util.ToastUtils;

public final class LoginHandler extends SchemeHandler {

    @Override
    public void open(Context activity) {
        if (UserSession.isLoggedIn()) {
            ToastUtils.show("您已登录");
            return;
        }
        // The QrInfo carries only the title login and status 0, with every other field null. The
        // other handlers here that prompt a guest to log in build the same shape and differ only
        // in the title.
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
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginQrLaunch(activity, qrInfo, null));
    }

    public LoginHandler(SchemeData scheme) {
        super(scheme);
    }
}
