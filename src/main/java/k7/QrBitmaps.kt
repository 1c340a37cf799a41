/*
 * Turns text into a square ARGB bitmap of a QR code, black modules on white, size pixels a side.
 */
package k7

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws QR codes into bitmaps (ZXing): a square black-on-white code of the given size.
 */
object QrBitmaps {
    @JvmStatic
    fun create(size: Int, content: String?): Bitmap {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        // Null content gives an all-white bitmap of the same size, with no encoding.
        if (content == null) return Bitmap.createBitmap(IntArray(size * size) { Color.WHITE }, size, size, Bitmap.Config.ARGB_8888)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                // Pixels run row by row: with size 200, x 5 and y 2 land at index 405.
                pixels[y * size + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
