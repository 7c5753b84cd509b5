/*
 * Handles the buttons of ConfigSaveDialogFragment. For save, it turns the activity's preferences
 * into JSON with Jackson and puts a PrefInfo's JSON after it. The two are joined under an
 * "ALLCFG:" prefix, gzipped through ConfigActivity, Base64-encoded and copied to the clipboard. A
 * confirmation follows as a toast below Android 13 or as a snackbar from Android 13 on. Every
 * action ends by dismissing the dialog.
 */
package app.config

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Base64
import android.view.View
import android.widget.Toast
import app.ui.AppState
import app.ui.DebugLog
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.PrefInfo
import snackbar.SnackbarBuilder

internal class ConfigExportClickListener(
    private val owner: ConfigSaveDialogFragment,
    private val actionId: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {

        when (actionId) {
            // Save preferences
            0 -> {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(owner.logTag + ": Exporting preferences")
                }

                // Falls back to a new Kotlin-aware mapper when the fragment has no ConfigActivity,
                // so serialization can still run.
                val mapper: ObjectMapper = owner.configActivity?.mapper ?: jacksonObjectMapper()

                var prefsString = mapper.writeValueAsString(owner.configActivity?.pref)
                val oldString = "pref_item_01"
                val newString = "pref_item_01X"
                // String.replace changes every occurrence of the text, so a key written as
                // pref_item_01 appears as pref_item_01X in the exported JSON.
                prefsString = prefsString.replace(oldString, newString)

                val preferences = AppState.app!!.preferences()
                val prefMax = PrefInfo()
                com.bumptech.glide.d_2.u1(owner.context!!, preferences, prefMax, 3)
                // The payload reads ALLCFG:, then the preferences JSON, then |||, then the
                // PrefInfo JSON, so the ||| separator marks where the two JSON parts meet.
                val sb =
                    StringBuilder("ALLCFG:").append(prefsString).append("|||").append(mapper.writeValueAsString(prefMax))
                if (DebugLog.isEnabled()) {
                    DebugLog.log(owner.logTag + ": button_cfg_save [" + sb + "]")
                }

                var data: ByteArray? = null
                if (owner.configActivity != null) {
                    data = owner.configActivity!!.compressGzip(sb.toString())
                }
                // Base64.DEFAULT wraps the output into lines, and this text is what the clipboard
                // receives.
                val dataString = Base64.encodeToString(data, Base64.DEFAULT)
                val clipboard =
                    owner!!.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", dataString)
                clipboard.setPrimaryClip(clip)

                // TIRAMISU is API level 33, so Android 12L and older get a toast, and 13 and newer
                // get a snackbar.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

                    // トーストメッセージ出力
                    val toast = Toast.makeText(
                        owner.activity,
                        owner.getString(R.string.cfg_save_done),
                        Toast.LENGTH_LONG
                    )
                    toast.show()

                } else {

                    // スナックバーメッセージ出力
                    val message = owner.getString(R.string.cfg_save_done)
                    val textColor = Color.BLACK
                    // The background is fully opaque with red and green at 255 and blue at 225.
                    val backgroundColor = Color.argb(255, 255, 255, 225)
                    val actionColor = Color.BLUE
                    val bottomMargin = 48
                    val snackbar = SnackbarBuilder(owner.getActivity()!!)
                    snackbar.message = message
                    snackbar.textColor = textColor
                    snackbar.backgroundColor = backgroundColor
                    snackbar.buildView()
                    snackbar.setActionColor(actionColor)
                    snackbar.bottomMargin = bottomMargin
                    snackbar.duration = 1
                    snackbar.show()
                }
                // Dismissing comes after the clipboard and message steps, which still read the
                // owner's activity and strings.
                owner.dismiss()
            }

            // Cancel
            1 -> {
                // Cancel and any other actionId only close the dialog, without touching the
                // clipboard.
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }
}
