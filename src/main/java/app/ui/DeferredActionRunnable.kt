/*
 * A Runnable whose mode picks what to do with payload.element. Mode 0 calls doCreate2 on a
 * MainActivity payload. Modes 1 to 8 restyle thumbnails through ThumbnailUtils.applyThumbnailStyle
 * on AppState.activity, taking a CSetSet, a ColorSet or, in mode 3, an index into csetSetList.
 * Every other mode shows a long toast of inq_send_error followed by the payload. The payload is
 * read when run executes, not when the runnable is built.
 */
package app.ui

import android.widget.Toast
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

class DeferredActionRunnable(
    private val mode: Int,
    private val payload: Ref.ObjectRef<*>
) : Runnable {

    override fun run() {
        when (mode) {
            // Mode 0 has no try block, so a payload that is not a MainActivity throws a
            // ClassCastException out of run.
            0 -> {
                // MainActivity.doCreate2()
                (payload.element as MainActivity).doCreate2()
            }

            1 -> {
                // In modes 1 to 8, a null AppState.activity skips the work, and any exception is
                // swallowed without logging.
                try {
                    AppState.activity?.let { act ->
                        ThumbnailUtils.applyThumbnailStyle(act, null, payload.element as CSetSet?, null, 8188)
                    }
                } catch (_: Exception) {
                }
            }

            2 -> {
                try {
                    AppState.activity?.let { act ->
                        ThumbnailUtils.applyThumbnailStyle(act, null, payload.element as CSetSet?, null, 8188)
                    }
                } catch (_: Exception) {
                }
            }

            3 -> {
                try {
                    AppState.activity?.let { act ->
                        val list = act.csetSetList!!
                        // The payload may be any Number, and an Int 2 or a Long 2 both select
                        // element 2. An index outside the list throws, and the catch swallows that
                        // exception.
                        val idx = (payload.element as Number).toInt()
                        val csetSet = list[idx]
                        ThumbnailUtils.applyThumbnailStyle(act, null, csetSet, null, 8188)
                    }
                } catch (_: Exception) {
                }
            }

            4 -> {
                try {
                    AppState.activity?.let { act ->
                        ThumbnailUtils.applyThumbnailStyle(act, null, payload.element as CSetSet?, null, 8188)
                    }
                } catch (_: Exception) {
                }
            }

            // The nullable cast lets a null payload reach applyThumbnailStyle as a null ColorSet.
            5 -> {
                try {
                    AppState.activity?.let { act ->
                        ThumbnailUtils.applyThumbnailStyle(act, payload.element as ColorSet?, null, null, 8188)
                    }
                } catch (_: Exception) {
                }
            }

            // Unlike mode 5, the !! rejects a null payload; the resulting exception is swallowed
            // by the catch.
            6 -> {
                try {
                    AppState.activity?.let { act ->
                        ThumbnailUtils.applyThumbnailStyle(act, payload.element!! as ColorSet, null, null, 8188)
                    }
                } catch (_: Exception) {
                }
            }

            7 -> {
                try {
                    AppState.activity?.let { act ->
                        ThumbnailUtils.applyThumbnailStyle(act, null, payload.element as CSetSet?, null, 8188)
                    }
                } catch (_: Exception) {
                }
            }

            8 -> {
                try {
                    AppState.activity?.let { act ->
                        ThumbnailUtils.applyThumbnailStyle(act, null, payload.element as CSetSet?, null, 8188)
                    }
                } catch (_: Exception) {
                }
            }

            // These modes run outside any try, so a null AppState.activity throws from the !!.
            // String concatenation shows a null payload as "null".
            9, 10, 11, 12 -> {
                Toast.makeText(
                    AppState.activity!!,
                    AppState.activity!!.getString(R.string.inq_send_error) + payload.element,
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> {
                // Any other mode, such as -1 or 13, shows the same error toast as modes 9 to 12.
                Toast.makeText(
                    AppState.activity!!,
                    AppState.activity!!.getString(R.string.inq_send_error) + payload.element,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
