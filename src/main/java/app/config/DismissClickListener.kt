/*
 * Click listener that dismisses its ThemeSaveAsDialog on every click.
 */
package app.config

import android.view.View

class DismissClickListener(
    private val pref: ThemeSaveAsDialog,
    private val i: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        pref.dismiss()
    }
}
