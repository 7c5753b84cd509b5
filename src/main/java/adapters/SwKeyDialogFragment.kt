/*
 * Dialog that edits the list of part ids one hardware key code presses. onCreateDialog reads
 * keycode, ids and name from the arguments, wires a KeyCodeSwAdapter that reports deletions back
 * here, and fills it through refreshList. The ids string and the adapter's items are kept in step:
 * deletions and KeyPickerDialog picks both rewrite ids from the adapter's joinIds. OK passes the
 * key code and the joined ids to swKeyEvents before closing; cancel and close only dismiss.
 */
package adapters

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.KeyPickerDialog
import app.ui.CalcUtils
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.adapter.KeyCodeSWEvents
import jp.co.quadedex.calcbas.adapter.SWKeyEvents
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnKeySelListener
import ui.screen.ScreenFactory

/** Edits which keys (part ids, comma separated) one hardware key code presses; the mirror of HWKeyDialogFragment. */
class SwKeyDialogFragment : DialogFragment(), KeyCodeSWEvents, OnKeySelListener {
    val logTag = "SWKeyFlagment"
    var configActivity: ConfigActivity? = null
    var swKeyEvents: SWKeyEvents? = null
    var keyCode = 0
    var ids = ""
    var keyAdapter: KeyCodeSwAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast means this fragment can only be attached to a ConfigActivity; any other host
        // throws ClassCastException.
        configActivity = context as ConfigActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments must be set before the dialog is shown, as KeyItemClickListener does, or this
        // throws.
        val bundle = arguments!!
        keyCode = bundle.getInt("keycode")
        // A missing ids argument becomes an empty string, which refreshList turns into an empty
        // list.
        ids = bundle.getString("ids")?.trim() ?: ""
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        val window = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_keysw)
        (CalcUtils.setBackgroundAndFindView(0, window, dialog, androidx.core.R.id.title) as TextView).text = getString(R.string.hwkey_title)
        dialog.findViewById<TextView>(R.id.txtMsg1)?.text = bundle.getString("name") ?: ""
        // The adapter starts empty and refreshList fills it from ids.
        keyAdapter = KeyCodeSwAdapter(requireActivity(), ArrayList()).also { it.keyEvents = this }
        dialog.findViewById<RecyclerView>(R.id.recycler_view)?.let { it.layoutManager = LinearLayoutManager(requireActivity()); it.adapter = keyAdapter }
        refreshList()
        dialog.findViewById<Button>(R.id.button_add)?.setOnClickListener { KeyPickerDialog(configActivity!!, this, 0, "").show(parentFragmentManager, "") }
        // The result is joined from the adapter's items, so what is saved is exactly the list on
        // screen.
        dialog.findViewById<Button>(R.id.button_positive)?.setOnClickListener { swKeyEvents?.onSWKeyEdited(keyCode, keyAdapter!!.joinIds()); dismiss() }
        dialog.findViewById<Button>(R.id.button_neutral)?.setOnClickListener {
            ScreenFactory.createAlertDialog(getString(R.string.hwkey_title), getString(R.string.hwkey_reset_msg), ResetConfirmFunc(this, 1)).show(parentFragmentManager, "")
        }
        dialog.findViewById<Button>(R.id.help_button)?.setOnClickListener { ScreenFactory.createErrorDialog(requireActivity(), 20).show(parentFragmentManager, "") }
        dialog.findViewById<Button>(R.id.button_negative)?.setOnClickListener { dismiss() }
        dialog.findViewById<Button>(R.id.close_button)?.setOnClickListener { dismiss() }
        return dialog
    }

    /** Shows ids again as the list. */
    fun refreshList() {
        // Example: " 12, ,30" splits into " 12", " " and "30", trims to "12", "" and "30", and the
        // blank is dropped, giving [12, 30].
        keyAdapter?.let { it.items = ids.split(",").map { s -> s.trim() }.filter { s -> s != "" }.toMutableList(); it.notifyDataSetChanged() }
    }

    override fun onKeyCodeSWDeleted() { ids = keyAdapter!!.joinIds() }

    override fun KeySelected(name: String?, nTag: Int) {
        // A null pick or "BLANK" adds nothing and leaves ids unchanged.
        if (name == null || name == "BLANK") return
        // The list is not checked for the name, so picking the same key twice lists it twice.
        keyAdapter!!.items.add(name)
        keyAdapter!!.notifyDataSetChanged()
        ids = keyAdapter!!.joinIds()
    }
}
