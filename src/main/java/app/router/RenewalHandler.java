/*
 * Launches the purchase QR flow (BuyQrLaunch) for every renewal scheme. VIP status chooses only
 * the QR title: "renewal" for a VIP and "account" otherwise. No login check is made, and both
 * branches run in a new scope created on the main dispatcher.
 */
package app.router;

import android.content.Context;

import account.qrcode.BuyQrLaunch;
import account.qrcode.QrInfo;

import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class RenewalHandler extends SchemeHandler {
    public RenewalHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        // isVip is read from the UserSession instance, whereas the login checks in sibling
        // handlers use the static isLoggedIn.
        boolean is_vip = UserSession.INSTANCE.isVip();
        if (is_vip) {
            // The VIP case differs from the non-VIP case only in this title.
            QrInfo qrInfo = new QrInfo();
            qrInfo.title = "renewal";
            qrInfo.status = 0;
            qrInfo.subtitle = null;
            qrInfo.content = null;
            qrInfo.width = null;
            qrInfo.height = null;
            qrInfo.type = null;
            qrInfo.token = null;
            qrInfo.sessionId = null;
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // Both branches hand BuyQrLaunch to the same launch call with the same null, 0 and 3
            // arguments.
            SyncScopeUtils.launch(
                    SyncScopeUtils.createScope(Dispatchers.getMain()),
                    null,
                    0,
                    new BuyQrLaunch(context, qrInfo, null),
                    3);
        } else {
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
            SyncScopeUtils.launch(
                    SyncScopeUtils.createScope(Dispatchers.getMain()),
                    null,
                    0,
                    new BuyQrLaunch(context, qrInfo, null),
                    3);
        }
    }
}
