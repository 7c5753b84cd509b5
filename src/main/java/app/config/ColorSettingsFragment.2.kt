package app.config

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import androidx.fragment.app.Fragment
import util.StringUtil
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import app.ui.PartsAdapter
import app.ui.PartsAdapter2
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener
import jp.co.quadedex.calcbas.models.PrefInfo

/**
 * Settings screen for key colours and key pictures; it listens for seek bars, spinner selections,
 * clicks, long clicks and colour-picker changes.
 */
class ColorSettingsFragment : Fragment(), SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnLongClickListener, OnColorChangedListener {
    val logTag: String
    
    lateinit var prefInfo: PrefInfo

    var firstGroupLayout: LinearLayout? = null
    var keyLayout01B: LinearLayout? = null

    var keyLayout02A: LinearLayout? = null
    var keyLayout02B: LinearLayout? = null

    var keyLayout03A: LinearLayout? = null
    var keyLayout03B: LinearLayout? = null

    var fourthGroupLayout: LinearLayout? = null
    var keyLayout05B: LinearLayout? = null

    var fifthGroupLayout: LinearLayout? = null
    var keyLayout06B: LinearLayout? = null

    var keyLayout07A: LinearLayout? = null
    var keyLayout07B: LinearLayout? = null

    var keyLayout08A: LinearLayout? = null
    var keyLayout08B: LinearLayout? = null

    var backgroundLayout: LinearLayout? = null

    lateinit var bottomLayout: LinearLayout
    var colorLayout: LinearLayout? = null
    
    lateinit var saveButton: Button

    lateinit var actionButton: Button


    lateinit var colorSelAdapter: PairSpinnerAdapter

    // Picture buttons
    var picBtn1Spinner: Spinner? = null
    var picBtn2Spinner: Spinner? = null
    var picBtn3Spinner: Spinner? = null
    var picBtn4Spinner: Spinner? = null
    var picBtn5Spinner: Spinner? = null
    var picBtn6Spinner: Spinner? = null
    var picBtn7Spinner: Spinner? = null
    var picBtn8Spinner: Spinner? = null

    lateinit var fontPosSelection: PartsAdapter2
    lateinit var buttonSpaceSpinner: Spinner

    
    lateinit var growSwitch: Switch

    lateinit var fragmentHelper: PartsAdapter

