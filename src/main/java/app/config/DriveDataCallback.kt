/*
 * Handles the result of a Drive operation for the config screen, branching on caseIndex. Case 0
 * takes the loaded text and imports it only when the config activity's eventCount is 2: an ALLCFG
 * payload is parsed into two PrefInfo objects, unsaved colors are repaired, one object is applied
 * through the config activity and the other is committed to app preferences, and then the activity
 * finishes with result -99. Any parse or write failure shows a failure dialog instead. Case 0 ends
 * by signing out of Drive, and any other case only logs.
 */
package app.config

import android.widget.Toast
import app.ui.AppState
import app.ui.DebugLog
import com.fasterxml.jackson.module.kotlin.readValue
import logging.LogBuilder as DebugText
import dialogs.DialogFactory
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.PrefInfo

class DriveDataCallback(
    private val caseIndex: Int,
    private val activity: ConfigActivity
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (caseIndex) {
            0 -> {
                // Case 0 needs p0 to be a non-null String; this cast throws for anything else,
                // before the try below.
                val result = p0 as String

                androidx.emoji2.text.DebugLogger.e(activity.logTag, ": loadDataFromDriveV3 FileLoad success")
                // The import works on the config activity held in AppState; the constructor's
                // activity is used only for its log tag and the sign-out.
                val cfg = AppState.configActivity!!
                val TAG__1 = cfg.logTag
                val dataArrived = result
                // In debug mode only the length is logged here; the full payload is logged inside
                // the import.
                val DEBUG = DebugLog.isDebugOn()
                if (DEBUG) {
                    com.applovin.exoplayer2.common.base.e_2.t(TAG__1, ": dataArrived: [", dataArrived.length, "] chars")
                }
                // eventCount is reset to 0 before importing, so the same data is not imported
                // twice unless the count reaches 2 again; any other count skips straight to the
                // sign-out.
                if (cfg.eventCount == 2) {
                    cfg.eventCount = 0
                    val title = cfg.getString(R.string.config_msg_gds_restore)
                    try {
                        if (DebugLog.isDebugOn()) {
                            DebugLog.log(TAG__1 + ": dataArrived: Import [" + dataArrived + "]")
                        }
                        val isBad =
                            dataArrived == ""
                        // pinfo stays empty unless both objects parse and are applied, so a
                        // missing ALLCFG marker or a null PrefInfo falls through to the failure
                        // dialog further down.
                        var pinfo = ""
                        if (isBad) {
                            val msg = cfg.getString(R.string.config_msg_gds_load3)
                            val ret = OkIconDialogFragment.defaultIcon
                            DialogFactory.create(msg, title, R.drawable.ficon10, cfg).show(cfg.supportFragmentManager, "")
                        } else {
                            if (dataArrived.contains("ALLCFG:")) {
                                // The expected payload is "ALLCFG:" + JSON + "|||" + JSON. For
                                // example, "ALLCFG:{a}|||{b}" splits into ["{a}", "{b}"]. Without
                                // "|||", pinfodata[1] throws, and the catch below reports it.
                                val pinfodata = dataArrived.replace("ALLCFG:", "").split("|||")
                                // Only the first two pieces are read, and any piece after a second
                                // "|||" is ignored; replace also removes "ALLCFG:" wherever it
                                // occurs, not just at the start.
                                val pinfo1 = cfg.mapper!!.readValue<PrefInfo?>(pinfodata[0])
                                val pinfo2 = cfg.mapper!!.readValue<PrefInfo?>(pinfodata[1])
                                // Jackson returns null for a JSON null literal, so if either piece
                                // is null, pinfo stays empty and a failure is reported.
                                if (pinfo1 != null && pinfo2 != null) {
                                    // -99 marks a color that was not saved; fall back to the neighbouring one
                                    if (pinfo1.pref_color_btn14 == -99) pinfo1.pref_color_btn14 = pinfo1.pref_color_btn13
                                    if (pinfo1.pref_color_btn24 == -99) pinfo1.pref_color_btn24 = pinfo1.pref_color_btn23
                                    if (pinfo1.pref_color_btn34 == -99) pinfo1.pref_color_btn34 = pinfo1.pref_color_btn33
                                    if (pinfo1.pref_color_btn44 == -99) pinfo1.pref_color_btn44 = pinfo1.pref_color_btn43
                                    if (pinfo1.pref_color_btn54 == -99) pinfo1.pref_color_btn54 = pinfo1.pref_color_btn53
                                    if (pinfo1.pref_color_btn64 == -99) pinfo1.pref_color_btn64 = pinfo1.pref_color_btn63
                                    if (pinfo1.pref_color_btn74 == -99) pinfo1.pref_color_btn74 = pinfo1.pref_color_btn73
                                    if (pinfo1.pref_color_btn84 == -99) pinfo1.pref_color_btn84 = pinfo1.pref_color_btn83
                                    // The LCD entry pairs index 6 with index 2, while the buttons
                                    // copy digit 3 into digit 4; for example, btn14 = -99 with
                                    // btn13 = 5 becomes 5.
                                    if (pinfo1.pref_color_lcd6 == -99) pinfo1.pref_color_lcd6 = pinfo1.pref_color_lcd2
                                    if (pinfo2.pref_color_btn14 == -99) pinfo2.pref_color_btn14 = pinfo2.pref_color_btn13
                                    if (pinfo2.pref_color_btn24 == -99) pinfo2.pref_color_btn24 = pinfo2.pref_color_btn23
                                    if (pinfo2.pref_color_btn34 == -99) pinfo2.pref_color_btn34 = pinfo2.pref_color_btn33
                                    if (pinfo2.pref_color_btn44 == -99) pinfo2.pref_color_btn44 = pinfo2.pref_color_btn43
                                    if (pinfo2.pref_color_btn54 == -99) pinfo2.pref_color_btn54 = pinfo2.pref_color_btn53
                                    if (pinfo2.pref_color_btn64 == -99) pinfo2.pref_color_btn64 = pinfo2.pref_color_btn63
                                    if (pinfo2.pref_color_btn74 == -99) pinfo2.pref_color_btn74 = pinfo2.pref_color_btn73
                                    if (pinfo2.pref_color_btn84 == -99) pinfo2.pref_color_btn84 = pinfo2.pref_color_btn83
                                    if (pinfo2.pref_color_lcd6 == -99) pinfo2.pref_color_lcd6 = pinfo2.pref_color_lcd2
                                    // This is set before the writes below; if any write throws,
                                    // the catch shows the failure dialog and the success branch is
                                    // never reached.
                                    pinfo = "A"
                                    // pinfo1 goes to the config activity's pref, and pinfo2 goes
                                    // into the app preferences editor below.
                                    com.bumptech.glide.d_2.x1(cfg.pref, pinfo1)
                                    cfg.updatePrefInfoAll()
                                    val appp = AppState.app!!
                                    // If preferences() returns null, the !! throws inside the try,
                                    // so the user sees the failure dialog.
                                    val pref2 = appp.preferences()?.edit()!!
                                    com.bumptech.glide.d_2.p1(pref2, pinfo2, 3)
                                    // Later puts on the same editor win, so these four keys carry
                                    // pinfo2's selections in the commit even if the bulk write
                                    // above set them too.
                                    pref2.putString("setstr_sel", pinfo2.setstr_sel.toString())
                                    pref2.putString("setstr_selalt", pinfo2.setstr_selalt.toString())
                                    pref2.putString("colstr_sel", pinfo2.colstr_sel.toString())
                                    pref2.putString("btnstr_sel", pinfo2.btnstr_sel.toString())
                                    // commit writes synchronously, so the preferences are stored
                                    // before the activity finishes below; its boolean result is
                                    // not checked.
                                    pref2.commit()
                                    val cp = AppState.activity!!
                                    cp.interstitialLoaded = true
                                }
                            }
                            if (pinfo == "") {
                                val msg = cfg.getString(R.string.config_msg_gds_load3)
                                val ret = OkIconDialogFragment.defaultIcon
                                DialogFactory.create(msg, title, R.drawable.ficon10, cfg).show(cfg.supportFragmentManager, "")
                            } else {
                                Toast.makeText(cfg, cfg.getString(R.string.config_msg_gds_load2), Toast.LENGTH_LONG).show()
                                // The config activity is disabled and finished right after the
                                // toast, and the caller receives result code -99.
                                cfg.disabled = true
                                if (DebugLog.isDebugOn()) {
                                    DebugLog.log(TAG__1 + ": Loaded preferences restarting")
                                }
                                cfg.setResult(-99)
                                cfg.finish()
                            }
                        }
                    } catch (e: Exception) {
                        // Any parse or preferences failure ends here. It is logged only in debug
                        // mode, and the user sees the failure dialog.
                        if (DebugLog.isDebugOn()) {
                            DebugText.logParts(TAG__1, ": loggedIn: Import [", e.toString(), "]")
                        }
                        DialogFactory.create(cfg.getString(R.string.config_msg_gds_load3), title, R.drawable.ficon10, cfg).show(cfg.supportFragmentManager, "")
                    }
                }
                // Every case-0 callback that gets this far signs out here, whether or not
                // eventCount matched and whether or not the import succeeded.
                GoogleDriveSignIn.signOut(activity)
            }
            else -> {
                // Any caseIndex other than 0 ignores p0.
                androidx.emoji2.text.DebugLogger.e(activity.logTag, ": saveDataToDriveV3 FileList deleted")
            }
        }
    }
}
