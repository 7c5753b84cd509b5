/*
 * Shows a dialog whose title, message and icon come from the ARG_TITLE, ARG_MSG and ARG_ICON
 * arguments, with an OK button and a close button that both go to DialogDismissListener, using
 * codes 0 and 1.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import app.ui.CalcUtils
import app.ui.ConfigDialogFragment

import jp.co.quadedex.calcbas.R

class OkIconDialogFragment : ConfigDialogFragment() {
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		var title=""
		var message = ""
		// Missing arguments or keys leave the title and message empty.
		arguments?.run{
			title=getString("ARG_TITLE")?:""
			message=getString("ARG_MSG")?:""
		}
		// ARG_ICON is stored as a string and parsed to Int; a missing value gives defaultIcon 0,
		// and a non-numeric string throws NumberFormatException.
		val icon=(arguments?.getString("ARG_ICON")?:defaultIcon.toString()).toInt();
		val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
		(CalcUtils.setBackgroundAndFindView(
			0,
			CalcUtils.setupDialogWindow(dialog,Window.FEATURE_NO_TITLE,1024,256,R.layout.fragment_okicon),
			dialog,
			androidx.core.R.id.icon
		) as ImageView).run{setImageDrawable(com.bumptech.glide.c_2.q0(activity!!, icon))}
		(dialog.findViewById<TextView>(androidx.core.R.id.title)).let{titleText -> titleText.setText(title) }
		(dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)).let{messageText -> messageText.setText(message) }
		(dialog.findViewById<Button>(R.id.button_positive)).let{okButton ->
			okButton.setText(getString(R.string.generic_msg_ok))
			okButton.setOnClickListener(DialogDismissListener(this@OkIconDialogFragment,0))
		}
		(dialog.findViewById<Button>(R.id.close_button)).setOnClickListener(DialogDismissListener(this@OkIconDialogFragment,1))
		return dialog
	}

	companion object{
		const val defaultIcon=0
	}
}
