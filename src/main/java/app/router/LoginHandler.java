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
        re.l0_2 dispatcher = re.e0_2.a;
        j5.d_2.j(j5.d_2.a(kotlinx.coroutines.internal.h_2.a), null, 0, new LoginQrLaunch(activity, qrInfo, null), 3);
    }

    public LoginHandler(SchemeData scheme) {
        super(scheme);
    }
}
