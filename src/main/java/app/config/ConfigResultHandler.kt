/*
 * Routes the results that ConfigActivity gets back from tab setup, launched activities, barcode
 * scans and failed background tasks to the right handler. One class fills three callback roles. As
 * the tab strategy, it gives each pager tab a title from a string array and a FontAwesome icon. As
 * the activity result callback, it branches on the constructor's kind: kinds 1 to 6 take an
 * ActivityResult, and any other kind hands the output to the scan handler. As the failure
 * listener, it reports kind 8 as a sign-in failure. Every branch works through the shared
 * activity: its pager fragments, preferences, tabIndex, eventCount and fragment manager.
 */
package app.config

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.emoji2.text.DebugLogger
import androidx.lifecycle.q0_2
import app.ui.DebugLog
import logging.LogBuilder as BuilderLog
import com.applovin.exoplayer2.common.base.e_2
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.android.gms.tasks.OnFailureListener
import dialogs.DialogFactory
import com.mikepenz.iconics.IconicsDrawable as ColorState
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref
import coroutines.CoroutineLauncher
import com.journeyapps.barcodescanner.ScanIntentResult as ScanResult
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.google.android.material.tabs.TabLayout.Tab as TabItem
import logging.LogBuilder as TraceLog
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome.Icon as FontAwesomeIcon
import java.util.Locale

/**
 * Calls the given function with the icon and discards what it returns, so each style lambda can
 * only change the drawable through side effects on it.
 */
private fun ColorState.setStyle(style: (Any?) -> Any?) { style(this) }

/**
 * T is the callback's result type. Kinds 1 to 6 cast it to ActivityResult and every other kind
 * casts it to ScanResult inside handleQrResult, so the kind a caller passes must match the
 * contract of the launcher it registers this handler with.
 */
