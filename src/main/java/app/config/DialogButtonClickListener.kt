package app.config

import android.view.View
import android.widget.Toast
import jp.co.quadedex.calcbas.R

/**
 * OnClickListener for the buttons of the history clear dialog.
 *
 *   - 0: clears history from SharedPreferences and dismisses
 *   - other: dismisses
 */
class DialogButtonClickListener(
    val owner: HistClearDialogFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                // OK button: clear the "pref_hist_list" SharedPreferences entry and dismiss.
                val a1 = owner.configActivity
                // A null configActivity skips clearing, yet the toast still shows and the dialog
                // still closes.
                if (a1 != null) {
                    a1.putPrefString("pref_hist_list", "")
                }
                Toast.makeText(
                    owner.getActivity(),
                    owner.getString(R.string.button_hist_findclear_done),
                    Toast.LENGTH_LONG
                ).show()
                owner.dismiss()
            }
            // Every index except 0 only dismisses.
            1 -> {
                owner.dismiss()
            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
