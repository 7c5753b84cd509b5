package app.device

import android.content.Context
import android.os.Build

/** The device's names for the inquiry form's system table. */
class DeviceInfoReader(val context: Context) {
    var manufacturer: String? = Build.MANUFACTURER
    var device: String? = Build.DEVICE
    var model: String? = Build.MODEL
}
