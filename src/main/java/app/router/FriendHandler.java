/*
 * Routes the friend link. A logged-in user gets a StepChain holding one FunctionGateStep, created
 * with 5 and the current Analytics.referPage. The chain is run from index 0 with a
 * ContactListNavigator built on the context. A guest instead gets a QR-code login prompt titled
 * bkList.
 */
package app.router;

import android.content.Context;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import app.nav.ContactListNavigator;
import app.permission2.FunctionGateStep;
import app.permission2.StepChain;
import app.task2.UserSession;
import analytics.Analytics;

public final class FriendHandler extends SchemeHandler {


    @Override
    public void open(Context activity) {
        Context act = activity;
        if (UserSession.isLoggedIn()) {
            StepChain chain = new StepChain();
            // The step must be added before runFrom, because index 0 refers to this single step.
            FunctionGateStep step = new FunctionGateStep(5, Analytics.referPage);
            chain.steps.add(step);
            chain.runFrom(0, new ContactListNavigator(act));
        } else {
            QrInfo qrInfo = new QrInfo();
            qrInfo.title = "bkList";
            qrInfo.status = 0;
            qrInfo.subtitle = null;
            qrInfo.width = null;
            qrInfo.height = null;
            qrInfo.content = null;
            qrInfo.type = null;
            qrInfo.token = null;
            qrInfo.sessionId = null;
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
            // The prompt is launched in a new scope on the main dispatcher with default start.
            // Nothing here waits for it or cancels it.
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginQrLaunch(act, qrInfo, null));
        }
    }

    public FriendHandler(SchemeData scheme) {
        super(scheme);
    }
}