    /**
     * Switches between the mode 7 layout set (the B rows plus the background row) and the A rows
     * plus the colour row for other modes, then keeps the per-key sample images in step with that
     * mode.
     */
    fun refreshKeyPics() {
        val method_name = "SplitKeyPicSamples"
        if (prefInfo.pref_button_mode == 7) {
            firstGroupLayout?.visibility = View.GONE
            keyLayout02A?.visibility = View.GONE
            keyLayout03A?.visibility = View.GONE
            fourthGroupLayout?.visibility = View.GONE
            fifthGroupLayout?.visibility = View.GONE
            keyLayout07A?.visibility = View.GONE
            keyLayout08A?.visibility = View.GONE
            colorLayout?.visibility = View.GONE

            keyLayout01B?.visibility = View.VISIBLE
            keyLayout02B?.visibility = View.VISIBLE
            keyLayout03B?.visibility = View.VISIBLE
            keyLayout05B?.visibility = View.VISIBLE
            keyLayout06B?.visibility = View.VISIBLE
            keyLayout07B?.visibility = View.VISIBLE
            keyLayout08B?.visibility = View.VISIBLE

            backgroundLayout?.visibility = View.VISIBLE
        } else {

            firstGroupLayout?.visibility = View.VISIBLE
            keyLayout02A?.visibility = View.VISIBLE
            keyLayout03A?.visibility = View.VISIBLE
            fourthGroupLayout?.visibility = View.VISIBLE
            fifthGroupLayout?.visibility = View.VISIBLE
            keyLayout07A?.visibility = View.VISIBLE
            keyLayout08A?.visibility = View.VISIBLE
            colorLayout?.visibility = View.VISIBLE

            keyLayout01B?.visibility = View.GONE
            keyLayout02B?.visibility = View.GONE
            keyLayout03B?.visibility = View.GONE
            keyLayout05B?.visibility = View.GONE
            keyLayout06B?.visibility = View.GONE
            keyLayout07B?.visibility = View.GONE
            keyLayout08B?.visibility = View.GONE

            backgroundLayout?.visibility = View.GONE
        }

        if (DebugLog.isDebug()) {
            prefInfo.colstr_sel
            DebugLog.log("$logTag: $method_name in")
        }

        // Split image to samples and store to file
        if (prefInfo.pref_button_mode != 7) {
            // Delete bitmap
            if (DebugLog.isDebug()) {
                prefInfo.colstr_sel
                DebugLog.log("$logTag: $method_name DRAW mode deleting bitmap...")
            }
            for (i in 0..7) {
                val filename = StringUtil.join("KEY_" + DebugLog.pad(i, 1) + "0", "s.png")
                val file = getConfigActivity().getFileStreamPath(filename)
                val fileExists = file.exists()
                if (fileExists) {
                    file.delete()
                }
            }

        } else {
            // Create sample images
            var keybgBit: Bitmap? = null

            // KEYBG99 reads the key background from the app's internal files. Any other value is
            // taken as a drawable resource name after lowercasing.
            if (prefInfo.pref_keybg_type == "KEYBG99") {
                // Open from internal data
                val directory = getConfigActivity().filesDir.absolutePath
                var file: File? = if (prefInfo.setstr_sel.startsWith("CSS_")) {
                    val filename = "CSS_" + prefInfo.setstr_sel.replace("CSS_", "") + "_KY.png"
                    val setFile = File(directory, filename)
                    setFile.exists()
                    setFile
                } else null

                // When the colour selection has the CS_ prefix, its file replaces the CSS_ set
                // file chosen above.
                if (prefInfo.colstr_sel.startsWith("CS_")) {
                    val filename = "CS_" + prefInfo.colstr_sel.replace("CS_", "") + "_KY.png"
                    file = File(directory, filename)
                    file.exists()
                }

                val options = BitmapFactory.Options()
                options.inScaled = true
                val inputStream = FileInputStream(file)
                keybgBit = BitmapFactory.decodeStream(inputStream, null, options)
                inputStream.close()

            } else {
                // Open from resources
                val resource = getConfigActivity().resources
                val options = BitmapFactory.Options()
                // Resources are decoded at their stored pixel size rather than being
                // density-scaled, so the width split below follows the source image.
                options.inScaled = false
                val rawResourceId = resource.getIdentifier(prefInfo.pref_keybg_type.lowercase(Locale.getDefault()), "drawable", getConfigActivity().packageName)
                keybgBit = BitmapFactory.decodeResource(resource, rawResourceId, options)
            }

            if (keybgBit != null) {
                // The image is read as a strip of 8 square tiles, each width/8 on a side. For
                // example, 640 px wide gives 80 px tiles. Integer division drops any leftover
                // columns.
                val keybgW = keybgBit.width / 8
                val keybgH = keybgW

                // Clear previous
                for (i in 0..7) {
                    val filename = StringUtil.join("KEY_" + DebugLog.pad(i, 1) + "0", "s.png")
                    val file = getConfigActivity().getFileStreamPath(filename)
                    if (file.exists()) {
                        file.delete()
                    }
                }

                for (i in 0..7) {
                    // Keeps each tile's left edge inside the source bitmap.
                    if (i * keybgW < keybgBit.width) {
                        val filename = StringUtil.join("KEY_" + DebugLog.pad(i, 1) + DebugLog.pad(0, 1), "s.png")

                        val croppedBmp = Bitmap.createBitmap(keybgBit, i * keybgW, 0, keybgW, keybgH)

                        // Store the Bitmap to a file as PNG
                        val scaledBitmap = Bitmap.createScaledBitmap(croppedBmp, 80, 80, true)

                        val path = getConfigActivity().filesDir.absolutePath

                        val file = File(path, filename)
                        val fos = file.outputStream()

                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)

                        fos.close()
                        scaledBitmap.recycle()
                    }
                }
            }
        }

        if (DebugLog.isDebug()) {
            prefInfo.colstr_sel
            DebugLog.log("$logTag: $method_name out")
        }

        // The spinners are rebuilt after the sample files have been written or removed.
        // fragmentHelper ends up holding only the last result, the one for button 4.
        fragmentHelper = setupImageSpinner(getConfigActivity(), picBtn1Spinner!!, prefInfo.pref_pic_btn1)
        fragmentHelper = setupImageSpinner(getConfigActivity(), picBtn2Spinner!!, prefInfo.pref_pic_btn2)
        fragmentHelper = setupImageSpinner(getConfigActivity(), picBtn3Spinner!!, prefInfo.pref_pic_btn3)
        fragmentHelper = setupImageSpinner(getConfigActivity(), picBtn5Spinner!!, prefInfo.pref_pic_btn5)
        fragmentHelper = setupImageSpinner(getConfigActivity(), picBtn6Spinner!!, prefInfo.pref_pic_btn6)
        fragmentHelper = setupImageSpinner(getConfigActivity(), picBtn7Spinner!!, prefInfo.pref_pic_btn7)
        fragmentHelper = setupImageSpinner(getConfigActivity(), picBtn8Spinner!!, prefInfo.pref_pic_btn8)
        fragmentHelper = setupImageSpinner(getConfigActivity(), picBtn4Spinner!!, prefInfo.pref_pic_btn4)
    }
}
