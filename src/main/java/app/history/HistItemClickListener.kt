/*
 * Handles the six buttons of the history item dialog and picks the behavior by the action code set
 * when each button was wired. It reads the selected row through the dialog's position and
 * histActivity fields. It then acts on the activity: it returns a value as the activity result,
 * pins, copies, deletes or opens the memo editor. Every branch ends by dismissing the dialog, and
 * any code other than 0 to 4 only dismisses.
 */
package app.history

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.History
import snackbar.SnackbarBuilder

class HistItemClickListener(
    private val dialog: HistItemDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {  // ans
                val position = dialog.position
                val activity = dialog.histActivity

                activity?.let { act ->
                    if (position < act.histories.size) {
                        val history: History =
                            act.adapter?.getItem(position) as History
                        val returnIntent = Intent()
                        val bundle = Bundle()

                        // For a "REM" entry, adSlotF picks the value: 0 sends devValQUO, and any
                        // other value sends devValREM. All other operators send decValR. The value
                        // is sent as text under "hist", and bHMSR is sent under "hms".
                        if (history.strOperator == "REM") {
                            if (act.adSlotF == 0) {
                                bundle.putString("hist", history.devValQUO.toString())
                            } else {
                                bundle.putString("hist", history.devValREM.toString())
                            }
                        } else {
                            bundle.putString("hist", history.decValR.toString())
                        }

                        bundle.putBoolean("hms", history.bHMSR)
                        returnIntent.putExtras(bundle)

                        Toast.makeText(
                            act,
                            act.getString(R.string.hist_msg_ans_done),
                            Toast.LENGTH_SHORT
                        ).show()

                        // The result has to be set before finish() so the activity that started
                        // this one receives the bundle.
                        act.setResult(Activity.RESULT_OK, returnIntent)
                        act.finish()
                    }
                }

                dialog.dismiss()
            }
            1 -> {  // pin
                dialog.histActivity?.pinHistoryItem(dialog.position)
                dialog.dismiss()
            }
            2 -> {  // copy
                dialog.histActivity?.let { act ->
                    val history: History =
                        act.adapter?.getItem(dialog.position) as History

                    var strValue = act.formatHistory(history)

                    // Mode 6 removes 兆, 億 and 万, mode 5 removes apostrophes and mode 3 removes
                    // periods. Any other mode copies the formatted text unchanged. In mode 3,
                    // "1.234" becomes "1234".
                    when (act.settingsMode) {
                        6 -> {
                            strValue = strValue.replace("兆", "")
                                .replace("億", "")
                                .replace("万", "")
                        }
                        5 -> {
                            strValue = strValue.replace("'", "")
                        }
                        3 -> {
                            strValue = strValue.replace(".", "")
                        }
                    }

                    act.copyToClipboard(strValue)

                    // Below API 33 a Toast confirms the copy. On 33 and later a SnackbarBuilder
                    // shows the same message in black text on a pale background, 48 up from the
                    // default.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        Toast.makeText(
                            act,
                            act.getString(R.string.hist_msg_item_1done),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val mess = act.getString(R.string.hist_msg_item_1done)
                        val snackbarBuilder = SnackbarBuilder(act)
                        snackbarBuilder.message = mess
                        snackbarBuilder.textColor = Color.BLACK
                        snackbarBuilder.backgroundColor = Color.argb(255, 255, 255, 225)
                        snackbarBuilder.prepare()
                        snackbarBuilder.setActionTextColor(Color.BLUE)
                        snackbarBuilder.offsetY = 48
                        snackbarBuilder.offsetX = 0
                        snackbarBuilder.show()
                    }
                }

                dialog.dismiss()
            }
            3 -> {  // del
                dialog.histActivity?.deleteItem(dialog.position)
                dialog.dismiss()
            }
            4 -> {  // edit memo
                // The position is passed as text under "POS", the same key and form that
                // HistItemDialogFragment reads for its own position. The editor is shown with an
                // empty tag before this dialog closes.
                val fragment = EditMemoDialog()
                val args = Bundle()
                val pos = dialog.position
                args.putString("POS", pos.toString())
                fragment.arguments = args
                fragment.show(dialog.requireActivity().supportFragmentManager, "")
                dialog.dismiss()
            }
            else -> {  // 5: close
                dialog.dismiss()
            }
        }
    }
}
