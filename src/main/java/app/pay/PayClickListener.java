/*
 * Click handler for the two pay-way buttons of PayDialogFragment. The index picks which entry of
 * the dialog's payWays list supplies the way. The click builds a QrInfo from the dialog's action
 * and goodsId and launches BuyQrLaunch in a new main-dispatcher coroutine. Both branches are
 * identical apart from the list position they read.
 */
package app.pay;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import account.qrcode.BuyQrLaunch;
import account.qrcode.QrInfo;
import menu.MenuItem;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
public final class PayClickListener implements View.OnClickListener {

    /**
     * 0 reads payWays entry 0; every other value, such as the 1 given to the second button, reads
     * entry 1.
     */
    public final int index;
    /**
     * Dialog whose action, goodsId and payWays are read at click time, not when the listener is
     * created.
     */
    public final PayDialogFragment owner;

    public PayClickListener(PayDialogFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int which = this.index;
        PayDialogFragment owner = this.owner;

        switch (which) {
            case 0: {
                int defaultPosition = PayDialogFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // requireActivity throws if the dialog is no longer attached, so a click after
                // detach fails here.
                FragmentActivity activity = owner.requireActivity();
                String action = owner.action;
                // owner.action must be non-null; a null throws before any coroutine starts.
                Intrinsics.checkNotNullParameter(action, "action");
                // goodsId, action and the chosen way become the QrInfo; the purchase runs in a new
                // coroutine with owner.requireActivity() as the activity.
                String goods_id = owner.goodsId;

                List<MenuItem> payWayList = owner.payWays;
                String way = null;
                MenuItem payWayItem = null;
                // With no payWays list the way stays null, and the QrInfo still goes out with a
                // null sessionId.
                if (payWayList != null) {
                    payWayItem = payWayList.get(0);
                }
                if (payWayItem != null) {
                    way = payWayItem.way;
                }
                QrInfo qrInfo = new QrInfo();
                qrInfo.title = action;
                qrInfo.status = 0;
                qrInfo.subtitle = null;
                qrInfo.width = null;
                qrInfo.height = null;
                qrInfo.content = goods_id;
                qrInfo.type = null;
                qrInfo.token = null;
                // The way string travels in sessionId, while subtitle, size, type and token are
                // left null.
                qrInfo.sessionId = way;

                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // The scope is created fresh on each click and tied to no lifecycle, so the launch
                // is not cancelled when the dialog closes.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BuyQrLaunch(activity, qrInfo, null));
                return;
            }
            default: {
                int defaultPosition = PayDialogFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                FragmentActivity activity = owner.requireActivity();
                String action = owner.action;
                Intrinsics.checkNotNullParameter(action, "action");
                String goods_id = owner.goodsId;

                List<MenuItem> payWayList = owner.payWays;
                String way = null;
                MenuItem payWayItem = null;
                if (payWayList != null) {
                    // Reads entry 1, so a non-null payWays list needs at least two entries or get
                    // throws IndexOutOfBoundsException.
                    payWayItem = payWayList.get(1);
                }
                if (payWayItem != null) {
                    way = payWayItem.way;
                }
                QrInfo qrInfo = new QrInfo();
                qrInfo.title = action;
                qrInfo.status = 0;
                qrInfo.subtitle = null;
                qrInfo.width = null;
                qrInfo.height = null;
                qrInfo.content = goods_id;
                qrInfo.type = null;
                qrInfo.token = null;
                qrInfo.sessionId = way;

                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BuyQrLaunch(activity, qrInfo, null));
                return;
            }
        }
    }
}
