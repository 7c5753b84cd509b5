/*
 * Shows a download message dialog on the gallery item screen, taking its text and its icon
 * drawable id from the fragment arguments. The host must be a GalleryItemActivity, which onAttach
 * captures for later use by the click listeners. Both buttons dismiss the dialog and finish that
 * activity, and pausing closes the dialog.
 */
package app.gallery

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.ui.CalcUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity

/**
 * Gallery画面でダウンロード時のメッセージ
 */
class GalleryMessageDialogFragment : DialogFragment() {
    private val logTag = "GalMsgDialogFragment"
    var itemActivity //Activityのクラス
            : GalleryItemActivity? = null

    /*
     * Fragment
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (DebugLog.d()) DebugLog.log("$logTag: onAttach")

        //対象のActivityを取得
        itemActivity = context as GalleryItemActivity
    }

    /*
     * Fragment
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val msg = arguments?.getString("ARG_MSG") ?: ""
        // ARG_ID carries a drawable resource id as a string. When it is missing, the code falls
        // back to "0", and toInt throws on non-numeric text.
        val id  = arguments?.getString("ARG_ID") ?: "0"
        val iid = id.toInt()
        val dialog = Dialog(itemActivity!!, R.style.DialogAnimTheme)
        (CalcUtils.setBackgroundAndFindView(0, CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_okicon), dialog, R.id.title) as TextView).text = getString(R.string.gal_download)
        dialog.findViewById<TextView>(R.id.message).text = msg
        //ARG_IDで渡された描画リソースのアイコン
        dialog.findViewById<ImageView>(R.id.icon).setImageDrawable(ContextCompat.getDrawable(itemActivity!!, iid))
        dialog.findViewById<Button>(R.id.button_positive).let {
            it.text = getString(R.string.generic_msg_ok)
            it.setOnClickListener(DismissFinishClickListener(this, 0))
        }
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(DismissFinishClickListener(this, 1))

        return dialog
    }

    // 対象のActivityがPauseされたとき閉じる
    override fun onPause() {
        super.onPause()
        // Because the dialog is dismissed on pause, it does not stay open after the screen goes to
        // the background.
        dismiss()
    }

    companion object {
        private const val NO_ACTION = 0
    }
}
