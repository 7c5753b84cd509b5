package qrcode

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

/** Draws text as a QR code bitmap with zxing; kind is the caller's writer kind. */
class QrCodeWriter(val kind: Int) {
    fun encodeBitmap(text: String, width: Int, height: Int): Bitmap =
        BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, width, height)
    fun encode(text: String, width: Int, height: Int) = encodeBitmap(text, width, height)
    fun createQrBitmap(text: String, width: Int, height: Int) = encodeBitmap(text, width, height)
}
