package config

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.AndroidRuntimeException
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

import com.bumptech.glide.d_2
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue

import java.io.File
import java.io.FileOutputStream
import java.util.Arrays

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo

import barcode.CodeWriterException
import app.colorpicker.ColorPickerDialog
import dialogs.DialogFactory
import ui.fonts.FontAwesomeIcon
import icons.IconDrawable
import logging.LogHelper
import qrcode.QrCodeWriter
import scanner.BarcodeScanOptions
import ui.screen.ScreenFactory
import snackbar.SnackbarBuilder
import tasks.CoroutineLauncher
import app.ui.AppState
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import ui.ThumbnailWriter
import util.MathStringUtils

/**
 * Config page for background, size and color settings. A single onClick dispatches on view id.
 * Color buttons only choose a color, a title and an optional border and blur, then fall through to
 * the shared picker call at the end.
 */
class BackgroundFragment : Fragment(), SeekBar.OnSeekBarChangeListener,
    AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnLongClickListener, OnColorChangedListener {

    val logTag = BackgroundFragment::class.java.simpleName
    lateinit var prefInfo: PrefInfo
    var colorLayout: LinearLayout? = null
    var backgroundLayout: LinearLayout? = null

    var rootView: View? = null
    var colorSpinner: Spinner? = null
    var bgSizeLabel: TextView? = null
    var bgSizeBar: SeekBar? = null
    var altSwitch: Switch? = null
    var showMenuSwitch: Switch? = null
    var saveButton: Button? = null
    var allButton: Button? = null
    var buttonSpaceSpinner: Spinner? = null
    var bottomLayout: LinearLayout? = null
    var extraButton: Button? = null

    var colorSelAdapter: PairSpinnerAdapter? = null
    var colorSet: ColorSet? = null

    override fun onClick(view: View?) {
        if (view == null) return
        // When the activity provides no mapper, a fresh Kotlin Jackson mapper is used, so export
        // and import still work.
        val mapper: ObjectMapper = configActivity.jsonMapper() ?: jacksonObjectMapper()
        val manager = configActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var title = getString(R.string.config_msg_thumb_title)
        // -999 means that no color picker is opened for the clicked button
        var color = -999
        // This stays -99 for buttons with no border setting. Only the *4, *a, 45 and B44 buttons
        // supply a border and blur value.
        var border = -99
        var blur = 0
        when (view.id) {
            R.id.btn_bgsize_reset -> {
                // 100 is the x1.0 size. The selected set is marked dirty so the change is counted
                // as unsaved.
                prefInfo.pref_bg_size = 100
                bgSizeLabel?.let {
                    it.text = (configActivity.getString(R.string.pref_bg_size_caption)
                            + " (x " + DebugLog.formatDouble("0.0", (prefInfo.pref_bg_size).toDouble() / 100.0) + ")")
                }
                bgSizeBar?.let {
                    // The seek bar runs in steps of 10 starting at 50. The reset value 100 gives
                    // progress (100 - 50) / 10 = 5, and the label reads "(x 1.0)".
                    it.progress = (prefInfo.pref_bg_size - 50) / 10
                }
                ConfigActivity.markSelectedSetDirty(configActivity)
            }

            R.id.button_btn_all -> {
                ScreenFactory.createAllButtonsDialog(configActivity)
                    .show(configActivity.supportFragmentManager, "")
            }

            R.id.button_del -> {
                DialogFactory.createDeleteDialog(5, configActivity)
                    .show(configActivity.supportFragmentManager, "")
            }

            R.id.button_navi -> {
                color = prefInfo.fsc_navi_color
                title = getString(R.string.fsc_navi_color)
            }

            R.id.button_save -> {
                // An empty colstr_sel means no set is selected, and the save dialog is told so.
                val hasSelection = prefInfo.colstr_sel != ""
                DialogFactory.createSaveDialog(configActivity, 5, hasSelection)
                    .show(configActivity.supportFragmentManager, "")
            }

            R.id.generic_msg_reset -> {
                // The reset dialog opens only when a background image uri is set; otherwise the
                // click does nothing.
                if (prefInfo.pref_bg_uri != "") {
                    BgResetDialog().show(configActivity.supportFragmentManager, "")
                }
            }

            R.id.help_button_01 -> {
                val dialog = ScreenFactory.createErrorDialog(configActivity, 6)
                dialog.show(activity?.supportFragmentManager!!, "")
            }

            R.id.help_button_04 -> {
                val dialog = ScreenFactory.createErrorDialog(configActivity, 11)
                dialog.show(activity?.supportFragmentManager!!, "")
            }

            R.id.pref_button_bg -> {
                val intent = Intent()
                intent.action = Intent.ACTION_OPEN_DOCUMENT
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                configActivity.imagePickerLauncher().launch(Intent.createChooser(intent, "Select Picture"))
            }

            R.id.button_4s -> {
                color = prefInfo.pref_color_lcd4
                title = getString(R.string.colbtn_44)
            }

            R.id.button_51 -> {
                color = prefInfo.pref_color_btn51
                title = getString(R.string.colbtn_51)
            }

            R.id.button_52 -> {
                color = prefInfo.pref_color_btn52
                title = getString(R.string.colbtn_52)
            }

            R.id.button_53 -> {
                color = prefInfo.pref_color_btn53
                title = getString(R.string.colbtn_53)
            }

            R.id.button_54 -> {
                color = prefInfo.pref_color_btn54
                title = getString(R.string.colbtn_54)
                border = prefInfo.pref_border_btn54
                blur = prefInfo.pref_blur_btn54
            }

            R.id.button_61 -> {
                color = prefInfo.pref_color_btn61
                title = getString(R.string.colbtn_61)
            }

            R.id.button_62 -> {
                color = prefInfo.pref_color_btn62
                title = getString(R.string.colbtn_62)
            }

            R.id.button_63 -> {
                color = prefInfo.pref_color_btn63
                title = getString(R.string.colbtn_63)
            }

            R.id.button_64 -> {
                color = prefInfo.pref_color_btn64
                title = getString(R.string.colbtn_64)
                border = prefInfo.pref_border_btn64
                blur = prefInfo.pref_blur_btn64
            }

            R.id.button_71 -> {
                color = prefInfo.pref_color_btn71
                title = getString(R.string.colbtn_71)
            }

            R.id.button_72 -> {
                color = prefInfo.pref_color_btn72
                title = getString(R.string.colbtn_72)
            }

            R.id.button_73 -> {
                color = prefInfo.pref_color_btn73
                title = getString(R.string.colbtn_73)
            }

            R.id.button_74 -> {
                color = prefInfo.pref_color_btn74
                title = getString(R.string.colbtn_74)
                border = prefInfo.pref_border_btn74
                blur = prefInfo.pref_blur_btn74
            }

            R.id.button_81 -> {
                color = prefInfo.pref_color_btn81
                title = getString(R.string.colbtn_81)
            }

            R.id.button_82 -> {
                color = prefInfo.pref_color_btn82
                title = getString(R.string.colbtn_82)
            }

            R.id.button_83 -> {
                color = prefInfo.pref_color_btn83
                title = getString(R.string.colbtn_83)
            }

            R.id.button_84 -> {
                color = prefInfo.pref_color_btn84
                title = getString(R.string.colbtn_84)
                border = prefInfo.pref_border_btn84
                blur = prefInfo.pref_blur_btn84
            }

            R.id.btn_qr_read -> {
                val options = BarcodeScanOptions()
                // Scanning is limited to QR codes, the only format the export produces.
                options.desiredBarcodeFormats = Arrays.asList("QR_CODE")
                val guide = activity!!.getString(R.string.qr_read_guide)
                val appTitle = activity!!.getString(R.string.capMainTitle2)
                // "{0}" in the guide text is replaced by the app title.
                val prompt = guide.replace("{0}", appTitle)
                val extras = options.moreExtras
                extras["PROMPT_MESSAGE"] = prompt
                extras["SCAN_ORIENTATION_LOCKED"] = true
                extras["BEEP_ENABLED"] = false
                extras["BARCODE_IMAGE_ENABLED"] = true
                options.prepare()
                // The pending request code is recorded before the scanner is launched.
                configActivity?.setPendingRequest(2)
                configActivity?.qrScanLauncher()?.launch(options)
            }

            R.id.btn_qr_show -> {
                val set = ColorSet()
                set.pref_color_name = ""
                set.pref_color_dispname = prefInfo.colstr_sel
                set.pref_color_alt = false
                set.pref_showmenu = showMenuSwitch?.isChecked ?: false
                d_2.h(set, prefInfo)
                val guide = activity!!.getString(R.string.qr_disp_guide)
                val appTitle = activity!!.getString(R.string.capMainTitle2)
                var strMsg = guide.replace("{0}", appTitle)
                // For BG00 and BG99 the background and its uri are blanked before encoding, and a
                // note about this is appended to the message.
                if ((set.pref_bg == "BG00") or (set.pref_bg == "BG99")) {
                    set.pref_bg = ""
                    set.pref_bg_uri = ""
                    val bgNote = activity!!.getString(R.string.qr_disp_msg1)
                    strMsg = strMsg + "\r\n" + bgNote
                }
                // The "000:" prefix is the format tag. The clipboard import accepts only payloads
                // that start with it and strips those 4 characters before parsing the JSON.
                val strJSON = "000:" + mapper.writeValueAsString(set)
                // Base64.DEFAULT inserts line breaks into long output. The import side trims the
                // text and decodes with the same flag, which accepts them.
                val encoded = Base64.encodeToString(configActivity.encodeConfig(strJSON), Base64.DEFAULT)
                try {
                    // The code is rendered at 400x400 pixels before any dimming or overlays.
                    var bmpQR = QrCodeWriter(23).encodeBitmap(encoded, 400, 400)
                    var isStandard: Boolean
                    // A KEYBG99 key background makes the code non-standard: it is dimmed and gets
                    // its own message.
                    if (set.pref_keybg == "KEYBG99") {
                        strMsg = activity!!.getString(R.string.qr_disp_msg2)
                        bmpQR = configActivity.dimBitmap(bmpQR)
                        isStandard = false
                    } else {
                        isStandard = true
                    }
                    // `and` and `or` are infix functions of equal precedence, so this reads as
                    // (setstr_sel starts with "CSS_" and colstr_sel is blank) or colstr_sel starts
                    // with "CS_". Either case overrides the KEYBG99 message and dims the code
                    // again.
                    if (prefInfo.setstr_sel.startsWith("CSS_") and (prefInfo.colstr_sel.trim() == "")
                        or prefInfo.colstr_sel.startsWith("CS_")
                    ) {
                        strMsg = activity!!.getString(R.string.qr_disp_msg3)
                        bmpQR = configActivity.dimBitmap(bmpQR)
                        isStandard = false
                    }
                    // Non-standard codes get a 300x300 tinted frame and then a 280x280 tinted mark
                    // drawn over it.
                    if (!isStandard) {
                        // frame and mark the QR code of a set that is not a standard one
                        val frame = DebugLog.loadTintedBitmap(
                            resources, R.drawable.keyparts_frame, 300, 300, -16776961
                        )
                        val framed = configActivity.overlayBitmap(bmpQR, frame!!)
                        val mark = DebugLog.loadTintedBitmap(
                            resources, R.drawable.ic_qr_show, 280, 280, -3355444
                        )
                        bmpQR = configActivity.overlayBitmap(framed, mark!!)
                    }
                    // The white square is overlaid first so the black palette icon drawn next sits
                    // on a plain background on top of the code.
                    val squareIcon = IconDrawable(configActivity, FontAwesomeIcon.faw_square1)
                    squareIcon.applyStyle { colorInt = Color.WHITE }
                    val squareBitmap = squareIcon.toBitmap()
                    val withSquare = configActivity.overlayBitmap(bmpQR, squareBitmap)
                    val paletteIcon = IconDrawable(configActivity, FontAwesomeIcon.faw_palette)
                    paletteIcon.applyStyle { colorInt = Color.BLACK }
                    val paletteBitmap = paletteIcon.toBitmap()
                    val finalQR = configActivity.overlayBitmap(withSquare, paletteBitmap)
                    val dialogTitle = activity!!.getString(R.string.capMainTitle2)
                    val dialog = ScreenFactory.createQrDialog(
                        isStandard, finalQR, strMsg, dialogTitle, "cs.png", configActivity
                    )
                    dialog.show(activity?.supportFragmentManager!!, "")
                } catch (e: CodeWriterException) {
                    // The checked encoder failure is rethrown unchecked, so a code that cannot be
                    // built ends the click with a runtime exception instead of showing no dialog.
                    throw AndroidRuntimeException("Barcode Error.", e)
                }
            }

            R.id.button_10a -> {
                title = getString(R.string.pref_chktxt)
                color = prefInfo.pref_color_lcd_ng
            }

            R.id.button_11 -> {
                color = prefInfo.pref_color_btn11
                title = getString(R.string.colbtn_11)
            }

            R.id.button_11a -> {
                title = getString(R.string.pref_chkbdr)
                color = prefInfo.pref_bcolor_lcd_ng
                border = prefInfo.pref_border_lcd_ng
                blur = prefInfo.pref_blur_lcd_ng
            }

            R.id.button_12 -> {
                color = prefInfo.pref_color_btn12
                title = getString(R.string.colbtn_12)
            }

            R.id.button_13 -> {
                color = prefInfo.pref_color_btn13
                title = getString(R.string.colbtn_13)
            }

            R.id.button_14 -> {
                color = prefInfo.pref_color_btn14
                title = getString(R.string.colbtn_14)
                border = prefInfo.pref_border_btn14
                blur = prefInfo.pref_blur_btn14
            }

            R.id.button_1b -> {
                color = prefInfo.pref_color_bg
                title = getString(R.string.grpCaption09)
            }

            R.id.button_1s -> {
                color = prefInfo.pref_color_lcd1
                title = getString(R.string.colbtn_41)
            }

            R.id.button_20a -> {
                title = getString(R.string.pref_chktxt)
                color = prefInfo.pref_color_lcd_ed
            }

            R.id.button_21 -> {
                color = prefInfo.pref_color_btn21
                title = getString(R.string.colbtn_21)
            }

            R.id.button_21a -> {
                title = getString(R.string.pref_chkbdr)
                color = prefInfo.pref_bcolor_lcd_ed
                border = prefInfo.pref_border_lcd_ed
                blur = prefInfo.pref_blur_lcd_ed
            }

            R.id.button_22 -> {
                color = prefInfo.pref_color_btn22
                title = getString(R.string.colbtn_22)
            }

            R.id.button_23 -> {
                color = prefInfo.pref_color_btn23
                title = getString(R.string.colbtn_23)
            }

            R.id.button_24 -> {
                color = prefInfo.pref_color_btn24
                title = getString(R.string.colbtn_24)
                border = prefInfo.pref_border_btn24
                blur = prefInfo.pref_blur_btn24
            }

            R.id.button_2s -> {
                color = prefInfo.pref_color_lcd2
                title = getString(R.string.colbtn_42)
            }

            R.id.button_30a -> {
                title = getString(R.string.pref_chktxt)
                color = prefInfo.pref_color_lcd_pr
            }

            R.id.button_31 -> {
                color = prefInfo.pref_color_btn31
                title = getString(R.string.colbtn_31)
            }

            R.id.button_31a -> {
                title = getString(R.string.pref_chkbdr)
                color = prefInfo.pref_bcolor_lcd_pr
                border = prefInfo.pref_border_lcd_pr
                blur = prefInfo.pref_blur_lcd_pr
            }

            R.id.button_32 -> {
                color = prefInfo.pref_color_btn32
                title = getString(R.string.colbtn_32)
            }

            R.id.button_33 -> {
                color = prefInfo.pref_color_btn33
                title = getString(R.string.colbtn_33)
            }

            R.id.button_34 -> {
                color = prefInfo.pref_color_btn34
                title = getString(R.string.colbtn_34)
                border = prefInfo.pref_border_btn34
                blur = prefInfo.pref_blur_btn34
            }

            R.id.button_3s -> {
                color = prefInfo.pref_color_lcd3
                title = getString(R.string.colbtn_43)
            }

            R.id.button_45 -> {
                color = prefInfo.pref_color_lcd6
                title = getString(R.string.colbtn_45)
                border = prefInfo.pref_border_lcd6
                blur = prefInfo.pref_blur_lcd6
            }

            R.id.button_B41 -> {
                color = prefInfo.pref_color_btn41
                title = getString(R.string.colbtn_B41)
            }

            R.id.button_B42 -> {
                color = prefInfo.pref_color_btn42
                title = getString(R.string.colbtn_B42)
            }

            R.id.button_B43 -> {
                color = prefInfo.pref_color_btn43
                title = getString(R.string.colbtn_B43)
            }

            R.id.button_B44 -> {
                color = prefInfo.pref_color_btn44
                title = getString(R.string.colbtn_B44)
                border = prefInfo.pref_border_btn44
                blur = prefInfo.pref_blur_btn44
            }

            R.id.button_color_exp -> {
                val set = ColorSet()
                set.pref_color_name = ""
                set.pref_color_dispname = prefInfo.colstr_sel
                set.pref_color_alt = false
                set.pref_showmenu = showMenuSwitch?.isChecked ?: false
                d_2.h(set, prefInfo)
                // This is the same payload as the QR code, without the background blanking, copied
                // to the clipboard instead.
                val strJSON = "000:" + mapper.writeValueAsString(set)
                manager.setPrimaryClip(
                    ClipData.newPlainText("", Base64.encodeToString(configActivity.encodeConfig(strJSON), Base64.DEFAULT))
                )
                // Below API 33 a toast confirms the copy; from 33 on a snackbar is shown instead.
                if (Build.VERSION.SDK_INT < 33) {
                    Toast.makeText(
                        configActivity,
                        configActivity.getString(R.string.config_msg_color_exp_done),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val doneMsg = getString(R.string.config_msg_color_exp_done)
                    val builder = SnackbarBuilder(configActivity)
                    builder.setText(doneMsg)
                    builder.centerText()
                    builder.setBackgroundColor(Color.argb(255, 255, 255, 225))
                    builder.shortDuration()
                    builder.setTextColor(-16776961)
                    builder.applyLayout()
                    builder.build()
                    builder.show()
                }
            }

            R.id.button_color_imp -> {
                if (!manager.hasPrimaryClip()) {
                    Toast.makeText(
                        configActivity,
                        configActivity.getString(R.string.config_msg_color_imp_err),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val description = manager.primaryClipDescription!!
                    // Only plain-text clips are read; anything else gets the error toast without
                    // decoding.
                    if (!description.hasMimeType("text/plain")) {
                        Toast.makeText(
                            configActivity,
                            configActivity.getString(R.string.config_msg_color_imp_err),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        try {
                            val primaryClip = manager.primaryClip!!
                            // A malformed Base64 string throws IllegalArgumentException, and the
                            // catch below turns it into the same error toast as every other
                            // rejected payload.
                            val bytes = Base64.decode(primaryClip.getItemAt(0).text.toString().trim(), Base64.DEFAULT)
                            val decoded = configActivity.decodeConfig(bytes)
                            // An empty result from decodeConfig is treated as an unreadable
                            // payload.
                            if (decoded == "") {
                                Toast.makeText(
                                    configActivity,
                                    configActivity.getString(R.string.config_msg_color_imp_err),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (DebugLog.safeSubstring(0, 4, decoded) == "000:") {
                                // The parsed set is written to the field before any check runs, so
                                // a payload rejected below still replaces any earlier colorSet.
                                colorSet = mapper.readValue<ColorSet>(decoded.substring(4))
                                // -99 marks a color that takes the value of its neighbour
                                if (colorSet?.pref_color_btn14 == -99) {
                                    colorSet?.pref_color_btn14 = colorSet!!.pref_color_btn13
                                }
                                if (colorSet?.pref_color_btn24 == -99) {
                                    colorSet?.pref_color_btn24 = colorSet!!.pref_color_btn23
                                }
                                if (colorSet?.pref_color_btn34 == -99) {
                                    colorSet?.pref_color_btn34 = colorSet!!.pref_color_btn33
                                }
                                if (colorSet?.pref_color_btn44 == -99) {
                                    colorSet?.pref_color_btn44 = colorSet!!.pref_color_btn43
                                }
                                if (colorSet?.pref_color_btn54 == -99) {
                                    colorSet?.pref_color_btn54 = colorSet!!.pref_color_btn53
                                }
                                if (colorSet?.pref_color_btn64 == -99) {
                                    colorSet?.pref_color_btn64 = colorSet!!.pref_color_btn63
                                }
                                if (colorSet?.pref_color_btn74 == -99) {
                                    colorSet?.pref_color_btn74 = colorSet!!.pref_color_btn73
                                }
                                if (colorSet?.pref_color_btn84 == -99) {
                                    colorSet?.pref_color_btn84 = colorSet!!.pref_color_btn83
                                }
                                // Unlike the button colors, lcd6 falls back to lcd2 rather than to
                                // a neighbouring fifth value.
                                if (colorSet?.pref_color_lcd6 == -99) {
                                    colorSet?.pref_color_lcd6 = colorSet!!.pref_color_lcd2
                                }
                                // A set with no pref_bg is treated as malformed, and the import
                                // dialog is not opened.
                                if (colorSet?.pref_bg == null) {
                                    Toast.makeText(
                                        configActivity,
                                        configActivity.getString(R.string.config_msg_color_imp_err),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    DialogFactory.createImportDialog(5, configActivity)
                                        .show(configActivity.supportFragmentManager, "")
                                }
                            } else {
                                Toast.makeText(
                                    configActivity,
                                    configActivity.getString(R.string.config_msg_color_imp_err),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: Exception) {
                            Toast.makeText(
                                configActivity,
                                configActivity.getString(R.string.config_msg_color_imp_err),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

            R.id.button_color_reset -> {
                // The name is matched with a trailing "|", so a name that is only the start of a
                // longer preset name does not match. For example "*Classic1|" is found, while
                // "*Classic|" is not.
                if ("*Orange|*Yellow|*Green|*Pink|*Purple|*Blue|*MP-12R(JP)|*MP-12R(INT)|*CleanOfs|*Sakura|*MS120BM|*JF120GT|*JS10TV|*Stainless|*Carbon|*Leather|*MetalPlate|*Wood|*Rattan|*Leafs|*Seawater|*Fur|*Leopard|*ArgylePink|*TartanRed|*TartanBeige|*Classic1|*StainLKey|*FancyKey|*LeafKey|*Nixie|*IOSR|"
                        .indexOf(prefInfo.colstr_sel + "|") != -1
                ) {
                    val set = AppState.mainActivity()?.colorSetList()
                        ?.firstOrNull { it.pref_color_name == prefInfo.colstr_sel }
                    // The reset dialog opens only when the preset is still in the main activity's
                    // set list.
                    if (set != null) {
                        DialogFactory.createResetDialog(5, configActivity)
                            .show(configActivity.supportFragmentManager, "")
                    }
                }
            }

            R.id.button_set_admin -> {
                // Every file written for this set shares the "CS_<id>_" prefix.
                val prefix = "CS_" + DebugLog.newSetId() + "_"
                val bgFile = if (prefInfo.pref_bg_uri != "") "BGFILE" else ""
                val set = ColorSet()
                set.pref_color_name = "CSNAME"
                set.pref_color_dispname = "DISPNAME"
                set.pref_color_alt = false
                set.pref_showmenu = true
                d_2.h(set, prefInfo)
                val mainActivity = AppState.mainActivity()!!
                // The thumbnail is written while the set still holds the real background uri. Only
                // after that is the uri replaced by the "BGFILE" marker, or by "" when no
                // background is set, so the JSON never carries the uri itself.
                ThumbnailWriter.saveThumbnail(mainActivity, set, null, prefix + "thumb.png")
                set.pref_bg_uri = bgFile
                val strJSON = mapper.writeValueAsString(set)
                // The stale file checked here lives in the app's internal files directory. The new
                // JSON goes to the external Downloads files directory below.
                val fileStreamPath = configActivity.getFileStreamPath(prefix + "setting.json")
                if (fileStreamPath.exists()) {
                    fileStreamPath.delete()
                }
                val strPathCache = configActivity.applicationContext
                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
                val file = File(strPathCache, prefix + "setting.json")
                FileOutputStream(file).use {
                    it.write(strJSON.toByteArray(Charsets.UTF_8))
                }
                // Two screen images are saved, with index 0 and 1, next to the JSON.
                configActivity.saveScreenImage(prefInfo, strPathCache.path, prefix + "screen1.png", 0)
                configActivity.saveScreenImage(prefInfo, strPathCache.path, prefix + "screen2.png", 1)
                // The background image is copied only for the BG00 type with a uri. Any failure is
                // only logged in debug builds, and by then the JSON and both screenshots have
                // already been written.
                if (prefInfo.pref_bg_type == "BG00" && prefInfo.pref_bg_uri != "") {
                    try {
                        val options = BitmapFactory.Options()
                        // This keeps the decoded bitmap at its stored pixel size instead of
                        // scaling it to the screen density.
                        options.inScaled = false
                        val uri = Uri.parse(prefInfo.pref_bg_uri)
                        val inputStream = configActivity.contentResolver.openInputStream(uri)
                        val bitmap = BitmapFactory.decodeStream(inputStream, null, options)
                        inputStream!!.close()
                        val bgImageFile = File(strPathCache, prefix + "bgimage.png")
                        val outputStream = FileOutputStream(bgImageFile)
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                        outputStream.close()
                        bitmap.recycle()
                    } catch (e: Exception) {
                        if (DebugLog.isDebugEnabled()) {
                            LogHelper.logParts(
                                StringBuilder(), logTag,
                                ": SaveCurrentImgToTmpFile (BG) [", e.toString(), "]"
                            )
                        }
                    }
                }
            }

            R.id.button_set_down -> {
                // The set count is reduced to the last index below. The last set cannot move down:
                // with 5 sets, index 4 is a no-op.
                var size = AppState.mainActivity()?.colorSetList()?.size ?: 0
                var index: Int? = AppState.mainActivity()?.colorSetList()
                    ?.indexOfFirst { it.pref_color_name == prefInfo.colstr_sel }
                if (index != null && index != -1) {
                    size--
                    if (index != size) {
                        // swap the selected set with the next one
                        val set = AppState.mainActivity()?.colorSetList()!![index + 1]
                        AppState.mainActivity()?.colorSetList()!![index + 1] =
                            AppState.mainActivity()?.colorSetList()!![index]
                        AppState.mainActivity()?.colorSetList()!![index] = set
                        // The two sets have swapped places, and now their vorder values are
                        // swapped back. Each list position keeps its old vorder: if positions 2
                        // and 3 held vorder 20 and 30, the set moved up to position 2 takes 20 and
                        // the selected set at 3 takes 30.
                        val vorder = AppState.mainActivity()?.colorSetList()!![index + 1].vorder
                        val vorder1 = AppState.mainActivity()?.colorSetList()!![index].vorder
                        AppState.mainActivity()?.colorSetList()!![index + 1].vorder = vorder1
                        AppState.mainActivity()?.colorSetList()!![index].vorder = vorder
                        val app = AppState.app()!!
                        // The new order is saved on the app's coroutine scope, so the write can
                        // finish after this fragment is gone. index is a captured var, which is
                        // why it needs !! inside the lambda.
                        CoroutineLauncher.launch(app.coroutineScope()) {
                            AppState.mainActivity()?.saveColorSetOrder(index!!, index!! + 1)
                        }
                        // The spinner is rebuilt so it lists the sets in their new order, with the
                        // selected set kept.
                        colorSelAdapter = setupColorSpinner(configActivity, colorSpinner!!, prefInfo.colstr_sel)
                        val doneMsg = configActivity.getString(R.string.button_set_down_done)
                        val strMsg = doneMsg.replace(
                            "{0}",
                            AppState.mainActivity()?.colorSetList()!![index + 1].pref_color_dispname
                        )
                        Toast.makeText(configActivity, strMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            R.id.button_set_up -> {
                var index: Int? = AppState.mainActivity()?.colorSetList()
                    ?.indexOfFirst { it.pref_color_name == prefInfo.colstr_sel }
                // A null index passes this test, and the inner check then drops it. Index 0, the
                // first set, has nothing above it and is left alone.
                if (index != -1) {
                    if (index != 0 && index != null) {
                        // swap the selected set with the previous one
                        val set = AppState.mainActivity()?.colorSetList()!![index - 1]
                        AppState.mainActivity()?.colorSetList()!![index - 1] =
                            AppState.mainActivity()?.colorSetList()!![index]
                        AppState.mainActivity()?.colorSetList()!![index] = set
                        // This mirrors the move-down case: after the swap, vorder values are
                        // exchanged so the vorder sequence by position stays unchanged.
                        val vorder = AppState.mainActivity()?.colorSetList()!![index - 1].vorder
                        val vorder1 = AppState.mainActivity()?.colorSetList()!![index].vorder
                        AppState.mainActivity()?.colorSetList()!![index - 1].vorder = vorder1
                        AppState.mainActivity()?.colorSetList()!![index].vorder = vorder
                        val app = AppState.app()!!
                        CoroutineLauncher.launch(app.coroutineScope()) {
                            AppState.mainActivity()?.saveColorSetOrder(index!! - 1, index!!)
                        }
                        colorSelAdapter = setupColorSpinner(configActivity, colorSpinner!!, prefInfo.colstr_sel)
                        val doneMsg = configActivity.getString(R.string.button_set_up_done)
                        val strMsg = doneMsg.replace(
                            "{0}",
                            AppState.mainActivity()?.colorSetList()!![index - 1].pref_color_dispname
                        )
                        Toast.makeText(configActivity, strMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            R.id.button_size_all -> {
                val dialog = DialogFactory.createSizeAllDialog(configActivity)
                dialog.show(configActivity.supportFragmentManager, "")
            }

            R.id.button_stat -> {
                color = prefInfo.fsc_stat_color
                title = getString(R.string.fsc_stat_color)
            }
        }
        // Only branches that assigned a color reach the picker. view.id is passed along so the
        // chosen color can be tied to the button that was clicked.
        if (color != -999) {
            ColorPickerDialog(configActivity, this, color, view.id, title, border, blur)
                .show(configActivity.supportFragmentManager, "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugLog.isDebugEnabled()) p_2.e(logTag, ": onCreate")
        super.onCreate(savedInstanceState)
        // prefInfo is lateinit and is assigned only here, so every handler in this class needs
        // onCreate to have run first.
        prefInfo = configActivity.pref
        if (DebugLog.isDebugEnabled())
            MathStringUtils.throwConcatenated(
                logTag,
                ": onCreate [",
                prefInfo.colstr_sel,
                "]"
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (DebugLog.isDebugEnabled()) p_2.e(logTag, ": onCreateView")
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(R.layout.configlayout2, container, false)
        val view = rootView
        if (DebugLog.isDebugEnabled()) p_2.e(logTag, ": onCreateView out")
        return view
    }

    override fun onDestroy() {
        if (DebugLog.isDebugEnabled())
            MathStringUtils.throwAppendedPair(StringBuilder(), logTag, ": onDestroy [3]x")
        val tracker = configActivity.fragmentTracker
        // The fragment is detached from the tracker under 3, matching the "[3]" in the debug log,
        // before super.onDestroy runs.
        tracker!!.detach(3)
        super.onDestroy()
    }
}
