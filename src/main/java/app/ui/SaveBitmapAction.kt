/*
 * Writes the help dialog's QR bitmap as a PNG to a chosen document and reports the result in a
 * toast. The document's uri decides the output: either a content-resolver stream, or an appending
 * FileOutputStream on the uri's path. If opening fails, an error toast is shown and nothing is
 * written.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class SaveBitmapAction(
	private val file: androidx.documentfile.provider.a_2,
	private val context: Activity,
	private val request: HelpDialogFragment,
) : () -> kotlin.Unit {
	override fun invoke() {
		val document = file
		val ctx = context
		val uri: Uri = document.uri
		var stream: OutputStream?
		try {
			if (!com.bumptech.glide.d_2.Y0(uri)) {
				// Mode "wa" appends and "w" truncates, and Z0 on the uri picks between them.
				stream = ctx.contentResolver.openOutputStream(uri, if (com.bumptech.glide.d_2.Z0(uri)) "wa" else "w")
			} else {
				val path = uri.path
				if (path != null) {
					val outFile = File(path)
					stream = FileOutputStream(outFile, true)
				} else {
					// A uri with no path leaves stream null, so nothing is written and no toast is
					// shown.
					stream = null
				}
			}
		} catch (e1: IOException) {
			// A failed open leaves stream null, so nothing is written; the error is logged and shown.
			e1.printStackTrace()
			val errorRef = Ref.ObjectRef<String>()
			errorRef.element = e1.localizedMessage ?: e1.toString()
			GlobalScope.launch(Dispatchers.Main) { ToastShowTask(ctx, errorRef).show() }
			stream = null
		}
		if (stream != null) {
			// use closes the stream after writing, even when an exception is thrown.
			stream.use { out ->
				try {
					val dialog = request
					val qrBitmap = dialog.qrBitmap
					// A null qrBitmap writes nothing, yet the saved message still shows. The
					// quality value 100 is ignored for lossless PNG.
					qrBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
					val messageRef = Ref.ObjectRef<String>()
					val activity: Context = dialog.activity!!
					val message = activity.getString(R.string.generic_msg_saved)
					messageRef.element = message
					val fileName = document.name.toString()
					// {0} in the message becomes the string of document.name.
					messageRef.element = message.replace("{0}", fileName)
					val action = ToastShowTask(ctx, messageRef)
					GlobalScope.launch(Dispatchers.Main) { action.show() }
				} catch (runnable: IOException) {
					runnable.printStackTrace()
				}
			}
		}
	}
}
