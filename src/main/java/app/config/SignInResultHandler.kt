/*
 * Handles a successful Google sign-in by building a Drive client limited to the app-data scope,
 * storing it on the activity, and then branching on the activity's eventCount. With eventCount 1
 * it serializes the stored preferences and a PrefInfo into one backup string. If that works, it
 * hands the string and shared message holders to LoadHwKeyCoroutine on an IO scope; if it fails,
 * it resets eventCount and shows an error dialog. Any other eventCount launches
 * TaskResultCoroutine on an IO scope with empty restore text. Strings travel in Ref.ObjectRef
 * holders, so the coroutines and this code share one mutable slot each.
 */
package app.config

import android.content.SharedPreferences
import android.widget.Toast
import app.ui.AppState
import app.ui.DebugLog.debugLog
import app.ui.DebugLog.isDebugEnabled
import com.bumptech.glide.d_2
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import dialogs.DialogFactory
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.Collections

class SignInResultHandler(private val activity: ConfigActivity) : (GoogleSignInAccount) -> Unit {
    override fun invoke(account: GoogleSignInAccount) {
                                                                // Initialize the drive service, once signed in successfully
                                                                val  gSet: Collection<String> = Collections.singleton(DriveScopes.DRIVE_APPDATA)
                                                            // The credential asks only for the Drive app-data
                                                            // scope, so the client built below can reach only
                                                            // the app's own app-data folder and not the user's
                                                            // other Drive files.
                                                            val  credential = GoogleAccountCredential.usingOAuth2(activity, gSet)
                                                            credential.setSelectedAccount(account.account)
                                                            // The client is built and stored on the activity
                                                            // before the branch, so both the backup and the
                                                            // restore coroutines, which receive the activity,
                                                            // use the same signed-in client.
                                                            activity.driveService = Drive.Builder(
                                                                    AndroidHttp.newCompatibleTransport(),
                                                                    GsonFactory(),
                                                                    credential)
                                                                    .setApplicationName("Drive API")
                                                                    .build()

                                                            if (isDebugEnabled()) debugLog("${
                                                                activity.logTag
                                                            }: handleSignInResult ログイン成功")
                                                            // eventCount picks the direction: exactly 1 means
                                                            // back up to Drive, and any other value, including
                                                            // 0, means restore from it.
                                                            when (activity.eventCount) {
                                                                1 -> {
                                                                    if (isDebugEnabled()) debugLog("${
                                                                        activity.logTag
                                                                    }: saveDataToDriveV3 in nBackup:[${activity.eventCount}]")

                                                                    // Message texts are wrapped in Ref.ObjectRef so the
                                                                    // coroutine launched below gets the same holder, and
                                                                    // any text that it or this code assigns is seen by
                                                                    // both.
                                                                    val strBackup = Ref.ObjectRef<String>()
                                                                    strBackup.element = activity.getString(R.string.config_msg_gds_backup)

                                                                    val strSave = Ref.ObjectRef<String>()
                                                                    strSave.element = activity.getString(R.string.config_msg_gds_save3)

                                                                    // Left unset here: the try assigns it on success and
                                                                    // the catch sets it to an empty string, so the blank
                                                                    // check further down never reads null.
                                                                    val strBkData = Ref.ObjectRef<String>()

                                                                    if (isDebugEnabled()) debugLog("${
                                                                        activity.logTag
                                                                    }: MakeBackupDataJSON in")
                                                                    try {
                                                                        // Falls back to a fresh Kotlin-aware Jackson mapper
                                                                        // when the activity has none.
                                                                        val mapper = activity.mapper ?: jacksonObjectMapper()
                                                                        val sharefPref: SharedPreferences = AppState.app!!.getPreferences()
                                                                        // The stored palette and the two sizes are copied
                                                                        // into pref before serializing, so the backup
                                                                        // carries the saved values. If pref is null these
                                                                        // copies are skipped and Jackson writes the literal
                                                                        // null. A non-numeric size string throws
                                                                        // NumberFormatException, which sends the whole build
                                                                        // to the catch.
                                                                        activity.pref?.color_pal = sharefPref.getString("color_pal", ",,,,,,,,,,,,,,,,,,,,,,,,")!!
                                                                        activity.pref?.htSize = sharefPref.getString("htSize", "600")!!.toInt()
                                                                        activity.pref?.htSizeL = sharefPref.getString("htSizeL", "600")!!.toInt()

                                                                        val prefJson = mapper.writeValueAsString(activity.pref)
                                                                        // String.replace renames every occurrence of the
                                                                        // text anywhere in the JSON, keys and values alike;
                                                                        // for example {"pref_item_01":1} becomes
                                                                        // {"pref_item_01X":1}.
                                                                        val renamedJson = prefJson.replace("pref_item_01", "pref_item_01X")

                                                                        val editor: SharedPreferences = AppState.app!!.preferences()
                                                                        val stInfo = PrefInfo()

                                                                        // stInfo is serialized only after this call returns,
                                                                        // so whatever it holds at that point becomes the
                                                                        // second half of the backup; anything thrown here
                                                                        // also lands in the catch.
                                                                        d_2.u1(activity, editor, stInfo, 3)
                                                                        // Backup layout is the prefix ALLCFG:, then the
                                                                        // renamed pref JSON, then the separator |||, then
                                                                        // the PrefInfo JSON, as in ALLCFG:{...}|||{...}.
                                                                        strBkData.element = "ALLCFG:" + renamedJson + "|||" + mapper.writeValueAsString(stInfo)
                                                                        if (isDebugEnabled()) debugLog("${activity.logTag}: MakeBackupDataJSON [${strBkData.element}]")
                                                                    } catch (e: Exception) {
                                                                        // The user gets a toast with the save message, and
                                                                        // the dialog further down reports the same failure
                                                                        // again.
                                                                        Toast.makeText(activity, activity.getString(R.string.config_msg_gds_save3), Toast.LENGTH_LONG).show()
                                                                        if (isDebugEnabled()) debugLog("${activity.logTag}: MakeBackupDataJSON: error [${e.toString()}]")
                                                                        strBkData.element = ""
                                                                    }

                                                                    // A successful build always starts with ALLCFG:, so
                                                                    // only the catch path reaches this branch.
                                                                    if (strBkData.element.trim() == "") {
                                                                        if (isDebugEnabled()) debugLog("${activity.logTag}: saveDataToDriveV3 in nBackup ファイル作成失敗")
                                                                        // Reset to 0 so that a later sign-in result takes
                                                                        // the restore branch unless eventCount is set back
                                                                        // to 1.
                                                                        activity.eventCount = 0

                                                                        // The message gets a suffix naming the cause, and is
                                                                        // then shown together with the backup text and an
                                                                        // icon.
                                                                        strSave.element += " [JSON creation error]"
                                                                        DialogFactory.createMessageDialog(strSave.element, strBackup.element, R.drawable.ficon10, activity).show(activity.supportFragmentManager, "")
                                                                    } else {
                                                                        debugLog("${activity.logTag}: saveDataToDriveV3 FileList in")

                                                                        // An empty list in a shared holder, given to the
                                                                        // coroutine. The casts to Ref.ObjectRef<Any?> change
                                                                        // only the static type, since generics are erased
                                                                        // and the same objects are passed.
                                                                        val fileList = Ref.ObjectRef<MutableList<String>>()
                                                                        fileList.element = ArrayList()

                                                                        // A new IO-dispatcher scope is created on each call,
                                                                        // and the same scope is also handed into the block.
                                                                        val scope = CoroutineScope(Dispatchers.IO)
                                                                        // launch returns at once, so this handler finishes
                                                                        // before the upload work runs, and nothing here
                                                                        // waits for its outcome.
                                                                        scope.launch(block = LoadHwKeyCoroutine(activity, fileList as Ref.ObjectRef<Any?>, scope, strSave as Ref.ObjectRef<Any?>, strBackup as Ref.ObjectRef<Any?>, strBkData as Ref.ObjectRef<Any?>))
                                                                    }
                                                                }

                                                                else ->  {
                                                                    if (isDebugEnabled()) {
                                                                        debugLog("${activity.logTag}: loadDataFromDriveV3 in nBackup:[${activity.eventCount}]")
                                                                    }
                                                                    debugLog("${activity.logTag}: loadDataFromDriveV3 FileList in")

                                                                    // On the restore path the restore text starts empty
                                                                    // and is shared with the coroutine in the same way
                                                                    // as the backup strings.
                                                                    val strBackup = Ref.ObjectRef<String>()
                                                                    strBackup.element = activity.getString(R.string.config_msg_gds_restore)

                                                                    val strRestore = Ref.ObjectRef<String>()
                                                                    strRestore.element = ""

                                                                    // The try covers only creating the scope and
                                                                    // starting the coroutine; an exception thrown later
                                                                    // inside TaskResultCoroutine is not caught here.
                                                                    try {
                                                                        val scope = CoroutineScope(Dispatchers.IO)
                                                                        scope.launch(block = TaskResultCoroutine(activity, strRestore, strBackup, scope))
                                                                    } catch (ex: Exception) {
                                                                        debugLog("${activity.logTag}: loadDataFromDriveV3 エラー [$ex]")
                                                                    }
                                                                }
                                                            }
    }
}
