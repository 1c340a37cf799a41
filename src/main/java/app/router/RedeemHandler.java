/*
 * For the redeem route, opens RedeemActivity for a logged-in user with the code parameter as an
 * extra. A guest gets the QR-code login prompt titled redeem. A null context ends open before the
 * login check.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.mine.ui.RedeemActivity;

public final class RedeemHandler extends SchemeHandler {

    @Override
    public void open(Context activity) {
        if (activity == null) return;
        if (UserSession.isLoggedIn()) {
            String code = (String) this.scheme.params.get("code");
            Intent intent = new Intent(activity, RedeemActivity.class);
            // A missing code is passed as an empty string, so the activity always receives a
            // String. For example, code=AB12 passes AB12.
            intent.putExtra("code", code != null ? code : "");
            activity.startActivity(intent);
        } else {
            QrInfo qrInfo = new QrInfo();
            qrInfo.title = "redeem";
            qrInfo.status = 0;
            qrInfo.subtitle = null;
            qrInfo.width = null;
            qrInfo.height = null;
            qrInfo.content = null;
            qrInfo.type = null;
            qrInfo.token = null;
            qrInfo.sessionId = null;
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
            // The code is not handed to the login flow; only the fixed title and status are.
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginQrLaunch(activity, qrInfo, null));
        }
    }

    public RedeemHandler(SchemeData scheme) {
        super(scheme);
    }
}
