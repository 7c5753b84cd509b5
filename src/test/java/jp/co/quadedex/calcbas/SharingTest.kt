/*
 * Robolectric tests of the settings screen's sharing controls: a set sent out by clipboard, QR
 * code, .rcz file or Drive backup must come back in, and malformed input must be refused with a
 * toast or a message dialog. Each test starts in openSettings, which launches MainActivity,
 * dismisses its startup dialogs and builds ConfigActivity from the intent the drawer item started.
 * Requests the settings screen makes for a result are answered through answer, and the looper is
 * drained with settle after each step. A set brought in under a typed name is then checked in the
 * database and applied on the calculator by switchesTo.
 */
package jp.co.quadedex.calcbas

import android.accounts.AccountManager
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import app.ui.AppState
import app.ui.HelpDialogFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.client.android.Intents
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Sharing a set from the settings screen: clipboard, QR, .rcz file and Drive backup, each back into the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharingTest {
    /**
     * Sleeping first gives background threads time to post their results before the main looper's
     * queued tasks are run.
     */
    private fun idle(ms: Long = 0) { Thread.sleep(ms); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Fifteen rounds of a 100 ms sleep and a drain, about 1.5 s in all, so that chains where one
     * posted step posts the next can finish.
     */
    private fun settle() = repeat(15) { idle(100) }
    private lateinit var main: MainActivity

    /** The calculator as launched, then the settings opened from the drawer's item. */
    private fun openSettings(): ConfigActivity {
        val app = RuntimeEnvironment.getApplication()
        // Clears the shared AppState.activity from an earlier test before a fresh MainActivity is
        // built.
        AppState.activity = null
        main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idle(2500)
        // The cast requires every fragment present at this point to be a DialogFragment; any other
        // fragment would throw here.
        main.supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() }
        idle(1700)
        main.findViewById<View>(R.id.home_menu1).performClick()
        idle()
        // Robolectric does not start activities by itself, so the intent MainActivity queued is
        // taken and built into a ConfigActivity by hand.
        val c = Robolectric.buildActivity(ConfigActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        return c
    }

    private fun tab(c: ConfigActivity, i: Int) { c.findViewById<TabLayout>(R.id.sliding_tabs).getTabAt(i)!!.select(); settle() }
    private fun click(c: ConfigActivity, id: Int) { c.findViewById<View>(id).performClick(); settle() }
    /**
     * The last DialogFragment added, which is the one on top; throws if none is showing.
     */
    private fun dialog(c: ConfigActivity) = c.supportFragmentManager.fragments.last { it is DialogFragment } as DialogFragment
    /**
     * A name, when given, is typed into the dialog's R.id.edit field first.
     */
    private fun tapDialog(c: ConfigActivity, id: Int, name: String? = null) {
        val d = dialog(c).dialog!!
        if (name != null) d.findViewById<EditText>(R.id.edit).setText(name)
        // Asserting isEnabled makes a disabled button fail the test instead of making the click do
        // nothing.
        d.findViewById<Button>(id).also { assertTrue(it.isEnabled) }.performClick()
        settle()
    }
    /** Answers the activity the settings screen started for a result, as the picker or scanner would. */
    private fun answer(c: ConfigActivity, data: Intent?, code: Int = Activity.RESULT_OK) {
        // nextStartedActivityForResult takes the pending request, whose intent lets receiveResult
        // route the answer to the matching request code.
        shadowOf(c).receiveResult(shadowOf(c).nextStartedActivityForResult.intent, code, data)
        settle()
    }

    /** The new set is stored and the calculator switches to it as its set picker does. */
    private fun switchesTo(name: String) {
        // The row must exist in the database before the calculator is asked to switch to it by
        // name.
        assertNotNull(runBlocking(Dispatchers.IO) { AppState.app!!.cSetSetDao!!.findByName(name) })
        main.applyColorSetByName(0, name, false)
        settle()
        assertEquals(name, main.prefInfo.setstr_sel)
    }

    @Test
    fun clipboardSetImportsAsNewSet() {
        val c = openSettings()
        click(c, R.id.button_set_exp)
        // Exporting must have put a non-blank string on the clipboard, which the import button
        // then reads back.
        val clip = (c.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip.isNotBlank())
        click(c, R.id.button_set_imp)
        tapDialog(c, R.id.button_positive, "CLIPSET")
        switchesTo("CLIPSET")
    }

    @Test
    fun brokenClipboardStringShowsTheError() {
        val c = openSettings()
        (c.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", "CSS:H4sI%%%not base64"))
        click(c, R.id.button_set_imp)
        assertEquals(c.getString(R.string.config_msg_color_imp_err), ShadowToast.getTextOfLatestToast())
    }

    /** Readable Base64 that is not a gzipped set (plain text, or a colour set's 000: string) is refused alike. */
    @Test
    fun clipboardStringsThatAreNotASetAreRefused() {
        val c = openSettings()
        val cm = c.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Two readable inputs: plain "CSS:{}" that is Base64 but not gzipped, and a gzipped string
        // with a colour set's 000: prefix; each must give the same import error.
        for (text in listOf(b64("CSS:{}".toByteArray()), b64(gzip("000:{\"pref_color_name\":\"X\"}")))) {
            ShadowToast.reset()
            cm.setPrimaryClip(ClipData.newPlainText("", text))
            click(c, R.id.button_set_imp)
            assertEquals(c.getString(R.string.config_msg_color_imp_err), ShadowToast.getTextOfLatestToast())
        }
        // No naming dialog may have opened for either refused string.
        assertTrue(c.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    /** A canceled scan says so; a scanned code of another kind (a button set) is not read as a set. */
    @Test
    fun scanResultsThatAreNotASetAreRefused() {
        val c = openSettings()
        click(c, R.id.btn_qr_read)
        answer(c, null, Activity.RESULT_CANCELED)
        assertEquals(c.getString(R.string.generic_msg_canceled), ShadowToast.getTextOfLatestToast())
        click(c, R.id.btn_qr_read)
        // A gzipped payload with the 001: prefix is read, but must be reported as the wrong
        // format.
        answer(c, Intent().putExtra(Intents.Scan.RESULT, b64(gzip("001:{}"))))
        assertEquals(c.getString(R.string.qr_read_format), ShadowToast.getTextOfLatestToast())
        assertTrue(c.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    /** A picked file that is no set archive shows the load error; a name already in use is refused. */
    @Test
    fun setFileLoadRefusals() {
        val c = openSettings()
        click(c, R.id.button_set_load)
        tapDialog(c, R.id.close_button) // the storage notice shown on the first press
        click(c, R.id.button_set_load)
        // A temp file holding plain text stands where an archive is expected.
        answer(c, Intent().setData(Uri.fromFile(File.createTempFile("bad", ".rcz").apply { writeText("not a zip") })))
        assertEquals(c.getString(R.string.config_msg_csetLoadFileErr), ShadowToast.getTextOfLatestToast())
        val file = File.createTempFile("calcset", ".rcz")
        click(c, R.id.button_set_save)
        answer(c, Intent().setData(Uri.fromFile(file)))
        click(c, R.id.button_set_load)
        answer(c, Intent().setData(Uri.fromFile(file)))
        // The list size taken before the import lets the refusal be checked as adding nothing.
        val count = main.csetSetList.size
        // The first existing set's name is reused, so the save-as step must refuse it with
        // csetSaveAsErr1.
        tapDialog(c, R.id.button_positive, main.csetSetList[0].pref_cset_name)
        assertEquals(c.getString(R.string.config_msg_csetSaveAsErr1), ShadowToast.getTextOfLatestToast())
        assertEquals(count, main.csetSetList.size)
    }

    /** A canceled sign-in, or an account without a backup, ends in a message and nothing restored. */
    @Test
    fun driveRestoreWithoutSignInOrBackup() {
        val c = openSettings()
        tab(c, 11)
        click(c, R.id.button_gds_load)
        // The positive button confirms the Drive action; the result that follows answers the
        // sign-in.
        tapDialog(c, R.id.button_positive)
        answer(c, null, Activity.RESULT_CANCELED)
        // With the sign-in canceled, the message dialog's ARG_MSG must begin with the
        // not-available text.
        assertTrue(dialog(c).requireArguments().getString("ARG_MSG")!!.startsWith(c.getString(R.string.config_msg_gds_navail)))
        dialog(c).dismiss()
        click(c, R.id.button_gds_load)
        tapDialog(c, R.id.button_positive)
        // A signed-in account that has no backup file on Drive.
        answer(c, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "nobackup@example.com"))
        repeat(3) { settle() }
        // The load failure text is followed by the Drive error in brackets, and the settings
        // screen stays open.
        assertEquals(c.getString(R.string.config_msg_gds_load3) + " [GoogleDrive file not found]", dialog(c).requireArguments().getString("ARG_MSG"))
        assertTrue(!c.isFinishing)
    }

    /**
     * Base64.DEFAULT breaks lines every 76 characters, matching what the app is given in its own
     * strings.
     */
    private fun b64(b: ByteArray) = android.util.Base64.encodeToString(b, android.util.Base64.DEFAULT)
    /**
     * use closes the GZIP stream before toByteArray, so the gzip trailer is already written into
     * the bytes.
     */
    private fun gzip(s: String) = java.io.ByteArrayOutputStream().also { o -> java.util.zip.GZIPOutputStream(o).use { it.write(s.toByteArray()) } }.toByteArray()

    @Test
    fun shownQrCodeScansBackAsNewSet() {
        val c = openSettings()
        click(c, R.id.btn_qr_show)
        val bmp = (dialog(c) as HelpDialogFragment).qrBitmap!!
        // Pixels copied into an array so that ZXing can decode the shown bitmap back into the text
        // the QR code holds.
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px)))).text
        dialog(c).dismiss()
        click(c, R.id.btn_qr_read)
        val scan = shadowOf(c).nextStartedActivityForResult.intent
        // The scan request must target ScannerActivity, and building that activity must not finish
        // it at once.
        assertEquals(ScannerActivity::class.java.name, scan.component!!.className)
        assertTrue(!Robolectric.buildActivity(ScannerActivity::class.java, scan).setup().get().isFinishing)
        shadowOf(c).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, text)) // the camera stand-in: what it decoded
        settle()
        tapDialog(c, R.id.button_positive, "QRSET")
        switchesTo("QRSET")
    }

    @Test
    fun setFileSavesAndLoadsAsNewSet() {
        val c = openSettings()
        val file = File.createTempFile("calcset", ".rcz")
        click(c, R.id.button_set_save)
        tapDialog(c, R.id.close_button) // the storage notice shown on the first press
        click(c, R.id.button_set_save)
        answer(c, Intent().setData(Uri.fromFile(file)))
        // Saving must have written data into the picked file before it is loaded back.
        assertTrue(file.length() > 0)
        click(c, R.id.button_set_load)
        answer(c, Intent().setData(Uri.fromFile(file)))
        tapDialog(c, R.id.button_positive, "FILESET")
        switchesTo("FILESET")
    }

    @Test
    fun driveBackupRestoresTheSettings() {
        val c = openSettings()
        val signedIn = Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com")
        val before = c.pref.pref_boom_menu
        tab(c, 11)
        click(c, R.id.button_gds_save)
        // A longer wait before the confirm dialog, since this first Drive press must have shown it
        // before it is tapped.
        idle(500); settle()
        tapDialog(c, R.id.button_positive)
        answer(c, signedIn)
        repeat(3) { settle() }
        tab(c, 0)
        // The boom-menu switch is flipped after the backup, so a restore has a change to undo.
        click(c, R.id.pref_boom_menu)
        assertEquals(!before, c.pref.pref_boom_menu)
        tab(c, 11)
        click(c, R.id.button_gds_load)
        tapDialog(c, R.id.button_positive)
        answer(c, signedIn)
        repeat(3) { settle() }
        // The restore brings back the saved value, then finishes the settings with -99, the same
        // code a language change returns.
        assertEquals(before, c.pref.pref_boom_menu)
        assertTrue(c.isFinishing)
        assertEquals(-99, shadowOf(c).resultCode)
    }
}
