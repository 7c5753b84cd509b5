package jp.co.quadedex.calcbas

import android.content.Context
import android.content.SharedPreferences
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import callbacks.ActivityCallback
import app.ui.BaseDialogFragment
import app.ui.DebugLog
import java.util.Date
import jp.co.quadedex.calcbas.models.PrefInfo
import listeners.ActionListener
import listeners.ChangeListener
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener

class MainActivity :
    AppCompatActivity(),
    View.OnClickListener,
    NendAdListener,
    NendAdInterstitial.OnCompletionListener,
    ActionListener,
    ChangeListener,
    ActivityCallback {

    /**
     * The activity sets this before readPreferences runs. The method dereferences it with !!, so
     * calling it while app is null throws NullPointerException.
     */
    var app: CalcbasApp? = null
    var menuIndex: Int = 0
    lateinit var adHelper: BaseDialogFragment
    var tts: TextToSpeech? = null
    val logTag: String = "MainActivity"
    /**
     * This is a single instance mutated in place. Every readPreferences call overwrites its fields
     * from storage and keeps no values from an earlier call.
     */
    val prefInfo: PrefInfo = PrefInfo()
    /**
     * This list is kept on the activity as the raw stored string, not in PrefInfo. The same
     * applies to currList.
     */
    var cssHelpList: String = ""
    var currList: String = ""

    /**
     * 環境設定ファイルの読み出し
     *
     * @param context 呼び出し元のコンテキスト
     */
    fun readPreferences(
        context: Context) {
        // ミリ秒計測開始
        val nanoSecStart = System.nanoTime()

        // Everything below reads from the data store, except pref_lang, which comes from the
        // settings store. Values are all stored as strings and converted here.
        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 0")

        // Preferencesのインスタンスを取得
        val prefs: SharedPreferences = app!!.dataPreferences()
        val prefs2: SharedPreferences = app!!.settingPreferences()

        // プリファレンスヘッダ
        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 1")
        // The default is non-null, so an absent key returns the default and the !! does not throw.
        // A key saved with a non-String type would make getString throw ClassCastException.
        var spName: String = prefs2.getString("pref_lang", "default")!!
        prefInfo.pref_lang = spName

        spName = prefs.getString("quit_noconfirm", "False")!!
        prefInfo.quit_noconfirm = DebugLog.parseBoolean(spName, false)

        // サポートコード
        spName = prefs.getString("pref_support_key", "")!!
        prefInfo.pref_support_key = spName
        spName = prefs.getString("pref_support_name", "")!!
        prefInfo.pref_support_name = spName
        spName = prefs.getString("pref_support_code", "0")!!
        // parseInt and parseLong take the fallback first and the string second. parseBoolean takes
        // the string first and the fallback second.
        prefInfo.pref_support_code = DebugLog.parseInt(0, spName)
        spName = prefs.getString("pref_support_ver", "0")!!
        prefInfo.pref_support_ver = DebugLog.parseInt(0, spName)

        spName = prefs.getString("pref_9menu_nocount", "0")!!
        prefInfo.pref_9menu_nocount = DebugLog.parseInt(0, spName)
        spName = prefs.getString("pref_9menu_recount", "20")!!
        prefInfo.pref_9menu_recount = DebugLog.parseInt(20, spName)

        spName = prefs.getString("pref_12menu_nocount", "0")!!
        prefInfo.pref_12menu_nocount = DebugLog.parseInt(0, spName)
        spName = prefs.getString("pref_12menu_recount", "20")!!
        prefInfo.pref_12menu_recount = DebugLog.parseInt(20, spName)

        spName = prefs.getString("csshelplist", "")!!
        cssHelpList = spName

        // アイテム01
        spName = prefs.getString("pref_item_01", "False")!!
        prefInfo.pref_item_01 = DebugLog.parseBoolean(spName, false)
        // pref_support_code is read as bit flags. Bit 1 forces item 01 on and bit 2 forces it off.
        // Bit 2 is tested last, so it wins when both are set: a code of 3 leaves pref_item_01
        // false.
        if ((prefInfo.pref_support_code and 1) != 0) {
            prefInfo.pref_item_01 = true
            if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences サポートコード SUPPORT_ITEM_01")
        }
        if ((prefInfo.pref_support_code and 2) != 0) {
            prefInfo.pref_item_01 = false
            if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences サポートコード SUPPORT_ITEM_02")
        }

        // 権限
        spName = prefs.getString("pref_perm_01", "False")!!
        prefInfo.pref_perm_01 = DebugLog.parseBoolean(spName, false)

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 2")

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 3")
        // プレファレンス(1) ----------------
        spName = prefs.getString("pref_update_10_done", "False")!!
        prefInfo.pref_update_10_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_11_done", "False")!!
        prefInfo.pref_update_11_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_12_done", "False")!!
        prefInfo.pref_update_12_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_13_done", "False")!!
        prefInfo.pref_update_13_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_14_done", "False")!!
        prefInfo.pref_update_14_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_15_done", "False")!!
        prefInfo.pref_update_15_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_16_done", "False")!!
        prefInfo.pref_update_16_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_17_done", "False")!!
        prefInfo.pref_update_17_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_18_done", "False")!!
        prefInfo.pref_update_18_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_19_done", "False")!!
        prefInfo.pref_update_19_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_20_done", "False")!!
        prefInfo.pref_update_20_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_21_done", "False")!!
        prefInfo.pref_update_21_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_22_done", "False")!!
        prefInfo.pref_update_22_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_23_done", "False")!!
        prefInfo.pref_update_23_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_24_done", "False")!!
        prefInfo.pref_update_24_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_25_done", "False")!!
        prefInfo.pref_update_25_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_26_done", "False")!!
        prefInfo.pref_update_26_done = DebugLog.parseBoolean(spName, false)

        spName = prefs.getString("fsc_fullscreen", "False")!!
        prefInfo.fsc_fullscreen = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("fsc_hide_stat", "False")!!
        prefInfo.fsc_hide_stat = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("fsc_hide_navi", "False")!!
        prefInfo.fsc_hide_navi = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("fsc_stat_colset", "False")!!
        prefInfo.fsc_stat_colset = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("fsc_navi_colset", "False")!!
        prefInfo.fsc_navi_colset = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("fsc_stat_color", "-16777216")!!
        prefInfo.fsc_stat_color = DebugLog.parseInt(-16777216, spName)  // 0xff000000 #000000 AARRGGBB
        spName = prefs.getString("fsc_navi_color", "-263173")!!
        prefInfo.fsc_navi_color = DebugLog.parseInt(-263173, spName)    // 0xfffbfbfb #fbfbfb AARRGGBB

        spName = prefs.getString("pref_exch_auto", "True")!!
        prefInfo.pref_exch_auto = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_exch_date", "")!!
        prefInfo.pref_exch_date = DebugLog.parseInt(0, spName)
        spName = prefs.getString("curr_list", "")!!
        this.currList = spName

        spName = prefs.getString("pref_sound", "False")!!
        prefInfo.pref_sound = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_soundout", "0")!!
        // Unlike the other integer reads, this one has no fallback. A stored value that is not a
        // decimal integer makes toInt throw NumberFormatException.
        prefInfo.pref_soundout = spName.toInt()

        spName = prefs.getString("pref_tts", "False")!!
        prefInfo.pref_tts = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_tts_rate", "10")!!
        prefInfo.pref_tts_rate = DebugLog.parseInt(10, spName)
        spName = prefs.getString("pref_tts_pitch", "10")!!
        prefInfo.pref_tts_pitch = DebugLog.parseInt(10, spName)

        // 消費税率
        spName = prefs.getString("pref_tax_country", "")!!
        prefInfo.pref_tax_country = spName

        // 演出
        spName = prefs.getString("pref_effect", "false")!!
        prefInfo.pref_effect = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_music", "false")!!
        prefInfo.pref_music = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_vibration", "True")!!
        prefInfo.pref_vibration = DebugLog.parseBoolean(spName, true)

        spName = prefs.getString("pref_switch_datamode", "2")!!
        prefInfo.pref_switch_datamode = DebugLog.parseInt(2, spName)

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 4")
        // プレファレンス(2) --------------------
        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 5")

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences 6")
        spName = prefs.getString("pref_exch_hist", "True")!!
        prefInfo.pref_exch_hist = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_exch_c1", "1")!!
        prefInfo.pref_exch_c1 = DebugLog.parseBigDecimal(spName)
        spName = prefs.getString("pref_exch_c2", "1")!!
        prefInfo.pref_exch_c2 = DebugLog.parseBigDecimal(spName)
        spName = prefs.getString("pref_exch_c3", "1")!!
        prefInfo.pref_exch_c3 = DebugLog.parseBigDecimal(spName)
        spName = prefs.getString("pref_exch_c4", "1")!!
        prefInfo.pref_exch_c4 = DebugLog.parseBigDecimal(spName)
        spName = prefs.getString("pref_exch_memo1", "")!!
        prefInfo.pref_exch_memo1 = spName
        spName = prefs.getString("pref_exch_memo2", "")!!
        prefInfo.pref_exch_memo2 = spName
        spName = prefs.getString("pref_exch_memo3", "")!!
        prefInfo.pref_exch_memo3 = spName
        spName = prefs.getString("pref_exch_memo4", "")!!
        prefInfo.pref_exch_memo4 = spName

        // 通貨メモがブランクの場合は言語別の初期値を補完
        if (prefInfo.pref_exch_memo1 == "") {
            val langstr = this.app!!.lang
            val countrystr = this.app!!.countryDefault
            if (DebugLog.isDebug()) DebugLog.log( logTag + ": ReadPreferences 7 lang:[" + langstr + "] countryDefault:[" + countrystr + "] pref_exch_memo1 ブランク")
            var memostr = ""
            var ratestr = ""
            // These are separate ifs, not else-ifs. The language codes are distinct, so at most
            // one branch matches. An unmatched language falls through to the generic set below.
            if (langstr == "ja") {
                memostr = "JPY|USD|EUR|GBP"
                ratestr = "1|141.7830|155.9542|181.0200"
            }
            if (langstr == "ko") {
                memostr = "KRW|USD|EUR|GBP"
                ratestr = "1|1293.1500|1422.4003|1650.8340"
            }
            if ((langstr == "de") || (langstr == "es")) {      // ユーロの国
                memostr = "EUR|USD|GBP|JPY"
                ratestr = "1|0.9091|1.1609|1.1609"
            }
            // The country is checked only for zh. CN gets the CNY set, and any other country,
            // including an empty one, gets the TWD set.
            if (langstr == "zh") {      // 中国本土 or 台湾
                if (countrystr == "CN") {
                    memostr = "CNY|USD|EUR|GBP"
                    ratestr = "1|7.1114|7.8223|9.0105"
                } else {
                    memostr = "TWD|USD|EUR|GBP"
                    ratestr = "1|31.2365|34.3503|39.8848"
                }
            }
            // memostr stays empty only when no language branch above assigned it.
            if (memostr == "") {        // その他の国
                memostr = "USD|EUR|GBP|JPY"
                ratestr = "1|1.1000|1.2767|0.0071"
            }
            // Both strings must hold exactly four '|'-separated entries; a shorter list would fail
            // at index 3. Entries pair by position: memos[i] uses exch_rate[i]. The first rate is
            // always 1.
            val memos = memostr.split("|")
            val exch_rate = ratestr.split("|")
            // The rates are parsed into BigDecimal, so decimal text such as 0.0071 is held exactly
            // rather than as a binary float.
            prefInfo.pref_exch_c1 = DebugLog.parseBigDecimal(exch_rate[0])
            prefInfo.pref_exch_c2 = DebugLog.parseBigDecimal(exch_rate[1])
            prefInfo.pref_exch_c3 = DebugLog.parseBigDecimal(exch_rate[2])
            prefInfo.pref_exch_c4 = DebugLog.parseBigDecimal(exch_rate[3])
            prefInfo.pref_exch_memo1 = memos[0]
            prefInfo.pref_exch_memo2 = memos[1]
            prefInfo.pref_exch_memo3 = memos[2]
            prefInfo.pref_exch_memo4 = memos[3]
        }
        if (DebugLog.isDebug()) {
            DebugLog.log( logTag + ": ReadPreferences 7 [" + prefInfo.pref_exch_memo1 + "][" + prefInfo.pref_exch_memo2 + "][" + prefInfo.pref_exch_memo3 + "][" + prefInfo.pref_exch_memo4 + "]" )
            DebugLog.log( logTag + ": ReadPreferences 7 [" + prefInfo.pref_exch_c1 + "][" + prefInfo.pref_exch_c2 + "][" + prefInfo.pref_exch_c3 + "][" + prefInfo.pref_exch_c4 + "]" )
        }

        spName = prefs.getString("pref_thumb_cs", "true")!!
        prefInfo.pref_thumb_cs = DebugLog.parseBoolean(spName, true)

        // "-" marks a key that is absent. pref_rate_count is read here as a raw string only to
        // test whether it exists. Its numeric value is read further down with a default of "1".
        val pref_rate_count = prefs.getString("pref_rate_count", "-")!!
        var pref_guide_done = prefs.getString("pref_guide_done", "-")!!
        if(DebugLog.isDebug()) DebugLog.log(logTag +": ReadPreferences 8 pref_rate_count : {" + pref_rate_count + "}")
        if(DebugLog.isDebug()) DebugLog.log(logTag +": ReadPreferences 8 pref_guide_done : {" + pref_guide_done + "}")
        // When pref_guide_done was never saved, a stored pref_rate_count counts as done. Only an
        // install where both keys are missing gets false.
        if(pref_guide_done == "-") prefInfo.pref_guide_done = (pref_rate_count != "-") else {
            spName = prefs.getString("pref_guide_done", "False")!!
            prefInfo.pref_guide_done = DebugLog.parseBoolean(spName, false)
        }

        prefInfo.pref_guide_done = true   // 強制有効化
        if(DebugLog.isDebug()) DebugLog.log(logTag +": ReadPreferences: pref.pref_guide_done : {" + prefInfo.pref_guide_done + "}")
        spName = prefs.getString("pref_void_count", "1")!!
        prefInfo.pref_void_count = DebugLog.parseLong(1L, spName)
        // The same key is read again, this time for its count. An absent value defaults to 1.
        spName = prefs.getString("pref_rate_count", "1")!!
        prefInfo.pref_rate_count = DebugLog.parseLong(1L, spName)
        spName = prefs.getString("pref_ad_count", "0")!!
        prefInfo.pref_ad_count = DebugLog.parseLong(0L, spName)
        spName = prefs.getString("pref_video_done", "0")!!
        prefInfo.pref_video_done = DebugLog.parseLong(0L, spName)
        spName = prefs.getString("pref_menu_done", "False")!!
        prefInfo.pref_menu_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_menu_done2", "False")!!
        prefInfo.pref_menu_done2 = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_9menu_done", "False")!!
        prefInfo.pref_9menu_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_tutorial_done", "False")!!
        prefInfo.pref_tutorial_done = DebugLog.parseBoolean(spName, false)

        spName = prefs.getString("vercheck", "True")!!
        prefInfo.vercheck = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_keep_theme", "False")!!
        prefInfo.pref_keep_theme = DebugLog.parseBoolean(spName, false)

        spName = prefs.getString("pref_keep_font", "False")!!
        prefInfo.pref_keep_font = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_thumb_anim", "True")!!
        prefInfo.pref_thumb_anim = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_wake_lock", "False")!!
        prefInfo.pref_wake_lock = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_use_cache", "True")!!
        prefInfo.pref_use_cache = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_use_fcache", "True")!!
        prefInfo.pref_use_fcache = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_hw_accel", "true")!!         // ハードウェア アクセラレーションの基本は on
        prefInfo.pref_hw_accel = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_boom_menu", "True")!!
        prefInfo.pref_boom_menu = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_9menu_prev", "True")!!
        prefInfo.pref_9menu_prev = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_use_ez", "True")!!
        prefInfo.pref_use_ez = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_boom_skey", "True")!!
        prefInfo.pref_boom_skey = DebugLog.parseBoolean(spName, true)
        if (DebugLog.isDebug()) {
            DebugLog.log(logTag + ": ReadPreferences: pref.pref_use_cache : " + prefInfo.pref_use_cache)
            DebugLog.log(logTag + ": ReadPreferences: pref.pref_use_fcache : " + prefInfo.pref_use_fcache)
        }

        spName = prefs.getString("pref_share_button", "True")!!
        prefInfo.pref_share_button = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_share_size", "0")!!
        prefInfo.pref_share_size = DebugLog.parseInt(0, spName)

        spName = prefs.getString("pref_size_disable", "False")!!
        prefInfo.pref_size_disable = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_size_lock", "False")!!
        prefInfo.pref_size_lock = DebugLog.parseBoolean(spName, false)

        spName = prefs.getString("pref_switch_note1", "False")!!
        prefInfo.pref_switch_note1 = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_switch_datamode", "2")!!
        prefInfo.pref_switch_datamode = DebugLog.parseInt(2, spName)
        spName = prefs.getString("pref_switch_menuclose", "True")!!
        prefInfo.pref_switch_menuclose =  DebugLog.parseBoolean(spName, true)

        spName = prefs.getString("colstr_sel", "*CleanOfs")!!
        prefInfo.colstr_sel = spName
        spName = prefs.getString("btnstr_sel", "*Amari")!!      // 余り
        prefInfo.btnstr_sel = spName

        spName = prefs.getString("setstr_selalt", "False")!!
        prefInfo.setstr_selalt = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("colstr_selalt", "False")!!
        prefInfo.colstr_selalt = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("btnstr_selalt", "False")!!
        prefInfo.btnstr_selalt = DebugLog.parseBoolean(spName, false)

        spName = prefs.getString("wid_alpha", "80")!!      // 透明度
        prefInfo.wid_alpha = DebugLog.parseInt(80, spName)
        spName = prefs.getString("wid_grid", "False")!!
        prefInfo.wid_grid = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("wid_vibration", "True")!!
        prefInfo.wid_vibration = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("wid_tap", "True")!!
        prefInfo.wid_tap = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("wid_scale", "1.0")!!
        // toFloat has no fallback. A stored value that is not a float makes it throw
        // NumberFormatException.
        prefInfo.wid_scale = spName.toFloat()

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences out A")

        spName = prefs.getString("vercheck_date", "")!!
        prefInfo.vercheck_date = spName
        // The first run with no stored date stamps the current time. The value is saved back to
        // the "data" store, so later runs read it instead of re-stamping.
        if (prefInfo.vercheck_date == "") {
            val calendarNow: Date = Date(System.currentTimeMillis())
            if (prefInfo.vercheck_date == "") {
                prefInfo.vercheck_date = DebugLog.formatDate(calendarNow, null, 3).toString()
                updatePrefString("vercheck_date", prefInfo.vercheck_date, "data")
            }
        }

        spName = prefs.getString("galdate_stamp", "")!!      // yyyy-MM-dd HH:mm:ss
        prefInfo.galdate_stamp = spName
        spName = prefs.getString("infodate_stamp", "")!!      // yyyy-MM-dd HH:mm:ss
        prefInfo.infodate_stamp = spName
        // Both stamps share one "now" string, formatted once. Each stamp is written back only if
        // it is empty, so an existing value is never replaced.
        if( (prefInfo.galdate_stamp == "") || (prefInfo.infodate_stamp == "") ){
            val calendarNow = Date(System.currentTimeMillis())
            val todayDateStr = DebugLog.formatDate(calendarNow, "yyyy-MM-dd HH:mm:ss", 2)!!
            if (prefInfo.galdate_stamp == "") {
                prefInfo.galdate_stamp = todayDateStr
                updatePrefString("galdate_stamp", prefInfo.galdate_stamp, "data")
            }
            if (prefInfo.infodate_stamp == "") {
                prefInfo.infodate_stamp = todayDateStr
                updatePrefString("infodate_stamp", prefInfo.infodate_stamp, "data")
            }
        }

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences out B")

        spName = prefs.getString("setstr_sel", "")!!
        prefInfo.setstr_sel = spName

        spName = prefs.getString("setstr_selw", "")!!
        prefInfo.setstr_selw = spName

        spName = prefs.getString("user_keytop", "")!!
        prefInfo.user_keytop = spName

        // This default is used as is when the user has saved no keytop size.
        spName = prefs.getString("user_keytopsize", "DOT,2/|")!!
        prefInfo.user_keytopsize = spName

        spName = prefs.getString("user_fonts_key_pos", "")!!
        prefInfo.user_fonts_key_pos = spName

        // ナノ秒経過時間
        val nanoSecEnd = System.nanoTime()
        if ( nanoSecStart != 0L ) {
            // Dividing by 1,000,000 converts nanoseconds to whole milliseconds and truncates. For
            // example, 12,500,000 ns logs as 12. The value is milliseconds despite the variable's
            // name.
            val timeToSeconds = ((nanoSecEnd - nanoSecStart) / 1000000)
            if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences out " + timeToSeconds + "(ms)")
        }
    }
}
