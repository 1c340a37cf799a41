/*
 * Opens the pet clothing list with a null petClothingId for a logged-in user whose pet has
 * hatched. A logged-in user without a hatched pet instead runs a step chain with function gate 3
 * and a DaddyNavigator listener. A logged-out user gets the login QR flow titled "petDressRoom". A
 * null context does nothing.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ilisten.watch.daddy.PetClothingListActivity;

import app.nav.DaddyNavigator;

import app.permission2.FunctionGateStep;
import app.permission2.StepChain;

import app.sync.records.SyncScopeUtils;
import app.task2.UserSession;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;

import daddy.DaddyManager;

import java.io.Serializable;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class PetClothingHandler extends SchemeHandler {
    public PetClothingHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        if (context != null) {
            boolean logged_in = UserSession.isLoggedIn();
            if (logged_in) {
                DaddyManager daddyManager = DaddyManager.INSTANCE;
                // The hatched flag is read from the DaddyManager singleton at the moment the
                // scheme is opened.
                boolean hatched = daddyManager.hatched;

                if (hatched) {
                    int index = PetClothingListActivity.INITIAL_INDEX;
                    Intent intent = new Intent(context, PetClothingListActivity.class);
                    // The cast selects the putExtra(String, Serializable) overload, because a bare
                    // null would be ambiguous among putExtra's overloads.
                    intent.putExtra("petClothingId", (Serializable)null);
                    context.startActivity(intent);
                } else {
                    StepChain stepChain = new StepChain();
                    FunctionGateStep gateStep = new FunctionGateStep(3, "homepage");
                    stepChain.steps.add(gateStep);
                    // The same gate-3 and DaddyNavigator pairing as VipPageHandler, started here
                    // through runFrom(0, ...) rather than run.
                    stepChain.runFrom(0, new DaddyNavigator(context));
                }
            } else {
                QrInfo qrInfo = new QrInfo();
                // The title "petDressRoom" is what separates this login QR launch from the "login"
                // ones in the other handlers.
                qrInfo.title = "petDressRoom";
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
                        new LoginQrLaunch(context, qrInfo, null),
                        3);
            }
        }
    }
}
