/*
 * Builds the confirmation dialog for deleting a set: a DialogAnimTheme dialog prepared through
 * CalcUtils with the fragment_default layout, a caption and a message, and three buttons whose
 * clicks all go to CsetDeleteClickListener, each with its own code.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.TextView

import app.ui.CalcUtils
import app.ui.ConfigDialogFragment

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity

class DeleteSetDialogFragment : ConfigDialogFragment(){
	@JvmField val logTag="CSetDeleteDialogFragment"
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog{
		// activity!! throws if the fragment is not attached when the dialog is created.
		val dialog = Dialog(activity!!,R.style.DialogAnimTheme)
		(CalcUtils.setBackgroundAndFindView(0,CalcUtils.setupDialogWindow(dialog,Window.FEATURE_NO_TITLE,1024,256,R.layout.fragment_default),dialog,androidx.core.R.id.title) as TextView).run{setText(getString(R.string.setsel_caption))}
		(dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)).let{messageText-> messageText.setText(getString(R.string.config_msg_csetDel))}
		(dialog.findViewById<Button>(R.id.button_positive)).let{okButton->
			okButton.setText(getString(R.string.generic_msg_ok));
			// Codes 0, 1 and 2 mark OK, Cancel and the close button, so the listener can act per
			// button.
			okButton.setOnClickListener(CsetDeleteClickListener(this@DeleteSetDialogFragment,0));
		}
		(dialog.findViewById<Button>(R.id.button_negative)).let{cancelButton->
			cancelButton.setText(getString(R.string.generic_msg_cancel));
			cancelButton.setOnClickListener(CsetDeleteClickListener(this@DeleteSetDialogFragment,1));
		}
		(dialog.findViewById<Button>(R.id.close_button)).setOnClickListener(CsetDeleteClickListener(this@DeleteSetDialogFragment,2));
		return dialog
	}
	companion object{
		const val defaultCode=0;
	}
}
