/*
 * Builds the share-permission dialog from the fragment_ok layout, with a title, a message, an OK
 * button and a close button. The page number comes from the ARG_PAGE string argument and is kept
 * in an IntRef. That holder is passed to the OK button's ActionClickListener together with code 3
 * and this fragment. The close button gets c_2 built from this fragment and 10.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.R.id as IdResources
import app.ui.click.ActionClickListener
import com.applovin.impl.click.c_2
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.R.id as ResourceIds
import kotlin.jvm.internal.Ref
import app.ui.CalcUtils.setupDialogWindow
import app.ui.CalcUtils.setBackgroundAndFindView

class SharePermDialog : BaseDialogFragment() {
    companion object {
        const val DEFAULT_PAGE: Int = 0
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val page = Ref.IntRef()
        // If the argument is absent, the page is DEFAULT_PAGE (0). A non-numeric string makes
        // toInt throw NumberFormatException.
        page.element = arguments?.getString("ARG_PAGE")?.toInt() ?: DEFAULT_PAGE
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        dialog.let {
            val window = setupDialogWindow(it, 1, 1024, 256, R.layout.fragment_ok)
            val text1 = setBackgroundAndFindView(0, window, it, IdResources.title) as TextView
            text1.setText(getString(R.string.perm_share_title))
            val textM = it.findViewById<TextView>(com.daasuu.bl.R.id.message)
            textM.setText(getString(R.string.perm_share_msg))

            val button1 = it.findViewById<Button>(ResourceIds.button_positive)
            button1.text = getString(R.string.generic_msg_ok)

            button1.setOnClickListener(ActionClickListener(3, page, this))

            val button = it.findViewById<Button>(ResourceIds.close_button)
            button.setOnClickListener(c_2(this, 10))
        }
        return dialog
    }

}
