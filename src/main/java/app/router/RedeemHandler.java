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
        // A null context does nothing.
        if (activity == null) return;
        if (UserSession.isLoggedIn()) {
            // code is forwarded to RedeemActivity and defaults to "" when absent. A logged-out
            // user gets QR login with action "redeem" instead, and the code is not passed along.
            String code = (String) this.scheme.params.get("code");
            Intent intent = new Intent(activity, RedeemActivity.class);
            intent.putExtra("code", code != null ? code : "");
            activity.startActivity(intent);
        } else {
            QrInfo qrInfo = new QrInfo();
            qrInfo.action = "redeem";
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
    }

    public RedeemHandler(SchemeData scheme) {
        super(scheme);
    }
}
