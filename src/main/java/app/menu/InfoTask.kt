package app.menu

import android.os.Handler
import android.os.Looper
import app.device.DeviceInfoReader
import app.dispatch.DispatchHandler

/** Hands the reader to the handler on the main thread. */
class InfoTask(private val reader: DeviceInfoReader, private val handler: DispatchHandler) : Runnable {
    override fun run() {
        Handler(Looper.getMainLooper()).post { handler.apply(reader) }
    }
}
