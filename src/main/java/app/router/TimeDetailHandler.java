/*
 * Opens TimeDetailsActivity for the experience-resource route with the id and type parameters. A
 * guest gets the QR-code login prompt titled login instead. The guest path returns at once, so the
 * detail page is never started without a login.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.time.ui.TimeDetailsActivity;
import guard.ClickGuard;

public final class TimeDetailHandler extends SchemeHandler {


    @Override
    public void open(Context activity) {
        if (activity == null) return;
        if (!UserSession.isLoggedIn()) {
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
            return;
        }

        SchemeData scheme = this.scheme;
        String objId = scheme.params.get("id");
        String type = scheme.params.get("type");

        Intent intent = new Intent(activity, TimeDetailsActivity.class);
        // id is passed as raw text and is null when the parameter is absent.
        intent.putExtra("objId", objId);

        int defValue = TimeDetailsActivity.DEFAULT_OBJ_TYPE;
        // type is parsed with toIntOrNull, so a missing or non-numeric type puts a null Integer
        // extra. For example, type=3 gives 3 and type=x gives null, unlike getIntParam's -1.
        Integer objType = type == null ? null : kotlin.text.StringsKt.toIntOrNull(type);
        intent.putExtra("objType", objType);
        activity.startActivity(intent);

    }

    public TimeDetailHandler(SchemeData scheme) {
        super(scheme);
    }
}
