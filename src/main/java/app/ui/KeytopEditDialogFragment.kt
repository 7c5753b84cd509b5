/*
 * Shows a dialog for editing one key's label, size step and font position, and keeps its buttons
 * and messages in step with the user's input. onCreateDialog must run first: it reads the values
 * from the fragment arguments, finds every view, fills the font spinner, and wires the listeners.
 * Until then the view fields stay null, and the other methods reach them only through safe calls.
 * Typing is checked in onTextChanged, size switches are redrawn by refreshSizeSwitches, and a font
 * choice updates fontPosition in onItemSelected. The neutral button is enabled only while the
 * label or size differs from its preset or default.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import jp.co.quadedex.calcbas.KeytopEditEvents
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.Parts
import app.ui.CalcUtils.setBackgroundAndFindView
import app.ui.CalcUtils.setupDialogWindow

class KeytopEditDialogFragment
    : DialogFragment(), TextWatcher, AdapterView.OnItemSelectedListener {
    val logTag = "KeytopEditFlagment"
    private lateinit var activity: ConfigActivity
    var keytopEvents: KeytopEditEvents? = null
    var keytopId: String = ""
    // Trimmed "txt" argument; refreshSizeSwitches compares this stored value, not the editor's
    // live text.
    var keytopText: String = ""
    // Trimmed "pre" argument; it is shown as the edit hint, and a label equal to it counts as
    // unchanged, just like an empty one.
    var presetText: String = ""
    var iconResId: Int = 0
    // Current size step; refreshSizeSwitches highlights a switch only for the values -2 to 2.
    var sizeIndex: Int = 0
    // Value of the "sizdef" argument; while sizeIndex equals it, the size counts as unchanged.
    var defaultSizeIndex: Int = 0
    var fontPosition: Int = 0
    var fontPosSpinner: Spinner? = null
    var partsAdapter: PartsAdapter2? = null
    var positiveButton: Button? = null
    var neutralButton: Button? = null
    var messageView: TextView? = null
    var errorView: TextView? = null
    var sizeMinus2Layout: LinearLayout? = null
    var sizeMinus1Layout: LinearLayout? = null
    var sizeZeroLayout: LinearLayout? = null
    var sizePlus1Layout: LinearLayout? = null
    var sizePlus2Layout: LinearLayout? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    // Validates the new label and recomputes the error text, the message line and both button
    // states on every edit.
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        var isValid = true
        if (sequence != null) {
            val str = sequence.toString()
            // A comma makes the label invalid.
            if (str.indexOfAny(",".toCharArray()) != -1) {
                errorView?.text = requireActivity().resources.getString(R.string.keytop_err_1)
                isValid = false
            }
            // The length check runs after the comma check, so its message wins; for "a,bcdefghijk"
            // (12 chars) the error shows keytop_err_2, not keytop_err_1.
            if (str.length > 10) {
                errorView?.text = requireActivity().resources.getString(R.string.keytop_err_2)
                isValid = false
            }
            if (isValid) {
                errorView?.text = ""
            }
            // The neutral button stays off only when the label is empty or equals the preset and
            // the size is still the default; otherwise it is on with keytop_msg_2.
            if (str.isEmpty() || str == presetText) {
                if (sizeIndex == defaultSizeIndex) {
                    neutralButton?.setEnabled(false)
                    neutralButton?.setBackgroundResource(R.drawable.bt_dialog_negative)
                    messageView?.text = ""
                    // The keytop_msg_1 hint appears only for the literal preset "[PRESET]".
                    if (presetText == "[PRESET]") {
                        messageView?.text =
                            requireActivity().resources.getString(R.string.keytop_msg_1)
                    }
                } else {
                    neutralButton?.setEnabled(true)
                    neutralButton?.setBackgroundResource(R.drawable.bt_dialog_positive)
                    messageView?.text =
                        requireActivity().resources.getString(R.string.keytop_msg_2)
                }
            } else {
                neutralButton?.setEnabled(true)
                neutralButton?.setBackgroundResource(R.drawable.bt_dialog_positive)
                messageView?.text =
                    requireActivity().resources.getString(R.string.keytop_msg_2)
            }
            // The positive button follows validity alone, regardless of whether anything changed.
            if (isValid) {
                positiveButton?.setEnabled(true)
                positiveButton?.setBackgroundResource(R.drawable.bt_dialog_positive)
            } else {
                positiveButton?.setEnabled(false)
                positiveButton?.setBackgroundResource(R.drawable.bt_dialog_negative)
            }
        } else {
            // With a null sequence only the neutral button is switched off; the messages and the
            // positive button keep their last state.
            neutralButton?.setEnabled(false)
            neutralButton?.setBackgroundResource(R.drawable.bt_dialog_negative)
        }
    }

    override fun afterTextChanged(editable: Editable?) {}

    // All five switches are first reset to their unselected backgrounds, so exactly one stays lit
    // after a change of sizeIndex.
    fun refreshSizeSwitches() {
        sizeMinus2Layout?.setBackgroundResource(R.drawable.bt_menu_switch_left)
        sizeMinus1Layout?.setBackgroundResource(R.drawable.bt_menu_switch_center)
        sizeZeroLayout?.setBackgroundResource(R.drawable.bt_menu_switch_center)
        sizePlus1Layout?.setBackgroundResource(R.drawable.bt_menu_switch_center)
        sizePlus2Layout?.setBackgroundResource(R.drawable.bt_menu_switch_right)
        // For example, sizeIndex 1 lights sizePlus1Layout; any value outside -2 to 2 leaves none
        // lit.
        when (sizeIndex) {
            -2 -> sizeMinus2Layout?.setBackgroundResource(R.drawable.bt_menu_switch_left_on)
            -1 -> sizeMinus1Layout?.setBackgroundResource(R.drawable.bt_menu_switch_center_on)
            0 -> sizeZeroLayout?.setBackgroundResource(R.drawable.bt_menu_switch_center_on)
            1 -> sizePlus1Layout?.setBackgroundResource(R.drawable.bt_menu_switch_center_on)
            2 -> sizePlus2Layout?.setBackgroundResource(R.drawable.bt_menu_switch_right_on)
        }
        // This is the same unchanged test as in onCreateDialog, here with the stored keytopText.
        if ((keytopText.isEmpty() || keytopText == presetText) && sizeIndex == defaultSizeIndex) {
            neutralButton?.setEnabled(false)
            neutralButton?.setBackgroundResource(R.drawable.bt_dialog_negative)
            return
        }
        neutralButton?.setEnabled(true)
        neutralButton?.setBackgroundResource(R.drawable.bt_dialog_positive)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a ConfigActivity.
        this.activity = context as ConfigActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog cannot be built without arguments; a missing bundle throws here.
        val requireArguments = arguments!!
        val str = ""
        // Missing strings become "" and are trimmed; missing ints default to 0.
        this.keytopId = (requireArguments.getString("id") ?: str).trim()
        keytopText = (requireArguments.getString("txt") ?: str).trim()
        presetText = (requireArguments.getString("pre") ?: str).trim()
        iconResId = requireArguments.getInt("idp", 0)
        sizeIndex = requireArguments.getInt("siz", 0)
        defaultSizeIndex = requireArguments.getInt("sizdef", 0)
        fontPosition = requireArguments.getInt("pos", 0)
        // The StringBuilder is built only when debug logging is on.
        if (DebugLog.isEnabled) {
            val sb = StringBuilder()
            sb.append(logTag)
            sb.append(": onCreateDialog [")
            sb.append(keytopText)
            sb.append("] [")
            sb.append(presetText)
            sb.append("] [")
            sb.append(iconResId)
            sb.append("] [")
            sb.append(sizeIndex)
            sb.append("] [")
            sb.append(fontPosition)
            sb.append("]")
            DebugLog.log(sb.toString())
        }
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        val parentLayout = setBackgroundAndFindView(
            0,
            dialog.setupDialogWindow(1, 1024, 256, R.layout.fragment_keytop),
            dialog,
            androidx.core.R.id.title
        ) as TextView
        parentLayout.text = getString(R.string.msg_keysel_title)
        messageView = dialog.findViewById(R.id.txtMsg1)
        errorView = dialog.findViewById(R.id.txtMsg2)
        messageView?.setText("")
        errorView?.setText("")
        (dialog.findViewById(R.id.imageIcon) as ImageView?)?.setImageResource(iconResId)
        val findViewById = dialog.findViewById(R.id.edit) as EditText?
        findViewById?.setHint(presetText)
        // The text is set before the TextWatcher is attached at the end of setup, so this initial
        // value does not run onTextChanged.
        findViewById?.setText(keytopText, TextView.BufferType.NORMAL)
        fontPosSpinner = dialog.findViewById(R.id.keytop_font_pos)
        val fontValue = fontPosition.toString()
        val resources = this.activity.getResources()
        // The listener is cleared while the adapter and initial selection are applied, then
        // reattached below.
        fontPosSpinner!!.setOnItemSelectedListener(null)
        val arrayList = ArrayList<Parts>()
        // Each entry of this typed array is itself a string-array resource: [0] name, [1] id, [2]
        // drawable name.
        val obtainTypedArray = this.activity.resources.obtainTypedArray(R.array.spinner_data_fonts_pos)
        val length = obtainTypedArray.length()
        var i = length - 1
        if (i >= 0) {
            var i2 = 0
            while (true) {
                // Entries that are not resource references return -1 and are skipped.
                val resourceId = obtainTypedArray.getResourceId(i2, -1)
                if (resourceId != -1) {
                    val stringArray = resources.getStringArray(resourceId)
                    val packageName = this.activity.packageName
                    // The drawable name is lowercased before lookup; getIdentifier returns 0 when
                    // no drawable matches.
                    val imageId = resources.getIdentifier(stringArray[2].lowercase(), "drawable", packageName)
                    val name = stringArray[0]
                    val id = stringArray[1]
                    arrayList.add(Parts(name, id, imageId))
                }
                // The loop visits indices 0 to length-1; an empty array skips it because i is -1.
                if (i2 == i) {
                    break
                }
                i2++
            }
        }
        obtainTypedArray.recycle()
        val partsAdapter2 = PartsAdapter2(R.layout.spinner_dd_drop_b, activity, arrayList)
        fontPosSpinner!!.let {
            it.setAdapter(partsAdapter2)
            // Selects the entry whose id matches fontPosition as text; animation is off for this
            // initial placement.
            it.setSelection(partsAdapter2.findPositionById(fontValue), false)
            it.setOnItemSelectedListener(this)
        }
        partsAdapter = partsAdapter2
        positiveButton = dialog.findViewById(R.id.button_positive)
        // Both buttons get the same EditText; code 0 marks the positive button and code 1 the
        // neutral one.
        positiveButton?.setOnClickListener(KeytopEditClickListener(findViewById, this, 0))
        neutralButton = dialog.findViewById(R.id.button_neutral)
        neutralButton?.setOnClickListener(KeytopEditClickListener(findViewById, this, 1))
        // Sets the starting neutral button state and message from the arguments, before any
        // typing.
        if ((keytopText.isEmpty() || keytopText == presetText) && sizeIndex == defaultSizeIndex) {
            neutralButton?.setEnabled(false)
            neutralButton?.setBackgroundResource(R.drawable.bt_dialog_negative)
            messageView?.setText("")
            if (presetText == "[PRESET]") {
                messageView?.setText(requireActivity().resources.getString(R.string.keytop_msg_1))
            }
        } else {
            neutralButton?.setEnabled(true)
            neutralButton?.setBackgroundResource(R.drawable.bt_dialog_positive)
            messageView?.setText(requireActivity().resources.getString(R.string.keytop_msg_2))
        }
        findViewById?.addTextChangedListener(this)
        sizeMinus2Layout = dialog.findViewById(R.id.size_m2)
        sizeMinus1Layout = dialog.findViewById(R.id.size_m1)
        sizeZeroLayout = dialog.findViewById(R.id.size_z0)
        sizePlus1Layout = dialog.findViewById(R.id.size_p1)
        sizePlus2Layout = dialog.findViewById(R.id.size_p2)
        // Runs only after all five layouts are found, since it draws on each of them.
        refreshSizeSwitches()
        // The size switches get action codes 0 to 4 from left to right, then help 5, negative 6
        // and close 7.
        sizeMinus2Layout?.setOnClickListener(
            DialogActionClickListener(
                this,
                0
            )
        )
        sizeMinus1Layout?.setOnClickListener(
            DialogActionClickListener(
                this,
                1
            )
        )
        sizeZeroLayout?.setOnClickListener(DialogActionClickListener(this, 2))
        sizePlus1Layout?.setOnClickListener(DialogActionClickListener(this, 3))
        sizePlus2Layout?.setOnClickListener(DialogActionClickListener(this, 4))
        (dialog.findViewById(R.id.help_button) as Button?)?.setOnClickListener(
            DialogActionClickListener(
                this,
                5
            )
        )
        (dialog.findViewById(R.id.button_negative) as Button).setOnClickListener(
            DialogActionClickListener(
                this,
                6
            )
        )
        (dialog.findViewById(R.id.close_button) as Button).setOnClickListener(
            DialogActionClickListener(
                this,
                7
            )
        )
        return dialog
    }

    override fun onItemSelected(arg: AdapterView<*>?, arg2: View?, p2: Int, p3: Long) {
        arg?.let {
            arg.selectedItemPosition
            // Only the font-position spinner is handled; a Parts id that is null or not numeric
            // throws here.
            if (arg.id == R.id.keytop_font_pos) {
                val id = ((partsAdapter?.getItem(arg.selectedItemPosition)) as Parts).id!!
                fontPosition = id.toInt()
            }
        }
    }

    override fun onNothingSelected(arg: AdapterView<*>?) {}

    // Closes the dialog whenever the fragment pauses, so it never outlives a trip to the
    // background.
    override fun onPause() {
        super.onPause()
        dismiss() // 閉じる
    }
}
