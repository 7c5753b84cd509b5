/*
 * Builds the share permission dialog from the shared OK layout. It gives the dialog a title and
 * possibly the graph message, then wires OK to the save path and close to a plain dismiss through
 * ShareDialogClickListener. The OK button reads itemActivity, so the caller must assign it before
 * OK is pressed.
 */
package app.gallery

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.BaseDialogFragment
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity
import app.ui.CalcUtils

/**
 * Gallery画面で共有の許可を求めるメッセージ
 */
internal class ShareDialogFragment : BaseDialogFragment() {

    //和洋グラフのダウンロード画面か判別
    private val mode = 0
    var itemActivity //Activityのクラス
            : GalleryItemActivity? = null

    /*
     * Fragment
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireActivity throws if the fragment is not attached.
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        (CalcUtils.setBackgroundAndFindView(0, CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_ok), dialog, R.id.title) as TextView).text = getString(R.string.perm_share_title)
        val msg = dialog.findViewById<TextView>(R.id.message)
        // mode is fixed at 0, which equals MODE_WAGRAPH, so this message is always set.
        if (mode == MODE_WAGRAPH) {
            msg.text = getString(R.string.perm_shareg_msg)
        }
        dialog.findViewById<Button>(R.id.button_positive).let {
            it.text = getString(R.string.generic_msg_ok)
            it.setOnClickListener(ShareDialogClickListener(this, 0))
        }
        // Action 1 takes the dismiss-only branch.
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(ShareDialogClickListener(this, 1))

        return dialog
    }

    companion object {
        const val MODE_WAGRAPH = 0
        private const val NO_ACTION = 0
    }
}
