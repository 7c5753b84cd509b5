/*
 * Handles clicks on one item of a PartsKeyAdapter. Actions 0 to 4 only select the item at
 * position. Any other action opens a KeytopEditDialogFragment for that item, with the adapter set
 * as the dialog's keytopEvents.
 */
package app.ui

import android.os.Bundle
import android.view.View

import jp.co.quadedex.calcbas.config.ConfigActivity

class PartsClickListener(
    private val adapter: PartsKeyAdapter,
    private val position: Int,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0, 1, 2, 3, 4 -> adapter.selectItem(position)
            else -> {
                val dialog = KeytopEditDialogFragment()
                dialog.keytopEvents = adapter
                // Copies the part's fields into the arguments under short keys; they are read at
                // click time, so later edits to the part are included.
                val bundle = Bundle()
                bundle.putString("id", adapter.parts[position].id)
                bundle.putString("txt", adapter.parts[position].text)
                bundle.putString("pre", adapter.parts[position].textpreset)
                bundle.putInt("idp", adapter.parts[position].idPicture)
                bundle.putInt("siz", adapter.parts[position].textSize)
                bundle.putInt("sizdef", adapter.parts[position].textSizeDef)
                bundle.putInt("pos", adapter.parts[position].textPos)
                dialog.arguments = bundle
                // Throws ClassCastException unless the adapter's context is a ConfigActivity.
                dialog.show((adapter.context as ConfigActivity).supportFragmentManager, "")
            }
        }
    }
}
