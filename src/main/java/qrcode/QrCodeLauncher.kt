package qrcode

import account.qrcode.GoQrLaunch
import account.qrcode.QrInfo
import android.content.Context

/**
 * Opens the QR code screen for a QrInfo with its status left as the caller set it (as GoQrLaunch
 * does); a non-Activity context works because of the new-task flag.
 */
object QrCodeLauncher {
    fun launch(context: Context, qrInfo: QrInfo) {
        GoQrLaunch(context, qrInfo, null).invokeSuspend(Unit)
    }
}

/** A QrInfo built from named values, as the Kotlin pages write it. */
fun QrLoginData(
    title: String? = null,
    status: Int = 0,
    width: Int? = null,
    height: Int? = null,
    type: String? = null
): QrInfo = QrInfo(title).also {
    it.status = status
    it.width = width
    it.height = height
    it.type = type
}
