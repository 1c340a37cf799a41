/*
 * Long-pressing the QR screen view this listener is attached to opens the app info screen on top
 * of the QR activity.
 */
package account.qrcode;

import android.content.Intent;
import android.view.View;

import com.evmeria.android.ilisten.watch.account.ui.AppInfoActivity;
import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;

public final class QrLongClickListener implements View.OnLongClickListener {
    public final QRCodeActivity activity;

    public QrLongClickListener(QRCodeActivity qRCodeActivity) {
        this.activity = qRCodeActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        String str = QRCodeActivity.lastObjId;
        QRCodeActivity qRCodeActivity = this.activity;
        // The QR activity is used as the context, so no new-task flag is needed here.
        qRCodeActivity.startActivity(new Intent(qRCodeActivity, AppInfoActivity.class));
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // touch.
        return true;
    }
}
