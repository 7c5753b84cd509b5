/*
 * Closes the save-as dialog on any button. The action code is stored, but every branch calls
 * dismiss, so all codes behave alike.
 */
package app.config

import android.view.View

/**
 * クリックリスナークラス
 *
 * @param action ボタンコード
 */
class DismissClickListener2(val owner: SaveAsDialogFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {
            0 -> {
                owner.dismiss()
            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
