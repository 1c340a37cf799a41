package account.qrcode

import android.content.Context
import android.content.Intent
import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity

/**
 * Opens the QR login screen for the given QrInfo, marking it as a login (status 1) first; a
 * non-Activity context works because of the new-task flag.
 */
object LoginQrLauncher {
    @JvmStatic
    fun start(context: Context, qrInfo: QrInfo) {
        val intent = Intent(context, QRCodeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        qrInfo.status = 1
        intent.putExtra("qr", qrInfo)
        context.startActivity(intent)
    }
}

/** Opens the QR login screen titled "login", as the plaza's news button does for a signed-out user. */
fun Context.startLoginQr() {
    LoginQrLauncher.start(this, QrInfo("login"))
}
