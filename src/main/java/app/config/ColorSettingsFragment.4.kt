package app.config

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.emoji2.text.p_2
import androidx.fragment.app.Fragment

import app.coroutines.CoroutineLauncher
import app.ui.AppState
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import app.ui.PartsAdapter
import app.ui.PartsAdapter2

import java.io.File

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.Parts
import jp.co.quadedex.calcbas.models.PrefInfo

import kotlin.jvm.internal.Ref

class ColorSettingsFragment : Fragment(),
    SeekBar.OnSeekBarChangeListener,
    AdapterView.OnItemSelectedListener,
    View.OnClickListener,
    View.OnLongClickListener,
    OnColorChangedListener {

    // UI Components
    lateinit var button: Button
    var bgTypeSpinner: Spinner? = null
    var spinner: Spinner? = null
    var colorSetSpinner: Spinner? = null
    var extraSpinner: Spinner? = null
    var seekBar: SeekBar? = null
    var rootView: View? = null
    var showMenuSwitch: Switch? = null
    var optionSwitch: Switch? = null
    var extraSwitch: Switch? = null
    var mainLayout: LinearLayout? = null
    var extraLayout: LinearLayout? = null

    // Adapters
    var buttonModeAdapter: PartsAdapter2? = null


    lateinit var prefInfo: PrefInfo
    var buttonSpaceAdapter: PairSpinnerAdapter? = null
    var bgModeAdapter: PairSpinnerAdapter? = null
    var colorSetAdapter: PairSpinnerAdapter? = null
    var bgTypeAdapter: PartsAdapter2? = null
    var fontAdapter: PartsAdapter2? = null
    var keyFontAdapter: PartsAdapter2? = null
    var keyFontPosAdapter: PartsAdapter2? = null
    var labelView: TextView? = null
    var valueView: TextView? = null
    val logTag = ""
    // State variables
    lateinit var selectedColorSetName: String
    var picButtonAdapter: PartsAdapter? = null
    /**
     * Each branch is keyed on the id of the spinner that fired, so one call updates only that
     * spinner's setting in prefInfo. The dirty flags are raised only when the stored value
     * actually differs.
     */
    override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected")
        parent?.let {
            it.selectedItemPosition

            var valueChanged = false

            // Button mode selection
            if (it.id == R.id.pref_button_mode) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_button_mode")
                // Get the selected item
                val selectedItem = buttonModeAdapter?.getItem(it.selectedItemPosition) as Parts

                // Map button mode ID to numeric value
                val buttonModeValue = when (selectedItem.id) {
                    "KEYBG00" -> 0
                    "KEYBG01" -> 1
                    "KEYBG02" -> 2
                    "KEYBG04" -> 4
                    "KEYBG09" -> 9
                    "KEYBG20" -> 20
                    "KEYBG10" -> 10
                    "KEYBG11" -> 11
                    "KEYBG12" -> 12
                    "KEYBG14" -> 14
                    "KEYBG15" -> 15
                    "KEYBG16" -> 16
                    "KEYBG17" -> 17
                    "KEYBG18" -> 18
                    "KEYBG19" -> 19
                    else -> null
                }

                // Normalize the value for saving
                val normalizedId: String
                var imagePath: String
                val finalButtonMode: Int

                // KEYBG99 has no entry in the mapping above, so it must be tested before the null
                // check. Otherwise it would fall into the generic branch with an empty image path.
                if (selectedItem.id == "KEYBG99") {
                    normalizedId = "KEYBG99"
                    // Get app's data directory
                    val internalDir = getConfigActivity().filesDir.absolutePath

                    // An existing CS_ key image takes precedence over the CSS_ one
                    if (prefInfo.setstr_sel.startsWith("CSS_")) {
                        val keyImagePath = p_2.b("CSS_", prefInfo.setstr_sel.replace("CSS_", ""), "_KY.png")
                        // The CSS_ key image is kept only if its file exists under filesDir.
                        // Otherwise the path stays empty.
                        imagePath = if (File(internalDir, keyImagePath).exists()) keyImagePath else ""
                    } else {
                        imagePath = ""
                    }
                    // This runs after the CSS_ check, so an existing CS_ image overwrites the CSS_
                    // path. A missing CS_ file leaves the earlier result as it is.
                    if (prefInfo.colstr_sel.startsWith("CS_")) {
                        val keyImagePath = p_2.b("CS_", prefInfo.colstr_sel.replace("CS_", ""), "_KY.png")
                        if (File(internalDir, keyImagePath).exists()) imagePath = keyImagePath
                    }

                    finalButtonMode = 7
                } else if (buttonModeValue != null) {
                    // Ids with a numeric mode store an empty type and image path; only KEYBG99 and
                    // unmapped ids keep their id. For example, KEYBG04 stores mode 4 with an empty
                    // type.
                    normalizedId = ""
                    imagePath = ""
                    finalButtonMode = buttonModeValue
                } else {
                    // An unmapped id is stored as the type, with mode 7 and no image.
                    normalizedId = selectedItem.id!!
                    imagePath = ""
                    finalButtonMode = 7
                }

                // Mark the color set dirty if values changed
                if (prefInfo.pref_keybg_type != normalizedId || prefInfo.pref_keybg_uri != imagePath || prefInfo.pref_button_mode != finalButtonMode) {
                    markColorSetDirty(true)
                }

                prefInfo.pref_keybg_type = normalizedId
                prefInfo.pref_keybg_uri = imagePath
                prefInfo.pref_button_mode = finalButtonMode
                // The adapter position is looked up by the selected id rather than normalizedId,
                // which is empty for numeric modes.
                buttonModeAdapter?.let { adapter ->
                    adapter.selectedPosition = adapter.findPositionById(selectedItem.id!!)
                }
                // Runs after prefInfo is updated, so the key pictures reflect the new mode and
                // path.
                refreshKeyPics()
                valueChanged = true
            }

            // Button space selection
            if (it.id == R.id.pref_button_space) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_button_space")
                // Get the selected space value
                val selectedSpace = buttonSpaceAdapter?.getItem(it.selectedItemPosition) as Pair<String, String>?

                // Check if value changed
                if (selectedSpace == null || prefInfo.pref_button_space != selectedSpace.first?.toInt()) {
                    // Button space, background mode and background type also mark the selected set
                    // dirty through ConfigActivity. The other settings only mark the color set.
                    ConfigActivity.markSelectedSetDirty(getConfigActivity())
                    markColorSetDirty(true)
                }
                prefInfo.pref_button_space = selectedSpace?.first?.toInt() ?: 0
                valueChanged = true
            }

            // Background mode selection
            if (it.id == R.id.pref_bg_mode) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_bg_mode")
                // Get the selected background mode
                val selectedMode = bgModeAdapter?.getItem(it.selectedItemPosition) as Pair<String, String>?

                // Check if value changed
                if (selectedMode == null || prefInfo.pref_bg_mode != selectedMode.first?.toInt()) {
                    ConfigActivity.markSelectedSetDirty(getConfigActivity())
                    markColorSetDirty(true)
                }
                prefInfo.pref_bg_mode = selectedMode?.first?.toInt() ?: 0
                valueChanged = true
            }

            // Background type selection
            if (it.id == R.id.pref_bg_type) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_bg_type")
                // Get the selected background type
                val selectedType = bgTypeAdapter?.getItem(it.selectedItemPosition) as Parts

                // Check if value changed
                if (prefInfo.pref_bg_type != selectedType.id) {
                    ConfigActivity.markSelectedSetDirty(getConfigActivity())
                    markColorSetDirty(true)
                }
                prefInfo.pref_bg_type = selectedType.id!!
                // As with the key image, a CS_ selection overrides a CSS_ one because it is
                // assigned later. There is no file-existence check here. If neither prefix
                // matches, pref_bg_uri keeps its old value.
                if (prefInfo.pref_bg_type == "BG99") {
                    if (prefInfo.setstr_sel.startsWith("CSS_")) {
                        val keyBgPath = p_2.b("CSSB_", prefInfo.setstr_sel.replace("CSS_", ""), ".png")
                        prefInfo.pref_bg_uri = keyBgPath
                    }
                    if (prefInfo.colstr_sel.startsWith("CS_")) {
                        val keyBgPath = p_2.b("CSB_", prefInfo.colstr_sel.replace("CS_", ""), ".png")
                        prefInfo.pref_bg_uri = keyBgPath
                    }
                }
                valueChanged = true
            }

            // Color set selection
            if (it.id == R.id.pref_colsel) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_colsel")
                // Get the selected color set
                val selectedItem = colorSetAdapter?.getItem(it.selectedItemPosition) as Pair<String, String>?
                selectedColorSetName = selectedItem?.first ?: ""

                // These color sets are only available when pref_item_01 is set
                val needsLicenseCheck = ((selectedColorSetName == "*YellowX" ||
                                           selectedColorSetName == "*GreenX" ||
                                           selectedColorSetName == "*PinkX" ||
                                           selectedColorSetName == "*PurpleX") &&
                                          !prefInfo.pref_item_01)

                // When the check fails, nothing is stored and valueChanged stays false.
                if (needsLicenseCheck) {
                    // Show error message
                    Toast.makeText(getConfigActivity(),
                                  getConfigActivity().getString(R.string.err_color),
                                  Toast.LENGTH_SHORT).show()
                } else if (selectedColorSetName != prefInfo.colstr_sel) {
                    // Save the current color set first if it has unsaved changes
                    if (prefInfo.colstr_selalt) {
                        if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected CS変更あり・要保存")

                        // Pending edits are saved before colstr_sel changes, so they are written
                        // under the previous set's name.
                        getConfigActivity().saveSelectedSets(5, true)
                    }

                    // Store the show-menu state in the previous color set
                    if (prefInfo.colstr_sel.trim() != "") {
                        // The found set is held in a Ref so the launched block can reach it after
                        // this handler returns.
                        val oldColorSet = Ref.ObjectRef<ColorSet?>()
                        val mainActivity = AppState.activity
                        oldColorSet.element = mainActivity?.colorSets?.find { it.pref_color_name == prefInfo.colstr_sel }
                        // A null switch compares unequal to the stored Boolean, so the value false
                        // is written in that case.
                        if (oldColorSet.element != null && (oldColorSet.element!!.pref_showmenu != showMenuSwitch?.isChecked)) {
                            oldColorSet.element!!.pref_showmenu = showMenuSwitch?.isChecked ?: false
                            // The repository update runs in the app scope instead of inside the
                            // selection handler.
                            CoroutineLauncher.launch(AppState.app!!.appScope, null, {
                                oldColorSet.element?.let { it1 ->
                                    val colorSetRepository = ColorSetRepository(getConfigActivity())
                                    colorSetRepository.updateColorSet(it1)
                                }
                            }, 3)
                        }
                    }

                    // Store the new selection
                    var newColorSet = selectedColorSetName
                    // An empty selection only clears the selection. No theme is applied and the
                    // dirty flag is left unchanged.
                    if (newColorSet == "") {
                        prefInfo.colstr_selalt = false
                        prefInfo.colstr_sel = newColorSet
                    } else {
                        // Apply the theme
                        applyThemeByName(newColorSet)

                        // Update preferences
                        prefInfo.colstr_selalt = false
                        prefInfo.colstr_sel = newColorSet
                        // The freshly applied set has no edits yet, so its dirty flag is cleared.
                        markColorSetDirty(false)

                        // Update UI
                        colorSetSpinner?.onItemSelectedListener = null
                        setKeyValueSelection(colorSetSpinner!!, prefInfo.colstr_sel)
                        colorSetSpinner?.onItemSelectedListener = this

                        // The background spinner is rebuilt from the pref_bg_type now in prefInfo.
                        // The adapter field is replaced, so later bg-type lookups use the new
                        // list.
                        bgTypeAdapter = setupBackgroundSpinner(
                                                      context = getConfigActivity(),
                                                      spinner = bgTypeSpinner!!,
                                                      defaultValue = prefInfo.pref_bg_type.toString(),
                                                  )
                    }

                    // Update button states
                    updateButtonStates()
                    // A choice that fails the license check or leaves the set unchanged does not
                    // set valueChanged.
                    valueChanged = true
                }
            }

            // Picture button 1 selection
            if (it.id == R.id.pref_pic_btn1) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_pic_btn1")
                val selectedResource = picButtonAdapter?.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn1 != selectedResource.id) {
                    // Picture, font and key position choices set valueChanged only when the value
                    // differs. The earlier branches set it on every selection.
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn1 = selectedResource.id
            }

            // Picture button 2 selection
            if (it.id == R.id.pref_pic_btn2) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_pic_btn2")
                val selectedResource = picButtonAdapter?.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn2 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn2 = selectedResource.id
            }

            // Picture button 3 selection
            if (it.id == R.id.pref_pic_btn3) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_pic_btn3")
                val selectedResource = picButtonAdapter?.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn3 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn3 = selectedResource.id
            }

            // Picture button 4 selection
            if (it.id == R.id.pref_pic_btnB4) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_pic_btnB4")
                val selectedResource = picButtonAdapter?.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn4 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn4 = selectedResource.id
            }

            // Picture button 5 selection
            if (it.id == R.id.pref_pic_btn5) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_pic_btn5")
                val selectedResource = picButtonAdapter?.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn5 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn5 = selectedResource.id
            }

            // Picture button 6 selection
            if (it.id == R.id.pref_pic_btn6) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_pic_btn6")
                val selectedResource = picButtonAdapter?.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn6 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn6 = selectedResource.id
            }

            // Picture button 7 selection
            if (it.id == R.id.pref_pic_btn7) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_pic_btn7")
                val selectedResource = picButtonAdapter?.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn7 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn7 = selectedResource.id
            }

            // Picture button 8 selection
            if (it.id == R.id.pref_pic_btn8) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_pic_btn8")
                val selectedResource = picButtonAdapter?.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn8 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn8 = selectedResource.id
            }

            // Font selection
            if (it.id == R.id.pref_fonts) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_fonts")
                val selectedFont = fontAdapter?.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_fonts != selectedFont.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }

                prefInfo.pref_fonts = selectedFont.id!!
            }

            // Keytop font selection
            if (it.id == R.id.pref_fonts_key) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected pref_fonts_key")
                val selectedFont = keyFontAdapter?.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_fonts_key != selectedFont.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_fonts_key = selectedFont.id!!
            }

            // Keytop position selection
            if (it.id == R.id.keytop_font_pos) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onItemSelected keytop_font_pos")
                val selectedPosition = keyFontPosAdapter?.getItem(it.selectedItemPosition) as Parts
                // The id must parse as an Int, or toInt throws.
                if (prefInfo.pref_fonts_key_pos != selectedPosition.id!!.toInt()) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_fonts_key_pos = selectedPosition.id!!.toInt()
            }

            // Update button states if any value changed
            if (valueChanged) {
                // The color-set branch already calls this, so a set switch runs it twice.
                updateButtonStates()
            }
        }
    }
}