class ConfigResultHandler<T : Any>(
    val kind: Int,
    val activity: ConfigActivity
) : TabConfigurationStrategy, ActivityResultCallback<T>, OnFailureListener {
    /**
     * Each index from 0 to 11 gets a title and a fixed icon. A larger index still gets a title but
     * no icon, as long as the tab_title array is long enough.
     */
    override fun onConfigureTab(tab: TabItem, index: Int) {
        val titleData = activity.resources
            .getStringArray(R.array.tab_title)
        // The title comes straight from the tab_title array by position, so the array needs an
        // entry for every tab index or this lookup throws.
        tab.setText(titleData[index])
        when (index) {
            0 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_cubes)
                icon.setStyle(StyleBuilderLambda.styleVariant2)
                tab.setIcon(icon)
            }

            1 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_calculator)
                icon.setStyle(StyleBuilderLambda.styleVariant3)
                tab.setIcon(icon)
            }

            2 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_dollar_sign)
                icon.setStyle(StyleBuilderLambda.styleVariant4)
                tab.setIcon(icon)
            }

            3 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_desktop)
                icon.setStyle(StyleBuilderLambda.styleVariant5)
                tab.setIcon(icon)
            }

            4 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_table)
                icon.setStyle(StyleBuilderLambda.styleVariant6)
                tab.setIcon(icon)
            }

            5 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_keyboard)
                icon.setStyle(StyleBuilderLambda.styleVariant7)
                tab.setIcon(icon)
            }

            6 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_check_double)
                icon.setStyle(StyleBuilderLambda.styleVariant8)
                tab.setIcon(icon)
            }

            7 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_music)
                icon.setStyle(StyleBuilderLambda.styleVariant9)
                tab.setIcon(icon)
            }

            8 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_comment)
                icon.setStyle(StyleBuilderLambda.styleVariant10)
                tab.setIcon(icon)
            }

            9 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_star1)
                // This tab takes its style function from q0_2 rather than from StyleBuilderLambda.
                // It is applied the same way as the others.
                icon.setStyle(q0_2.A)
                tab.setIcon(icon)
            }

            10 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_info_circle)
                icon.setStyle(StyleBuilderLambda.styleVariant0)
                tab.setIcon(icon)
            }

            11 -> {
                val icon = ColorState(activity, FontAwesomeIcon.faw_save)
                icon.setStyle(StyleBuilderLambda.styleVariant1)
                tab.setIcon(icon)
            }
        }
    }

    // Applies a scanned settings QR code to the fragment that requested the scan.
    private fun handleQrResult(result: Any) {
        // This cast is not guarded, so output of any other type throws here, inside neither of
        // this class's catch blocks.
        val qrResult = result as ScanResult

        // Null contents means no code was read. With no original intent the scan was cancelled; an
        // intent carrying MISSING_CAMERA_PERMISSION means the camera was refused. Each case gets
        // its own toast.
        val txtRet: String? = qrResult.contents
        if (txtRet == null) {
            val intent: Intent? = qrResult.originalIntent
            if (intent == null) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.generic_msg_canceled),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            if (intent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.generic_msg_canceled) + "\r" + activity.getString(
                        R.string.generic_perm_not
                    ), Toast.LENGTH_SHORT
                ).show()
                return
            }

            // A null result that has an intent but no permission flag ends here without any
            // message.
            return
        }

        // The current tab decides which fragment receives the scanned payload and which
        // four-character prefix it must carry. Tab 1 goes to page 0 with CSS:, tab 2 to page 3
        // with 000:, tab 3 to page 4 with 001:, and tab 4 to page 5 with HWK:. Any other tab drops
        // the scan.
        when (activity.tabIndex) {
            1 -> {
                activity.tabIndex = 1
                val adapter = activity.pagerAdapter
                // If the adapter or the page is null, the let block is skipped and the scan is
                // ignored without a message. A page of another type throws on this cast.
                val configFrag = adapter?.getItemInstanced(0) as ConfigFragment?
                configFrag?.let {
                    if (DebugLog.isDebugEnabled) BuilderLog.appendLog(StringBuilder(), it.logTag, ": ReadQRcf0a")

                    try {
                        // The cache is cleared before decoding. If Base64, gzip or JSON parsing
                        // then fails, the fragment is left with an empty string rather than the
                        // previous payload.
                        it.keySetCache = ""
                        // Any text that is not valid Base64 throws here. The catch below shows the
                        // same format toast as a wrong prefix.
                        val bytes = Base64.decode(txtRet, Base64.DEFAULT)
                        val string = it.configActivity.decompressGzip(bytes)

                        // An empty decompressed string counts as an unreadable code, the same as
                        // any other format mismatch.
                        if (string == "") {
                            Toast.makeText(
                                it.configActivity,
                                it.configActivity
                                    .getString(R.string.qr_read_format),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } else if (DebugLog.cutString(0, 4, string) == "CSS:") {
                            // substring(4) drops the tag, so a payload such as "CSS:{...}" keeps
                            // only "{...}" as the JSON text.
                            it.keySetCache = string.substring(4)
                            // The activity's shared mapper is used when it exists; otherwise a
                            // fresh Kotlin mapper is created. readValue takes its target type from
                            // the declared type of pendingCSetSet.
                            it.pendingCSetSet = (it.configActivity.mapper ?: jacksonObjectMapper())
                                .readValue(it.keySetCache)

                            // The save-as dialog opens only after parsing succeeds. A JSON error
                            // jumps to the catch and the dialog never appears.
                            CSetSaveAsDialog().show(it.configActivity.supportFragmentManager, "")
                        } else {
                            Toast.makeText(
                                it.configActivity,
                                it.configActivity
                                    .getString(R.string.qr_read_format),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    } catch (e: Exception) {
                        // Every failure in decoding, decompressing or parsing ends in this one
                        // toast, so the user cannot tell which step failed.
                        Toast.makeText(
                            it.configActivity,
                            it.configActivity
                                .getString(R.string.qr_read_format),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                return
            }

            2 -> {
                activity.tabIndex = 2
                val adapter = activity.pagerAdapter
                val configFrag2 = adapter?.getItemInstanced(3) as ColorSettingsFragment?
                configFrag2?.let {
                    if (DebugLog.isDebugEnabled) BuilderLog.appendLog(StringBuilder(), it.logTag, ": ReadQRcf2")

                    try {
                        // lastPrefKey is reset first, for the same reason as in the tab 1 branch:
                        // a failed read leaves it empty.
                        it.lastPrefKey = ""
                        val bytes = Base64.decode(txtRet, Base64.DEFAULT)
                        val string = it.configActivity.decompressGzip(bytes)

                        if (string == "") {
                            Toast.makeText(
                                it.configActivity,
                                it.configActivity
                                    .getString(R.string.qr_read_format),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } else if (DebugLog.cutString(0, 4, string)
                            == "000:"
                        ) {
                            // For a payload "000:{...}", only the JSON after the four-character
                            // tag is stored and parsed into colorSet.
                            it.lastPrefKey = string.substring(4)
                            val mapper = it.configActivity.mapper ?: jacksonObjectMapper()
                            it.colorSet = mapper.readValue(it.lastPrefKey)

                            // The factory dialog is built and shown only after colorSet has been
                            // parsed.
                            DialogFactory.createDialog(5, it.configActivity)
                                .show(it.configActivity.supportFragmentManager, "")
                        } else {
                            Toast.makeText(
                                it.configActivity,
                                it.configActivity
                                    .getString(R.string.qr_read_format),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            it.configActivity,
                            it.configActivity
                                .getString(R.string.qr_read_format),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                return
            }

            3 -> {
                activity.tabIndex = 3
                val adapter = activity.pagerAdapter
                // Tab 3 reads its fragment from pager page 4, which must be a KeypadFragment or
                // null.
                val configFrag3 = adapter?.getItemInstanced(4) as KeypadFragment?
                configFrag3?.let {
                    if (DebugLog.isDebugEnabled) BuilderLog.appendLog(StringBuilder(), it.logTag, ": ReadQRcf2a")

                    try {
                        it.selectedName = ""
                        val bytes = Base64.decode(txtRet, Base64.DEFAULT)
                        val string = it.configActivity
                            .decompressGzip(bytes)

                        if (string == "") {
                            Toast.makeText(
                                it.configActivity,
                                it.configActivity.getString(R.string.qr_read_format),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } else if (DebugLog.cutString(0, 4, string) == "001:") {
                            // The JSON text after "001:" is kept in selectedName and then parsed
                            // into buttonSet.
                            it.selectedName = string.substring(4)
                            it.buttonSet = (it.configActivity.mapper ?: jacksonObjectMapper())
                                .readValue(it.selectedName)
                            // The factory dialog is built and shown only after buttonSet has been
                            // parsed.
                            DialogFactory.createDialog(6, it.configActivity)
                                .show(it.configActivity.supportFragmentManager, "")
                        } else {
                            Toast.makeText(
                                it.configActivity,
                                it.configActivity.getString(R.string.qr_read_format),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            it.configActivity,
                            it.configActivity.getString(R.string.qr_read_format),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                return
            }

            4 -> {
                activity.tabIndex = 0
                val adapter = activity.pagerAdapter
                // This branch's fragment is page 5 of the pager, which must be a KeyConfigFragment
                // or null.
                val configFrag6 = adapter?.getItemInstanced(5) as KeyConfigFragment?
                configFrag6?.let {
                    if (DebugLog.isDebugEnabled) BuilderLog.appendLog(StringBuilder(), it.logTag, ": ReadQRcf6")

                    try {
                        it.keySetCache = ""
                        val bytes = Base64.decode(txtRet, Base64.DEFAULT)
                        val string = it.configActivity
                            .decompressGzip(bytes)

                        if (string == "") {
                            Toast.makeText(
                                it.configActivity,
                                it.configActivity.getString(R.string.qr_read_format),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } else if (DebugLog.cutString(0, 4, string) == "HWK:") {
                            // Unlike the other branches, the HWK payload is only stored here and
                            // not parsed. KeyConfirmCallback receives the fragment, so it can use
                            // keySetCache once the user answers.
                            it.keySetCache = string.substring(4)
                            // The prompt joins the read-done and apply-settings strings with a
                            // newline. Every {0} in the joined text is then replaced by the key
                            // group caption.
                            val message = it.configActivity.getString(R.string.qr_read_done) +
                                    "\n" + it.configActivity.getString(R.string.generic_msg_cfgapply)
                            val prompt = message.replace("{0}", it.configActivity.getString(R.string.grpCaptionKEY))
                            val dialog = DialogFactory.build(
                                it.configActivity.getString(R.string.grpCaptionKEY),
                                prompt,
                                KeyConfirmCallback(it, 0)
                            )
                            val supportFragmentManager = it.configActivity.supportFragmentManager
                            dialog.show(supportFragmentManager, "")
                        } else {
                            Toast.makeText(
                                it.configActivity,
                                it.configActivity.getString(R.string.qr_read_format),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            it.configActivity,
                            it.configActivity.getString(R.string.qr_read_format),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                return
            }

            else -> return
        }
    }

    /**
     * Kinds 1 to 6 each cast the output to ActivityResult and handle it inside their own try
     * block. Any exception there is only logged, and only when debug logging is on, so the user
     * sees nothing.
     */
    override fun onActivityResult(output: T) {
        when (kind) {
            1 -> {
                val result = output as ActivityResult
                val logTag: String = activity.logTag
                DebugLogger.e(logTag, ": launcher_ACT_COMP_FILESAVE")

                try {
                    // -1 is Activity.RESULT_OK. A cancelled or failed picker skips the whole block
                    // without any feedback.
                    if (result.resultCode == -1) {
                        DebugLog.log(logTag + ": launcher_ACT_COMP_FILESAVE OK")
                        // The !! throws when the result has no data URI. The catch below then logs
                        // it.
                        val uri: Uri = result.data?.data!!

                        if (DebugLog.isDebugEnabled) {
                            DebugLog.log(
                                "$logTag: launcher_ACT_COMP_FILESAVE (ACT_COMP_FILESAVE) [$uri]"
                            )
                        }

                        // The && means the archive is exported only when the JSON settings save
                        // returns true. The success toast appears only when both calls succeed; a
                        // false from either is silent.
                        if (activity.saveSettingJsonFile() && activity.exportSettingsZip(
                                uri
                            )
                        ) {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.config_msg_csetSaveFileDone),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    if (DebugLog.isDebugEnabled) {
                        DebugLog.log("$logTag: launcher_ACT_COMP_FILESAVE ${e.toString()}")
                        DebugLog.log("$logTag: launcher_ACT_COMP_FILESAVE ${e.message}")
                        TraceLog.logParts(logTag, ": launcher_ACT_COMP_FILESAVE ", e.stackTraceToString())
                    }
                }
                return
            }

            2 -> {
                val result = output as ActivityResult
                val logTag: String = activity.logTag
                DebugLogger.e(logTag, ": launcher_ACT_COMP_FILEOPEN")

                try {
                    if (result.resultCode == -1) {
                        DebugLog.log(logTag + ": launcher_ACT_COMP_FILEOPEN OK")
                        // The returned document URI goes straight to loadSavedFile, which does the
                        // actual reading.
                        val uri: Uri = result.data?.data!!

                        if (DebugLog.isDebugEnabled) {
                            DebugLog.log(
                                "$logTag: launcher_ACT_COMP_FILEOPEN (ACT_COMP_FILESAVE) [$uri]"
                            )
                        }

                        activity.loadSavedFile(uri)
                    }
                } catch (e: Exception) {
                    if (DebugLog.isDebugEnabled) {
                        DebugLog.log("$logTag: launcher_ACT_COMP_FILEOPEN ${e.toString()}")
                        DebugLog.log("$logTag: launcher_ACT_COMP_FILEOPEN ${e.message}")
                        TraceLog.logParts(logTag, ": launcher_ACT_COMP_FILEOPEN ", e.stackTraceToString())
                    }
                }
                return
            }

            3 -> {
                val result = output as ActivityResult
                val logTag: String = activity.logTag
                DebugLogger.e(logTag, ": launcher_ACT_COMP_PDFSAVE")

                try {
                    if (result.resultCode == -1) {
                        DebugLog.log(logTag + ": launcher_ACT_COMP_PDFSAVE OK")
                        val data: Uri = result.data?.data!!

                        if (DebugLog.isDebugEnabled) {
                            DebugLog.log(
                                "$logTag: launcher_ACT_COMP_PDFSAVE (ACT_COMP_PDFSAVE) [$data]"
                            )
                        }

                        // The button and the URL are held in Ref.ObjectRef boxes so that
                        // LoadConfigFileAction shares them and can read or update them after this
                        // callback has returned.
                        val viewRef = Ref.ObjectRef<View?>()  // 初期値なし（null）
                        val configPageFrag =
                            activity.pagerAdapter?.getItemInstanced(11) as ConfigPageFragment

                        // The manual button is optional. When it is present, its label changes to
                        // the downloading text and its tag is set to "running" to mark a download
                        // in progress.
                        viewRef.element = activity.findViewById<View?>(R.id.button_man)


                        if (viewRef.element != null) {
                            (viewRef.element as Button).setText(activity.getString(R.string.generic_msg_dling))
                            (viewRef.element as Button).setTag("running")
                        }

                        var urlRef = Ref.ObjectRef<String>()  // 初期値なし（null）
                        urlRef.element = "https://docs.example/manual/MAN300EN.PDF"
                        // Only a Japanese default locale selects the Japanese manual. Every other
                        // language, and any unset language, keeps the English one.
                        if (Locale.getDefault().language == "ja") {
                            urlRef.element = "https://docs.example/manual/MAN300JA.PDF"
                        }

                        // The download and write to the chosen URI run asynchronously on the
                        // activity's scope, so this method returns at once. Errors raised inside
                        // the coroutine are not caught by this try block.
                        CoroutineLauncher.launch(activity.scope, null,
                            LoadConfigFileAction(activity, urlRef, data, viewRef, null), 3)

                    }
                } catch (e: Exception) {
                    if (DebugLog.isDebugEnabled) {
                        DebugLog.log("$logTag: launcher_ACT_COMP_PDFSAVE ${e.toString()}")
                        DebugLog.log("$logTag: launcher_ACT_COMP_PDFSAVE ${e.message}")
                        TraceLog.logParts(logTag, ": launcher_ACT_COMP_PDFSAVE ", e.stackTraceToString())
                    }
                }
                return
            }

            4 -> {
                val result = output as ActivityResult

                val logTag: String = activity.logTag
                DebugLogger.e(logTag, ": launcher_ACT_COMP_PICTURE")

                try {
                    if (result.resultCode == -1) {
                        DebugLog.log(logTag + ": launcher_ACT_COMP_PICTURE OK")
                        val data: Uri = result.data?.data!!

                        var adapter = activity.pagerAdapter
                        // All the picture handling sits inside the fragment's let block. If page 3
                        // is not available, the permission is not taken and the preferences stay
                        // unchanged.
                        val colorFragment = adapter?.getItemInstanced(3) as ColorSettingsFragment?
                        colorFragment?.let {
                            val flags: Int = result.data!!.flags
                            // Only the read and write grant bits are kept. For example, returned
                            // flags 0x43 (read 0x1, write 0x2, persistable 0x40) become 0x3, the
                            // form takePersistableUriPermission accepts.
                            val takeFlags = flags and
                                    (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                            // Persisting the grant keeps the image readable after a restart. A URI
                            // that cannot be persisted throws a SecurityException, which the catch
                            // only logs.
                            activity.contentResolver.takePersistableUriPermission(data, takeFlags)
                            if (DebugLog.isDebugEnabled) {
                                DebugLog.log("$logTag: launcher_ACT_COMP_PICTURE ACT_COMP_PICTURE [$data]")
                            }
                            // The picked image is recorded as the background before the spinner is
                            // moved to BG00. The code then refreshes the buttons and marks the
                            // selected set as changed.
                            activity.pref.colstr_selalt = true
                            activity.pref.pref_bg_uri = data.toString()

                            // bgTypeSpinner!! throws if the fragment's view has not been created
                            // yet. In that case the preferences above are already written but the
                            // UI is not updated.
                            it.setPartsSelection(it.bgTypeSpinner!!, "BG00")
                            it.updateButtonStates()
                            activity.markSelectedSetDirty()
                        }
                    }
                } catch (e: Exception) {
                    if (DebugLog.isDebugEnabled) {
                        DebugLog.log("$logTag: launcher_ACT_COMP_PICTURE ${e.toString()}")
                        DebugLog.log("$logTag: launcher_ACT_COMP_PICTURE ${e.message}")
                        TraceLog.logParts(logTag, ": launcher_ACT_COMP_PICTURE ", e.stackTraceToString())
                    }
                }
                return
            }

            5 -> {
                val result = output as ActivityResult

                val logTag: String = activity.logTag
                DebugLogger.e(logTag, ": launcher_ACT_COMP_SOUND")

                try {
                    if (result.resultCode == -1) {
                        DebugLog.log(logTag + ": launcher_ACT_COMP_SOUND OK")
                        val data: Uri = result.data?.data!!

                        // The same read and write mask as the picture branch is applied. Here the
                        // grant is taken before any fragment lookup, so it is kept even when
                        // neither sound fragment exists.
                        val takeFlags = result.data!!.flags and
                                (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                        activity.contentResolver.takePersistableUriPermission(data, takeFlags)

                        var adapter = activity.pagerAdapter
                        // Both sound pages receive the picked URI when they exist. Either one may
                        // be null and is then skipped.
                        val soundFragment = adapter?.getItemInstanced(7) as ConfigSoundFragment?
                        soundFragment?.onSoundPicked(data)
                        adapter = activity.pagerAdapter
                        val sdcardFragment = adapter?.getItemInstanced(6) as SoundConfigFragment?
                        sdcardFragment?.onSoundPicked(data)
                    }
                } catch (e: Exception) {
                    if (DebugLog.isDebugEnabled) {
                        DebugLog.log("$logTag: launcher_ACT_COMP_SOUND ${e.toString()}")
                        DebugLog.log("$logTag: launcher_ACT_COMP_SOUND ${e.message}")
                        TraceLog.logParts(logTag, ": launcher_ACT_COMP_SOUND ", e.stackTraceToString())
                    }
                }
                return
            }

            6 -> {
                val result = output as ActivityResult

                val logTag: String = activity.logTag
                DebugLogger.e(logTag, ": launcher_REQUEST_CODE_SIGNIN")

                try {
                    val collectResult: Intent? = result.data
                    val mapResult: Int = result.resultCode

                    // The sign-in intent is handled only when the result is RESULT_OK and carries
                    // data. Any other combination counts as a failure or a cancellation.
                    if (mapResult == -1 && collectResult != null) {
                        if (DebugLog.isDebugEnabled) {
                            DebugLog.log(logTag + ": launcher_REQUEST_CODE_SIGNIN RESULT_OK")
                        }

                        GoogleDriveSignIn.handleSignInResult(activity, collectResult)
                        return
                    }

                    if (DebugLog.isDebugEnabled) {
                        DebugLog.log("$logTag: launcher_REQUEST_CODE_SIGNIN ログイン失敗 or キャンセル resultCode:[$mapResult]")
                    }

                    // Every failure path signs out before the dialog is shown. The message is the
                    // same in both branches below; eventCount only picks the title, where 1 means
                    // backup and anything else means restore.
                    GoogleDriveSignIn.signOut(activity)
                    var msg = ""
                    var title = ""
                    if (activity.eventCount == 1) {
                        // For example, resultCode 0 gives the unavailable text followed by
                        // "[REQUEST_CODE_SIGNIN : 0]".
                        msg = activity.getString(R.string.config_msg_gds_navail) +
                                "[" + "REQUEST_CODE_SIGNIN" + " : " + mapResult + "]"
                        title = activity.getString(R.string.config_msg_gds_backup)
                    } else {
                        msg = activity.getString(R.string.config_msg_gds_navail) +
                                "[" + "REQUEST_CODE_SIGNIN" + " : " + mapResult + "]"
                        title = activity.getString(R.string.config_msg_gds_restore)
                    }

                    DialogFactory.createMessageDialog(
                        msg, title,
                        R.drawable.ficon10, activity
                    ).show(activity.supportFragmentManager, "")
                } catch (e: Exception) {
                    if (DebugLog.isDebugEnabled) {
                        DebugLog.log("$logTag: launcher_REQUEST_CODE_SIGNIN ${e.toString()}")
                        DebugLog.log("$logTag: launcher_REQUEST_CODE_SIGNIN ${e.message}")
                        TraceLog.logParts(logTag, ": launcher_REQUEST_CODE_SIGNIN ", e.stackTraceToString())
                    }
                }
                return
            }

            else -> {
                handleQrResult(output)
                return
            }
        }
    }

    /**
     * Only kind 8 shows anything to the user. It signs out, then shows a dialog whose text passes
     * the unavailable string, a GoogleSignIn label and the exception message to e_2.k.
     */
    override fun onFailure(exception: Exception) {
        when (kind) {
            8 -> {
                if (DebugLog.isDebugEnabled) {
                    DebugLogger.f(activity.logTag, ": handleSignInResult ログイン失敗 [", exception, "]")
                }

                GoogleDriveSignIn.signOut(activity)
                var msg = ""
                var title = ""
                // Both branches build the same message text. As in the result path, eventCount 1
                // picks the backup title and any other value the restore title.
                if (activity.eventCount == 1) {
                    msg = e_2.k(
                        activity.getString(R.string.config_msg_gds_navail),
                        " [GoogleSignIn : ", exception.message, "]"
                    )
                    title = activity.getString(R.string.config_msg_gds_backup)
                } else {
                    msg = e_2.k(
                        activity.getString(R.string.config_msg_gds_navail),
                        " [GoogleSignIn : ", exception.message, "]"
                    )
                    title = activity.getString(R.string.config_msg_gds_restore)
                }

                DialogFactory.createMessageDialog(
                    msg, title, R.drawable.ficon10, activity
                ).show(activity.supportFragmentManager, "")
                return
            }

            else -> {
                // Any other kind shows nothing to the user; the failure goes only to DebugLogger.e under
                // the activity's log tag.
                DebugLogger.e(activity.logTag, ": saveDataToDriveV3 FileList error")
                return
            }
        }
    }
}
