/*
 * Dialog that lists the color sets marked to show in the menu, marks the currently selected one,
 * and applies whichever set the user taps. Building the dialog first calls expandCssList and
 * waitForCssReady on the app-wide activity. It then copies the visible entries into csets, whose
 * order matches the list rows. Both a row tap and the widget button apply a set by name with the
 * keep-theme switch state, save that state to preferences, and dismiss. The widget button is only
 * wired up when the widget set is not already the current one.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import app.ui.click.ActionClickListener
import androidx.core.content.res.ResourcesCompat as ResourceDrawables
import java.util.HashMap
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.CSet
import jp.co.quadedex.calcbas.models.PrefInfo
import app.ui.CalcUtils as PolyfillUtils

class SetSelectDialogFragment : BaseDialogFragment(), View.OnClickListener,
    AdapterView.OnItemClickListener {
    /**
     * Holds only the name and display name of each visible set, in list order, so a row position
     * indexes straight into it.
     */
    val csets = ArrayList<CSet>()
    val logTag = "SelectDialogFragment"

    var adapter: CSetListAdapter? = null
    var listView: ListView? = null

    /**
     * Handles the widget button only; clicks from other views are ignored.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.button_widget) {
            var d: Dialog = getDialog()!!

            val keepSwitch3 = d.findViewById<CompoundButton?>(R.id.keep_theme)
            if (mainActivity != null) {
                val keepSw = keepSwitch3!!.isChecked()
                // Applies the widget set by its reserved name "*WIDGET", passing the keep-theme
                // switch state.
                mainActivity!!.applyColorSetByName(0, "*WIDGET", keepSw)
            }
            // Keep Switch on Settings
            val prefInfo: PrefInfo? = mainActivity!!.prefInfo!!
            prefInfo!!.pref_keep_theme = keepSwitch3!!.isChecked()
            // The boolean is saved as its text, "true" or "false", with "data" as the last
            // argument.
            mainActivity!!.updatePrefString(
                "pref_keep_theme",
                "" + mainActivity!!.prefInfo!!.pref_keep_theme,
                "data"
            )

            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // These calls on the app-wide activity come before csetSetList is read below.
        AppState.instance!!.getActivity()!!.expandCssList(false)
        AppState.instance!!.getActivity()!!.waitForCssReady("")

        val sceneBaseDialog = requireActivity()
        val dialog = Dialog(sceneBaseDialog, R.style.DialogAnimTheme)
        val decor = PolyfillUtils.setupDialogWindow(
            dialog,
            1, 1024,
            256, R.layout.fragment_select
        )

        // Title
        (PolyfillUtils.findDialogView(0, decor, dialog, androidx.core.R.id.title) as TextView)
            .setText(this.getString(R.string.home_menu_item0a))
        // メッセージ
        val textView = dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)
        textView.setText(this.getString(R.string.setsel_main))

        // The switch starts from the saved pref_keep_theme, which both click paths write back on
        // apply.
        val keepSwitch = dialog.findViewById<Switch?>(R.id.keep_theme)
        if (keepSwitch != null) {
            keepSwitch!!.setChecked(mainActivity!!.prefInfo!!.pref_keep_theme)
        }

        dialog.setOnKeyListener(KeepSwitchKeyListener(dialog, this, 0))
        // Close button listener
        val negativeButton2 = dialog.findViewById<Button>(R.id.close_button)
        // Close button handling is delegated to ActionClickListener with code 6.
        negativeButton2.setOnClickListener(ActionClickListener(6, dialog, this))

        if (getActivity() != null) {
            if (mainActivity?.csetSetList != null) {
                // カレントセットのインデックスを見つける。
                var currentIndex = -1
                var now = 0

                if (mainActivity != null && mainActivity!!.csetSetList != null) {
                    for (which in mainActivity!!.csetSetList ?: emptyList()) {
                        // 各設定[which]に対して、メニューに表示されるもののみ
                        if (which.pref_showmenu) {
                            val cs = CSet()

                            cs.pref_cset_name = which.pref_cset_name
                            cs.pref_cset_dispname = which.pref_cset_dispname

                            csets.add(cs)
                            if (which.pref_cset_name == mainActivity?.prefInfo?.setstr_sel) {
                                currentIndex = now
                            }
                            now++
                        }
                    }
                }
                // ListView の初期化
                adapter = CSetListAdapter(this.getActivity()!!, csets, currentIndex)
                listView = dialog.findViewById<ListView?>(R.id.list_view)
                listView?.setOnItemClickListener(this)
                listView?.setAdapter(adapter)

                // widgetボタンの無効化
                val button_widget = dialog.findViewById<Button>(R.id.button_widget)
                // When the widget set is already selected, the button gets the neutral background
                // and no click listener, so taps on it do nothing.
                if (mainActivity?.prefInfo?.setstr_sel == "*WIDGET") {
                    button_widget.setBackground(
                        ResourceDrawables.getDrawable(
                            getResources(),
                            R.drawable.bt_dialog_neutral, null
                        )
                    )
                } else {
                    button_widget.setOnClickListener(this)
                    button_widget.setBackground(
                        ResourceDrawables.getDrawable(
                            getResources(),
                            R.drawable.bt_dialog_negative2, null
                        )
                    )
                }
            }
        }
        return dialog
    }

    /**
     * which is the row position; it indexes csets because the rows mirror csets one to one.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, which: Int, id: Long) {
        // データ数以上のリストアイテムは無視する
        if (which < csets.size) {
            if (DebugLog.isDebugEnabled()) androidx.emoji2.text.DebugLogger.e(
                logTag,
                ": ApplyCSetByName: onItemClick in"
            )

            val d = getDialog()!!

            val kswitch = d.findViewById<CompoundButton?>(R.id.keep_theme)

            val cs = csets.get(which)
            if (mainActivity != null) {
                var keepSw = kswitch!!.isChecked()
                // Applies the tapped set by name with the keep switch state, then saves that state
                // the same way as the widget button.
                mainActivity!!.applyColorSetByName(0, cs.pref_cset_name, keepSw)
            }
            // Keep Switch on Settings
            val prefInfo: PrefInfo? = mainActivity!!.prefInfo!!
            prefInfo!!.pref_keep_theme = kswitch!!.isChecked()
            mainActivity!!.updatePrefString(
                "pref_keep_theme",
                "" + mainActivity!!.prefInfo!!.pref_keep_theme,
                "data"
            )

            val keyValueString = HashMap<String?, String?>()
            keyValueString.put("setstr_sel", cs.pref_cset_name)
            if (DebugLog.isDebugEnabled()) androidx.emoji2.text.DebugLogger.e(
                logTag,
                ": ApplyCSetByName: onItemClick out"
            )
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
