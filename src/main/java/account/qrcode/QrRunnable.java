/*
 * Runnable that carries one of four deferred actions for the QR screen, selected by the type given
 * at construction. Type 0 stops keeping the screen on, and type 2 refetches the QR info. Type 1
 * schedules a type 2 instance to run in a coroutine on the main dispatcher. Any other value starts
 * the marquee text.
 */
package account.qrcode;

import android.view.WindowManager;

import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;

import app.core.MainThreadRunnableCoroutine;
import app.sync.records.SyncScopeUtils;

public final class QrRunnable implements Runnable {
    public final int type;
    public final QRCodeActivity activity;

    public QrRunnable(QRCodeActivity qRCodeActivity, int i2) {
        this.type = i2;
        this.activity = qRCodeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i2 = this.type;
        QRCodeActivity qRCodeActivity = this.activity;
        // The type given to the nested runnable built in case 1, so that path ends in fetchQrInfo.
        int i3 = 2;
        switch (i2) {
            case 0:
                String str = QRCodeActivity.lastObjId;
                // These actions may run after the activity is gone, so window and binding access
                // is skipped once it is destroyed.
                if (!qRCodeActivity.isDestroyed()) {
                    qRCodeActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                break;
            case 1:
                String str2 = QRCodeActivity.lastObjId;
                // Runs case 2 (fetchQrInfo) from a newly launched coroutine
                QrRunnable qrRunnable = new QrRunnable(qRCodeActivity, i3);
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                // The fetch is launched on a new scope bound to the main dispatcher, so
                // fetchQrInfo runs on the main thread.
                SyncScopeUtils.launch(SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getMain()), null, 0, new MainThreadRunnableCoroutine(qrRunnable, null), 3);
                break;
            case 2:
                String str3 = QRCodeActivity.lastObjId;
                qRCodeActivity.fetchQrInfo();
                break;
            default:
                String str4 = QRCodeActivity.lastObjId;
                if (!qRCodeActivity.isDestroyed()) {
                    // A marquee TextView only scrolls while selected, so this starts the
                    // scrolling.
                    qRCodeActivity.getBinding().marqueeText.setSelected(true);
                    break;
                }
                break;
        }
    }
}
