/*
 * Runs when a file save completes and stores the done message in the shared status reference. Only
 * when the activity is not destroyed and a config activity is registered does it show a dialog
 * with that message, the saved file name and an icon. The progress indicator is hidden in every
 * case.
 */
package app.config

import app.ui.AppState
import app.ui.DebugLog
import dialogs.DialogFactory
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref

class SaveDriveCallback(private val activity: ConfigActivity,private val statusRef: Ref.ObjectRef<Any?>,private val fileNameRef: Ref.ObjectRef<Any?>) : (Void?)->kotlin.Unit {
        override fun invoke(voidResult: Void?) {
            DebugLog.log(activity.logTag + ": saveDataToDriveV3 FileSave 完了")

            statusRef.element = activity.getString(R.string.config_msg_gds_save2)
            if (!activity.destroyed && AppState.configActivity != null) {
                val message = activity.getString(R.string.config_msg_gds_save2)
                statusRef.element = message
                // fileNameRef must hold a String at this point; any other value throws on the
                // cast.
                DialogFactory.create(
                    message,
                    fileNameRef.element as String,
                    R.drawable.ficon09,
                    AppState.configActivity!!
                ).show(
                    AppState.configActivity!!.supportFragmentManager,
                    ""
                )
            }
            ConfigHelper.hideProgress(activity)
        }
    }
