package app.router;

import android.content.Context;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import app.task2.UserSession;
import util.ToastUtils;

public final class LoginHandler extends SchemeHandler {

    @Override
    public void open(Context activity) {
        // When the user is already logged in, only a toast is shown and nothing else opens.
        if (UserSession.isLoggedIn()) {
            ToastUtils.show("您已登录");
            return;
        }
        // Otherwise QR login starts with action "login", originType 0 and every other QrInfo field
        // null.
        QrInfo qrInfo = new QrInfo();
        qrInfo.action = "login";
        qrInfo.originType = 0;
        qrInfo.url = null;
        qrInfo.audioId = null;
        qrInfo.chapterId = null;
        qrInfo.goodsId = null;
        qrInfo.extraData = null;
        qrInfo.extraInfo = null;
        qrInfo.extraTag = null;
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginQrLaunch(activity, qrInfo, null));
    }

    public LoginHandler(SchemeData scheme) {
        super(scheme);
    }
}
