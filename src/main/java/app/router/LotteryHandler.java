/*
 * Opens DaddyGiftActivity for the lottery route when a user is logged in, passing the lottery_id
 * and type parameters as extras. A guest gets the QR-code login prompt titled lottery instead. A
 * null context ends open before either path.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.daddy.DaddyGiftActivity;

public final class LotteryHandler extends SchemeHandler {

    @Override
    public void open(Context activity) {
        if (activity == null) return;
        if (UserSession.isLoggedIn()) {
            // lottery_id is put as an int extra, so a missing or non-numeric value arrives as -1
            // rather than being absent.
            int id = this.scheme.getIntParam("lottery_id");
            String type = (String) this.scheme.params.get("type");
            // A missing type becomes an empty string, so the type extra is always a non-null
            // String.
            if (type == null) type = "";
            Intent intent = new Intent(activity, DaddyGiftActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("lottery_id", id);
            activity.startActivity(intent);
        } else {
            QrInfo qrInfo = new QrInfo();
            qrInfo.title = "lottery";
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
    }

    public LotteryHandler(SchemeData scheme) {
        super(scheme);
    }
}
