/*
 * Connects the config screen to Google Drive. queryBackupFile searches the app data folder for
 * backup files. startSignIn shows progress, disables the backup page's save and load buttons, and
 * launches Google sign-in with the app-data scope. handleSignInResult routes the returned account
 * to success and failure handlers, and signOut signs out and re-enables the page. Page 11 of the
 * config pager is the backup page these functions toggle.
 */
package app.config

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.api.services.drive.model.FileList
import java.io.IOException
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import logging.LogBuilder as TraceLog

const val BACKUP_FILENAME = "backup-latest" // バックアップファイル名
/**
 * The Drive API's name for the hidden per-app storage space, passed to setSpaces.
 */
const val BACKUP_FOLDER = "appDataFolder"   // AppDataフォルダ名

@Suppress("DEPRECATION")
/**
 * バックアップファイルを検索する
 * @return  ファイルリスト
 */
fun ConfigActivity.queryBackupFile(): Task<FileList?> {

    // The result is wrapped in a TaskCompletionSource so callers get a Task. execute() is a
    // blocking network call, so this must run off the main thread, and the task is already
    // complete when returned.
    val tcs = TaskCompletionSource<FileList?>()

    // driveService!! throws if the Drive service was not set up. Only the first page of results is
    // returned; nextPageToken is requested but not followed.
    driveService!!.files().list()
        .setSpaces(BACKUP_FOLDER)
        .setFields("nextPageToken, files(id, name, modifiedTime, mimeType)")
        .setQ("name contains '$BACKUP_FILENAME'")
        .execute().let { result ->
            if (result != null) {
                tcs.setResult(result)
            } else {
                // A null result throws instead of failing the task, so the caller sees an
                // exception rather than a failed Task.
                throw IOException("Result is null")
            }
            return tcs.task
        }
}

@Suppress("DEPRECATION")
fun ConfigActivity.startSignIn() {
    if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": signInV3 in")
    // Page 11 must already be instantiated, or the non-null cast throws.
    var view = (pagerAdapter?.getItemInstanced(11) as ConfigPageFragment).rootView
    if (view != null) {
        // While sign-in runs, progress is visible and both buttons are disabled; signOut and
        // ConfigHelper.hideProgress undo this.
        view.findViewById<View>(R.id.gds_progress).setVisibility(View.VISIBLE)
        view.findViewById<Button>(R.id.button_gds_save)?.run{
            isEnabled = false
        }
        view.findViewById<Button>(R.id.button_gds_load)?.run{
            isEnabled = false
        }
    }

    // Asks only for the drive.appdata scope, which limits access to the app data folder, plus the
    // account email.
    val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
        .requestEmail()
        .build()
    // The client is built from AppState.configActivity and kept in signInClient so that signOut
    // can use it later.
    signInClient = GoogleSignIn.getClient(AppState.configActivity!!, signInOptions)
    val intent: Intent? = signInClient?.signInIntent

    if (signInClient != null) {
        if (DebugLog.isEnabled()) TraceLog.log(StringBuilder(), logTag, ": signInV3 startActivityForResult")
        signInLauncher.launch(intent)
    }
}

fun ConfigActivity.handleSignInResult(intent: Intent) {
    if (DebugLog.isEnabled()) TraceLog.log(StringBuilder(), logTag, ": handleSignInResult in")
    // Success goes to TaskSuccessHandler with code 0, which wraps a SignInResultHandler for this
    // activity. Failure goes to ConfigResultHandler with code 8.
    val signInTask = GoogleSignIn.getSignedInAccountFromIntent(intent)
    val onSignedIn = SignInResultHandler(this)
    signInTask.addOnSuccessListener(TaskSuccessHandler(0, onSignedIn))
        .addOnFailureListener(ConfigResultHandler<Any>(8, this))
}

@Suppress("DEPRECATION")
fun ConfigActivity.signOut() {
    if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": signOutV3 in")
    // Signing out happens only when startSignIn has created a client on this activity.
    if (signInClient != null ) {
        if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": signOutV3 サインアウト開始")
        // signInClient is a mutable property, so copying it to a local lets the compiler treat it
        // as non-null.
        val localSignInClient = signInClient
        if( localSignInClient != null ) {
            // This log call is not gated by DebugLog.isEnabled.
            DebugLog.log( logTag + ": signOutV3 サインアウト in" )
            localSignInClient.signOut()
        }
    }
    if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": signOutV3 画面コンテンツ変更 開始")
    // This restores the page the same way hideProgress does, but its non-null cast throws when
    // page 11 is missing, where hideProgress simply returns.
    var view = (pagerAdapter?.getItemInstanced(11) as ConfigPageFragment).rootView
    if (view != null) {
        view.findViewById<View>(R.id.gds_progress).setVisibility(View.GONE)
        view.findViewById<Button>(R.id.button_gds_save)?.run{
            isEnabled = true
        }
        view.findViewById<Button>(R.id.button_gds_load)?.run{
            isEnabled = true
        }
    }
    if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": signOutV3 画面コンテンツ変更 完了")
}

/** The sign-in and backup lookups in the form the dialogs and result handlers call them. */
object GoogleDriveSignIn {
    /**
     * Each member forwards to the extension function of the same name on the given activity.
     */
    fun queryBackupFile(activity: ConfigActivity) = activity.queryBackupFile()
    fun startSignIn(activity: ConfigActivity) = activity.startSignIn()
    fun handleSignInResult(activity: ConfigActivity, intent: Intent) = activity.handleSignInResult(intent)
    fun signOut(activity: ConfigActivity) = activity.signOut()
}

object ConfigHelper {
    /** Ends a Drive backup or restore on the backup page: progress hidden, both buttons usable again. */
    fun hideProgress(activity: ConfigActivity) {
        // Returns early when page 11 or its root view is absent.
        val view = (activity.pagerAdapter?.getItemInstanced(11) as ConfigPageFragment?)?.rootView ?: return
        view.findViewById<View>(R.id.gds_progress).visibility = View.GONE
        view.findViewById<Button>(R.id.button_gds_save)?.isEnabled = true
        view.findViewById<Button>(R.id.button_gds_load)?.isEnabled = true
    }
}
