/*
 * Holds the app's stored preferences as one flat, mutable object that Jackson can fill from JSON,
 * and offers copy() to duplicate it. Every property has an initializer, so an instance made with
 * the no-argument constructor is fully populated before any value is read. When it is
 * deserialized, keys missing from the JSON keep those initial values. copy() starts from such a
 * fresh instance and assigns most properties from the source one at a time; the properties it
 * skips stay at their initial values in the copy. No property is range-checked here, so any limits
 * on these values must be kept by the code that sets them.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import util.DecimalUtil
import java.math.BigDecimal

/**
 * With ignoreUnknown set, Jackson skips JSON keys that match no property of this class instead of
 * throwing, so stored JSON that carries extra or removed keys can still be read; properties the
 * JSON lacks keep the initializer values from the no-argument constructor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PrefInfo {
    ///= 終了時に確認しない
    var quit_noconfirm = false

    ///= 言語
    var pref_lang = "default"

    /**
     * These four support fields, and pref_uguid below, are never assigned in copy(), so a copy
     * holds "", "", 0, 0 and "-1" whatever the source contains.
     */
    var pref_support_key = ""
    var pref_support_name = ""
    var pref_support_code = 0
    var pref_support_ver = 0
    /**
     * Stored as a String with the default "-1" rather than as a number, so any comparison against
     * it is a string comparison.
     */
    var pref_uguid = "-1"

    /**
     * These four Long counters are not assigned in copy(), so every copy restarts them at 0 while
     * the source keeps its counts.
     */
    var pref_ad_count: Long = 0
    var pref_rate_count: Long = 0
    var pref_video_done: Long = 0
    var pref_void_count: Long = 0

    /**
     * Neither flag is assigned in copy(), so both are false in a copy.
     */
    var pref_item_01 = false
    var pref_perm_01 = false

    /**
     * The seventeen flags from 10 through 26 are all skipped by copy(), so a copy reports every
     * one of them as false even when the source has set them.
     */
    var pref_update_10_done = false
    var pref_update_11_done = false
    var pref_update_12_done = false
    var pref_update_13_done = false
    var pref_update_14_done = false
    var pref_update_15_done = false
    var pref_update_16_done = false
    var pref_update_17_done = false
    var pref_update_18_done = false
    var pref_update_19_done = false
    var pref_update_20_done = false
    var pref_update_21_done = false
    var pref_update_22_done = false
    var pref_update_23_done = false
    var pref_update_24_done = false
    var pref_update_25_done = false
    var pref_update_26_done = false

    /**
     * Not assigned in copy(); a copy starts at 0.
     */
    var show_count_mem = 0

    ///= メニュー初期説明
    var pref_menu_done = false

    ///= メニュー追加説明
    var pref_menu_done2 = false

    ///= 9キーメニュー初期説明
    var pref_9menu_done = false

    ///= チュートリアル完了
    var pref_tutorial_done = false

    ///= アプリに関する初期訪問
    var app_intro = true
    ///= アプリに関するページ
    var app_intro_page = 0

    ///= ガイド初期説明完了
    var pref_guide_done = false

    var pref_exch_auto = false

    /**
     * vercheck is copied, but vercheck_date a few lines below is not, so a copy keeps this flag
     * and has an empty date.
     */
    var vercheck = true

    ///= 告知を確認した日付
    var vercheck_date = ""

    /**
     * galdate_stamp and infodate_stamp are left out of copy() and stay "" in a copy.
     */
    var galdate_stamp = ""
    var infodate_stamp = ""

    ///= 自動計算の待ち時間
    var nAutoRevWait: Long = 1000

    var pref_keep_theme = false

    ///= テーマ変更時にフォントを維持
    var pref_keep_font = false

    ///= LCDの履歴サムネイル
    var pref_thumb_sel = false

    ///= サムネイル時のカーソル移動
    var pref_thumb_cs = true

    ///= アニメーション表示
    var pref_thumb_anim = true

    ///= [BS]スワイプで先頭に
    var pref_swipe_bs = false

    ///= 画面オン維持
    var pref_wake_lock = true

    ///= 設定/機能/テーマの保存状態を復元
    var pref_save_state = true

    var pref_use_cache = true

    var pref_use_fcache = true

    var pref_hw_accel = false

    var pref_boom_menu = true

    ///= 9キーボードで前画面の電卓が使える
    var pref_9menu_prev = true

    ///= 9ボタンの使用回数
    var pref_9menu_nocount: Int = 0
    /**
     * All four use-count fields for the 9-button and 12-button menus are skipped by copy(), so a
     * copy has nocount 0 and recount 20 regardless of the source.
     */
    var pref_9menu_recount = 20

    ///= 12ボタンの使用回数
    var pref_12menu_nocount: Int = 0
    var pref_12menu_recount = 20

    var pref_use_ez = false

    ///= メニューへガイドを表示
    var pref_menu_guide = true

    ///= 特殊キーをポップアップ
    var pref_boom_skey = true

    ///= 画面の一部をシェア
    var pref_share_button = true

    var pref_share_size = 0

    ///= サイズ変更の無効
    var pref_size_disable = false
    // サイズ変更のロック
    var pref_size_lock = false

    ///= 画面回転時の処理方法
    var fsc_rotate = 0

    ///= 全画面表示
    var fsc_fullscreen = false

    ///= ステータスバーを隠す
    var fsc_hide_stat = false

    ///= ナビゲーションバーを隠す
    var fsc_hide_navi = false

    ///= ステータスバーの色変え
    var fsc_stat_colset = false

    ///= ナビゲーションバーの色変え
    var fsc_navi_colset = false

    var pref_switch_menuclose = true

    ///= 画面の最大サイズ
    var htSize = 600
    ///= 画面の最大サイズ
    var htSizeL = 600

    ///= 音楽演奏スピード
    var speedscale = 1.0f
    ///= 演奏スピード自動（＋テンポ）
    var speedscale_auto = true
    ///= 演奏スピードを記憶
    var speedscale_mem = true

    ///= 効果バイブレーション
    var pref_vibration = true
    ///= その長さ
    var pref_viblen = 60
    ///= その強弱
    var pref_vibstr = 60

    ///= 効果音を有効化
    var pref_sound = false
    ///= 再生機器
    var pref_soundout = 0

    ///= TTSを有効化
    var pref_tts = true
    ///= ＴＴＳ音声の速さ
    var pref_tts_rate = 12
    ///= ＴＴＳ音声の高さ
    var pref_tts_pitch = 10
    var pref_ttsmode1 = 1
    var pref_ttsmode2 = 1
    var pref_ttsmode3 = 1

    ///= 入力待ちにする
    var pref_tts_wait = true
    var pref_tts_init = false
    ///= 言語パックを利用
    var pref_tts_alt = false
    ///= 言語パックの読み上げ
    var pref_tts_alttxt = ""

    ///= ＴＴＳ時刻読み上げ
    var pref_tts_alttxt_hms = ""
    ///= ＴＴＳ日付読み上げ
    var pref_tts_alttxt_date = ""
    var pref_tts_alttxt_rem = ""
    ///= TTS計算結果の出力
    var pref_tts_result = 1

    ///= 効果音ファイルの指定
    var pref_sd1_type = ""
    var pref_sd1_uri = ""
    var pref_sd2_type = ""
    var pref_sd2_uri = ""
    var pref_sd3_type = ""
    /**
     * The sd3 and sd4 type and uri fields are declared in mixed order; copy() assigns each by
     * name, so all eight type/uri pairs still reach the copy unchanged.
     */
    var pref_sd4_uri = ""
    var pref_sd3_uri = ""
    var pref_sd4_type = ""
    var pref_sd5_type = ""
    var pref_sd5_uri = ""
    var pref_sd6_type = ""
    var pref_sd6_uri = ""
    var pref_sd7_type = ""
    var pref_sd7_uri = ""
    var pref_sd8_type = ""
    var pref_sd8_uri = ""

    ///= 効果
    var pref_effect = false
    var pref_ef1_type = ""
    var pref_ef2_type = ""
    var pref_ef3_type = ""
    var pref_ef4_type = ""
    var pref_ef5_type = ""

    var pref_hist_search = ""
    ///= ＬＣＤ・表示タイプ
    var pref_hist_type = ""
    var pref_hist_list = ""
    var pref_hist_unlimit = false
    ///= ＬＣＤ・行番号の表示
    var pref_hist_linenum = false

    ///= サマリ表示
    var sum_disptype = 0
    var sum_open = false

    var pref_switch_note1 = false

    ///= ヒストリーの動作
    var pref_switch_datamode = 2

    /**
     * Defaults to -1 and is not assigned in copy(), so a copy always holds -1.
     */
    var statidx = -1

    var setstr_sel = ""
    var setstr_set = ""
    var setstr_selalt = false
    var setstr_selw = ""

    var colstr_sel = "" //= 現在値
    var colstr_set = "" //= すべて
    var pref_color = 0
    var colstr_selalt = false

    var btnstr_sel = "" //= 現在値
    var btnstr_set = "" //= すべて
    var btnstr_selalt = false


    //// 以下、widget用
    var wid_alpha = 80
    var wid_tap = true
    var wid_scale = 1f
    var wid_adjust = 0
    var wid_adjust7 = 0
    var wid_grid = false
    var wid_vibration = false

    /**
     * Comma-separated slots that, per the inline comment, repeat r, g, b and alpha for each entry;
     * by default every slot is empty, and copy() passes the whole String over as one value.
     */
    var color_pal = ",,,,,,,,,,,,,,,,,,,,,,,," //= r1,g1,b1,alpha1,r2,...
    var user_keytop = ""
    /**
     * Uses the same slash and pipe shape as the entries in btn_skey_std, with a comma-separated
     * name list before the slash.
     */
    var user_keytopsize = "DOT,2/|"
    var user_fonts_key_pos = ""


    ////// 以下、為替関係
    var pref_exch_hist = true
    /**
     * The four exchange amounts are BigDecimal, which is immutable, so when copy() shares these
     * references a later reassignment on one object never changes the other.
     */
    var pref_exch_c1 = BigDecimal.ZERO
    var pref_exch_c2 = BigDecimal.ZERO
    var pref_exch_c3 = BigDecimal.ZERO
    var pref_exch_c4 = BigDecimal.ZERO
    var pref_exch_memo1 = ""
    var pref_exch_memo2 = ""
    var pref_exch_memo3 = ""
    var pref_exch_memo4 = ""
    /**
     * pref_exch_date is the only exchange field that copy() skips, so a copy holds 0 here.
     */
    var pref_exch_date = 0
    var pref_exch_type = 0

    var pref_music = false
    /**
     * Both music strings start as the same "*01" value and are declared as explicit String.
     */
    var pref_music_mode: String = "*01"
    var pref_music_arr: String = "*01"
    var pref_music_next = true
    var pref_music_sharp = true

    ////// 以下、消費税関係
    var pref_taxchange_date = ""
    /**
     * pref_taxchange_date on the previous line is not assigned in copy() and stays "" in a copy.
     */
    var pref_tax_disp = false
    var pref_tax_country = ""
    var pref_tax_rate = BigDecimal.ZERO
    /**
     * These four initializers run for each new instance, so every constructor call, including the
     * one inside copy(), invokes DecimalUtil.N1(99) once per rate, whereas pref_tax_rate starts at
     * BigDecimal.ZERO.
     */
    var pref_tax_rate2: BigDecimal = DecimalUtil.N1(99)
    var pref_tax_rate3: BigDecimal = DecimalUtil.N1(99)
    var pref_tax_rate4: BigDecimal = DecimalUtil.N1(99)
    var pref_tax_rate5: BigDecimal = DecimalUtil.N1(99)

    var tax_opt_code = 0

    var lotd_mode = 1

    var pref_hist_use = true //= 履歴を使用
    var pref_dual_clear = false
    var pref_dual_mode = 0
    /**
     * The declaration is split over two lines, but the value is simply false.
     */
    var pref_disp_brace =
        false //= 対応括弧を表示
    var pref_use_count = true
    var pref_use_memdisp = true
    var pref_use_formdisp = true
    var calc_prev = false

    var pref_disp_format: Int = 0
    var pref_nums: Int = 0
    var pref_nModMode: Int = 0
    var pref_nModGT = false
    var pref_pct_mode: Int = 0
    var pref_k_mode: Int = 0
    var pref_line_mode: Int = 0

    var pref_csm_mode: Int = 0
    var pref_days_sel: Int = 0
    var pref_round_sel: Int = 0
    var pref_dec_sel: Int = 0
    var pref_gtans_sel: Int = 0

    ////
    var btn_numkey: Int = 0
    var btn_key = ""
    var btn_numpos: Int = 5
    var btn_minrows: Int = 3
    /**
     * Defaults to the literal "REFSTD", a separate String from the table in btn_skey_std; copy()
     * carries over both.
     */
    var btn_skey = "REFSTD"
    /**
     * Joined from literals with +, starting from "" so the whole expression is a String. The
     * result is a pipe-separated list of number/name entries, and one entry may give several names
     * separated by commas, as in "66/EQ,PENT".
     */
    var btn_skey_std =
        "" + "7/0|8/NUM1|9/NUM2|" + "10/NUM3|11/NUM4|12/NUM5|" + "13/NUM6|14/NUM7|15/NUM8|" + "16/NUM9|" + "19/PCUP|20/PCDOWN|21/PCLEFT|22/PCRIGHT|" + "56/DOT|" + "66/EQ,PENT|" + "67/BS|" + "69/MINUS|" + "76/DIV|" + "111/PESC|" + "144/0|" + "145/NUM1|146/NUM2|147/NUM3|" + "148/NUM4|149/NUM5|150/NUM6|" + "151/NUM7|152/NUM8|153/NUM9|" + "154/DIV|155/MULTI|156/MINUS|157/PLUS|" + "158/DOT|" + "160/EQ,PENT"

    var btn_skey_mode: Int = 1
    var pref_button_mode: Int = 12
    var pref_button_space = 2
    var pref_keybg_type = ""
    var pref_keybg_uri = ""
    //=背景の色とファイル
    var pref_bg_type = ""
    var pref_bg_uri = ""
    var pref_bg_mode: Int = 9
    var pref_bg_size = 100

    /**
     * Both step values are Strings ("10" and "0"), not Ints, so they must be converted before any
     * arithmetic.
     */
    var btn_downstep = "10"
    var btn_upstep = "0"
    var btn_stepbreak = true

    var pref_logotext = ""

    ////// 以下、フォント用

    var pref_fonts = ""
    var pref_fonts_key = ""
    var pref_fonts_key_size = 0
    var pref_fonts_key_pos = -1
    var pref_fonts_key_btw = true

    var pref_color_bg: Int = 0
    var pref_grow = false
    var pref_italic = false

    var pref_color_lcd1: Int = 0
    var pref_color_lcd2: Int = 0
    var pref_color_lcd3: Int = 0
    var pref_color_lcd4: Int = 0
    var pref_color_lcd5: Int = 0
    var pref_color_lcd6: Int = 0
    var pref_border_lcd6: Int = 0
    var pref_blur_lcd6: Int = 0
    var pref_color_btn11: Int = 0
    var pref_color_btn12: Int = 0
    var pref_color_btn13: Int = 0
    var pref_color_btn21: Int = 0
    var pref_color_btn22: Int = 0
    var pref_color_btn23: Int = 0
    var pref_color_btn31: Int = 0
    var pref_color_btn32: Int = 0
    var pref_color_btn33: Int = 0
    var pref_color_btn41: Int = 0
    var pref_color_btn42: Int = 0
    var pref_color_btn43: Int = 0
    var pref_color_btn51: Int = 0
    var pref_color_btn52: Int = 0
    var pref_color_btn53: Int = 0
    var pref_color_btn61: Int = 0
    var pref_color_btn62: Int = 0
    var pref_color_btn63: Int = 0
    var pref_color_btn71: Int = 0
    var pref_color_btn72: Int = 0
    var pref_color_btn73: Int = 0
    var pref_color_btn81: Int = 0
    var pref_color_btn82: Int = 0
    var pref_color_btn83: Int = 0
    /**
     * The eight fourth-column button colors default to -99 while the first three columns default
     * to 0; copy() assigns them from the source, so a copy has -99 only where the source still
     * does.
     */
    var pref_color_btn14: Int = -99
    var pref_color_btn24: Int = -99
    var pref_color_btn34: Int = -99
    var pref_color_btn44: Int = -99
    var pref_color_btn54: Int = -99
    var pref_color_btn64: Int = -99
    var pref_color_btn74: Int = -99
    var pref_color_btn84: Int = -99
    var pref_border_btn14: Int = 0
    var pref_border_btn24: Int = 0
    var pref_border_btn34: Int = 0
    var pref_border_btn44: Int = 0
    var pref_border_btn54: Int = 0
    var pref_border_btn64: Int = 0
    var pref_border_btn74: Int = 0
    var pref_border_btn84: Int = 0
    var pref_blur_btn14: Int = 0
    var pref_blur_btn24: Int = 0
    var pref_blur_btn34: Int = 0
    var pref_blur_btn44: Int = 0
    var pref_blur_btn54: Int = 0
    var pref_blur_btn64: Int = 0
    var pref_blur_btn74: Int = 0
    var pref_blur_btn84: Int = 0
    var pref_pic_btn1 = "KEY_00"
    var pref_pic_btn2 = "KEY_10"
    var pref_pic_btn3 = "KEY_20"
    var pref_pic_btn4 = "KEY_30"
    var pref_pic_btn5 = "KEY_30"
    var pref_pic_btn6 = "KEY_40"
    var pref_pic_btn7 = "KEY_50"
    var pref_pic_btn8 = "KEY_60"
    var pref_color_lcd_ng: Int = 0
    var pref_bcolor_lcd_ng: Int = 0
    var pref_border_lcd_ng: Int = 0
    var pref_blur_lcd_ng: Int = 0
    var pref_color_lcd_ed: Int = 0
    var pref_bcolor_lcd_ed: Int = 0
    var pref_border_lcd_ed: Int = 0
    var pref_blur_lcd_ed: Int = 0
    var pref_color_lcd_pr: Int = 0
    var pref_bcolor_lcd_pr: Int = 0
    var pref_border_lcd_pr: Int = 0
    var pref_blur_lcd_pr: Int = 0
    /**
     * Written as negative hex literals because Kotlin types a hex literal above Int.MAX_VALUE as
     * Long; an Int with its top bit set has to be written this way.
     */
    var fsc_stat_color: Int = -0x1000000
    var fsc_navi_color: Int = -0x40405

    var led_bg_alpha: Int = 0

    /**
     * Builds a fresh PrefInfo and assigns most properties from this one. It is not a full clone.
     * The support fields, pref_uguid, the four Long counters, pref_item_01, pref_perm_01, every
     * update flag, show_count_mem, vercheck_date, both stamps, the four menu use counts, statidx,
     * pref_exch_date and pref_taxchange_date all keep their initializer values. A property added
     * to the class must also be added here, or copies will quietly hold its default.
     */
    fun copy(): PrefInfo {
        // Starting from the constructor means each property not reassigned below already holds its
        // declared initial value, which is why the skipped properties end up at defaults in the
        // copy.
        val h = PrefInfo()
        // Each line copies a primitive value or a reference; String and BigDecimal fields end up
        // pointing at the same immutable objects as the source, so only reassignment can make them
        // differ later.
        h.quit_noconfirm = this.quit_noconfirm
        h.pref_lang = this.pref_lang

        h.pref_menu_done = this.pref_menu_done
        h.pref_menu_done2 = this.pref_menu_done2
        h.pref_9menu_done = this.pref_9menu_done
        h.pref_tutorial_done = this.pref_tutorial_done
        h.app_intro = this.app_intro
        h.app_intro_page = this.app_intro_page
        h.pref_guide_done = this.pref_guide_done
        h.pref_exch_auto = this.pref_exch_auto
        h.vercheck = this.vercheck
        h.nAutoRevWait = this.nAutoRevWait

        h.pref_keep_theme = this.pref_keep_theme
        h.pref_keep_font = this.pref_keep_font
        h.pref_thumb_sel = this.pref_thumb_sel
        h.pref_thumb_cs = this.pref_thumb_cs
        h.pref_thumb_anim = this.pref_thumb_anim
        h.pref_swipe_bs = this.pref_swipe_bs
        h.pref_wake_lock = this.pref_wake_lock
        h.pref_save_state = this.pref_save_state
        h.pref_use_cache = this.pref_use_cache
        h.pref_use_fcache = this.pref_use_fcache
        h.pref_hw_accel = this.pref_hw_accel
        h.pref_boom_menu = this.pref_boom_menu
        h.pref_9menu_prev = this.pref_9menu_prev
        h.pref_use_ez = this.pref_use_ez

        h.pref_menu_guide = this.pref_menu_guide
        h.pref_boom_skey = this.pref_boom_skey
        h.pref_share_button = this.pref_share_button
        h.pref_share_size = this.pref_share_size
        h.pref_size_disable = this.pref_size_disable
        h.pref_size_lock = this.pref_size_lock

        h.fsc_rotate = this.fsc_rotate
        h.fsc_fullscreen = this.fsc_fullscreen
        h.fsc_hide_stat = this.fsc_hide_stat
        h.fsc_hide_navi = this.fsc_hide_navi
        h.fsc_stat_colset = this.fsc_stat_colset
        h.fsc_navi_colset = this.fsc_navi_colset

        h.htSize = this.htSize
        h.htSizeL = this.htSizeL
        h.speedscale = this.speedscale
        h.speedscale_auto = this.speedscale_auto
        h.speedscale_mem = this.speedscale_mem
        h.pref_vibration = this.pref_vibration
        h.pref_viblen = this.pref_viblen
        h.pref_vibstr = this.pref_vibstr
        h.pref_sound = this.pref_sound
        h.pref_soundout = this.pref_soundout
        h.pref_tts = this.pref_tts
        h.pref_tts_rate = this.pref_tts_rate
        h.pref_tts_pitch = this.pref_tts_pitch
        h.pref_ttsmode1 = this.pref_ttsmode1
        h.pref_ttsmode2 = this.pref_ttsmode2
        h.pref_ttsmode3 = this.pref_ttsmode3
        h.pref_tts_wait = this.pref_tts_wait
        h.pref_tts_init = this.pref_tts_init
        h.pref_tts_alt = this.pref_tts_alt
        h.pref_tts_alttxt = this.pref_tts_alttxt
        h.pref_tts_alttxt_hms = this.pref_tts_alttxt_hms
        h.pref_tts_alttxt_date = this.pref_tts_alttxt_date
        h.pref_tts_alttxt_rem = this.pref_tts_alttxt_rem
        h.pref_tts_result = this.pref_tts_result
        h.pref_sd1_type = this.pref_sd1_type
        h.pref_sd1_uri = this.pref_sd1_uri
        h.pref_sd2_type = this.pref_sd2_type
        h.pref_sd2_uri = this.pref_sd2_uri
        h.pref_sd3_type = this.pref_sd3_type
        // sd4_uri is assigned before sd3_uri to match the declaration order; the assignments are
        // independent, so their order does not change the result.
        h.pref_sd4_uri = this.pref_sd4_uri
        h.pref_sd3_uri = this.pref_sd3_uri
        h.pref_sd4_type = this.pref_sd4_type
        h.pref_sd5_type = this.pref_sd5_type
        h.pref_sd5_uri = this.pref_sd5_uri
        h.pref_sd6_type = this.pref_sd6_type
        h.pref_sd6_uri = this.pref_sd6_uri
        h.pref_sd7_type = this.pref_sd7_type
        h.pref_sd7_uri = this.pref_sd7_uri
        h.pref_sd8_type = this.pref_sd8_type
        h.pref_sd8_uri = this.pref_sd8_uri
        h.pref_effect = this.pref_effect
        h.pref_ef1_type = this.pref_ef1_type
        h.pref_ef2_type = this.pref_ef2_type
        h.pref_ef3_type = this.pref_ef3_type
        h.pref_ef4_type = this.pref_ef4_type
        h.pref_ef5_type = this.pref_ef5_type
        h.pref_hist_search = this.pref_hist_search
        h.pref_hist_type = this.pref_hist_type
        h.pref_hist_list = this.pref_hist_list
        h.pref_hist_unlimit = this.pref_hist_unlimit
        h.pref_hist_linenum = this.pref_hist_linenum
        h.sum_disptype = this.sum_disptype
        h.sum_open = this.sum_open
        h.pref_switch_note1 = this.pref_switch_note1
        h.pref_switch_datamode = this.pref_switch_datamode
        h.pref_switch_menuclose = this.pref_switch_menuclose

        h.setstr_sel = this.setstr_sel
        h.setstr_selalt = this.setstr_selalt
        h.setstr_set = this.setstr_set
        h.setstr_selw = this.setstr_selw

        h.colstr_sel = this.colstr_sel
        h.colstr_selalt = this.colstr_selalt
        h.colstr_set = this.colstr_set
        h.pref_color = this.pref_color

        h.btnstr_sel = this.btnstr_sel
        h.btnstr_selalt = this.btnstr_selalt
        h.btnstr_set = this.btnstr_set

        h.wid_alpha = this.wid_alpha
        h.wid_adjust = this.wid_adjust
        h.wid_adjust7 = this.wid_adjust7
        h.wid_grid = this.wid_grid
        h.wid_vibration = this.wid_vibration
        h.wid_tap = this.wid_tap
        h.wid_scale = this.wid_scale
        h.color_pal = this.color_pal
        h.user_keytop = this.user_keytop
        h.user_keytopsize = this.user_keytopsize
        h.user_fonts_key_pos = this.user_fonts_key_pos

        h.pref_exch_hist = this.pref_exch_hist
        h.pref_exch_c1 = this.pref_exch_c1
        h.pref_exch_c2 = this.pref_exch_c2
        h.pref_exch_c3 = this.pref_exch_c3
        h.pref_exch_c4 = this.pref_exch_c4

        h.pref_exch_memo1 = this.pref_exch_memo1
        h.pref_exch_memo2 = this.pref_exch_memo2
        h.pref_exch_memo3 = this.pref_exch_memo3
        h.pref_exch_memo4 = this.pref_exch_memo4
        h.pref_exch_type = this.pref_exch_type

        h.pref_music = this.pref_music
        h.pref_music_mode = this.pref_music_mode
        h.pref_music_arr = this.pref_music_arr
        h.pref_music_next = this.pref_music_next
        h.pref_music_sharp = this.pref_music_sharp

        h.pref_tax_disp = this.pref_tax_disp
        h.pref_tax_country = this.pref_tax_country
        h.pref_tax_rate = this.pref_tax_rate
        h.pref_tax_rate2 = this.pref_tax_rate2
        h.pref_tax_rate3 = this.pref_tax_rate3
        h.pref_tax_rate4 = this.pref_tax_rate4
        h.pref_tax_rate5 = this.pref_tax_rate5
        h.tax_opt_code = this.tax_opt_code

        h.lotd_mode = this.lotd_mode
        h.pref_hist_use = this.pref_hist_use
        h.pref_dual_clear = this.pref_dual_clear
        h.pref_dual_mode = this.pref_dual_mode
        h.pref_disp_brace = this.pref_disp_brace
        h.pref_use_count = this.pref_use_count
        h.pref_use_memdisp = this.pref_use_memdisp
        h.pref_use_formdisp = this.pref_use_formdisp
        h.calc_prev = this.calc_prev

        // From here the right-hand sides drop this., which in Kotlin still reads this instance's
        // property because no local shares the name, so the result is the same as the explicit
        // form above.
        h.pref_disp_format = pref_disp_format
        h.pref_nums = pref_nums
        h.pref_nModMode = pref_nModMode
        h.pref_nModGT = pref_nModGT
        h.pref_pct_mode = pref_pct_mode

        h.pref_k_mode = pref_k_mode
        h.pref_line_mode = pref_line_mode
        h.pref_csm_mode = pref_csm_mode
        h.pref_days_sel = pref_days_sel
        h.pref_round_sel = pref_round_sel
        h.pref_dec_sel = pref_dec_sel
        h.pref_gtans_sel = pref_gtans_sel
        h.btn_numkey = btn_numkey
        h.btn_key = this.btn_key
        h.btn_skey = this.btn_skey
        // The key table is copied too, so a copy keeps a changed table instead of falling back to
        // the built-in default string.
        h.btn_skey_std = this.btn_skey_std
        h.btn_skey_mode = this.btn_skey_mode
        h.btn_numpos = this.btn_numpos
        h.btn_minrows = this.btn_minrows

        h.pref_button_mode = this.pref_button_mode
        h.pref_button_space = this.pref_button_space

        h.pref_keybg_type = this.pref_keybg_type
        h.pref_keybg_uri = this.pref_keybg_uri
        h.pref_bg_type = this.pref_bg_type
        h.pref_bg_uri = this.pref_bg_uri
        h.pref_bg_mode = this.pref_bg_mode
        h.pref_bg_size = this.pref_bg_size
        h.btn_downstep = this.btn_downstep
        h.btn_upstep = this.btn_upstep
        h.btn_stepbreak = this.btn_stepbreak

        h.pref_logotext = this.pref_logotext

        h.pref_fonts = this.pref_fonts
        h.pref_fonts_key = this.pref_fonts_key
        h.pref_fonts_key_size = this.pref_fonts_key_size
        h.pref_fonts_key_pos = this.pref_fonts_key_pos
        h.pref_fonts_key_btw = this.pref_fonts_key_btw

        h.pref_color_bg = this.pref_color_bg
        h.pref_grow = this.pref_grow
        h.pref_italic = this.pref_italic

        h.pref_color_lcd1 = this.pref_color_lcd1
        h.pref_color_lcd2 = this.pref_color_lcd2
        h.pref_color_lcd3 = this.pref_color_lcd3
        h.pref_color_lcd4 = this.pref_color_lcd4
        h.pref_color_lcd5 = this.pref_color_lcd5
        h.pref_color_lcd6 = this.pref_color_lcd6
        h.pref_border_lcd6 = this.pref_border_lcd6
        h.pref_blur_lcd6 = this.pref_blur_lcd6

        h.pref_color_btn11 = this.pref_color_btn11
        h.pref_color_btn12 = this.pref_color_btn12
        h.pref_color_btn13 = this.pref_color_btn13
        h.pref_color_btn21 = this.pref_color_btn21
        h.pref_color_btn22 = this.pref_color_btn22
        h.pref_color_btn23 = this.pref_color_btn23
        h.pref_color_btn31 = this.pref_color_btn31
        h.pref_color_btn32 = this.pref_color_btn32
        h.pref_color_btn33 = this.pref_color_btn33
        h.pref_color_btn41 = this.pref_color_btn41
        h.pref_color_btn42 = this.pref_color_btn42
        h.pref_color_btn43 = this.pref_color_btn43
        h.pref_color_btn51 = this.pref_color_btn51
        h.pref_color_btn52 = this.pref_color_btn52
        h.pref_color_btn53 = this.pref_color_btn53
        h.pref_color_btn61 = this.pref_color_btn61
        h.pref_color_btn62 = this.pref_color_btn62
        h.pref_color_btn63 = this.pref_color_btn63
        h.pref_color_btn71 = this.pref_color_btn71
        h.pref_color_btn72 = this.pref_color_btn72
        h.pref_color_btn73 = this.pref_color_btn73
        h.pref_color_btn81 = this.pref_color_btn81
        h.pref_color_btn82 = this.pref_color_btn82
        h.pref_color_btn83 = this.pref_color_btn83

        h.pref_color_btn14 = this.pref_color_btn14
        h.pref_color_btn24 = this.pref_color_btn24
        h.pref_color_btn34 = this.pref_color_btn34
        h.pref_color_btn44 = this.pref_color_btn44
        h.pref_color_btn54 = this.pref_color_btn54
        h.pref_color_btn64 = this.pref_color_btn64
        h.pref_color_btn74 = this.pref_color_btn74
        h.pref_color_btn84 = this.pref_color_btn84

        h.pref_border_btn14 = this.pref_border_btn14
        h.pref_border_btn24 = this.pref_border_btn24
        h.pref_border_btn34 = this.pref_border_btn34
        h.pref_border_btn44 = this.pref_border_btn44
        h.pref_border_btn54 = this.pref_border_btn54
        h.pref_border_btn64 = this.pref_border_btn64
        h.pref_border_btn74 = this.pref_border_btn74
        h.pref_border_btn84 = this.pref_border_btn84
        h.pref_blur_btn14 = this.pref_blur_btn14
        h.pref_blur_btn24 = this.pref_blur_btn24
        h.pref_blur_btn34 = this.pref_blur_btn34
        h.pref_blur_btn44 = this.pref_blur_btn44
        h.pref_blur_btn54 = this.pref_blur_btn54
        h.pref_blur_btn64 = this.pref_blur_btn64
        h.pref_blur_btn74 = this.pref_blur_btn74
        h.pref_blur_btn84 = this.pref_blur_btn84

        h.pref_pic_btn1 = this.pref_pic_btn1
        h.pref_pic_btn2 = this.pref_pic_btn2
        h.pref_pic_btn3 = this.pref_pic_btn3
        h.pref_pic_btn4 = this.pref_pic_btn4
        h.pref_pic_btn5 = this.pref_pic_btn5
        h.pref_pic_btn6 = this.pref_pic_btn6
        h.pref_pic_btn7 = this.pref_pic_btn7
        h.pref_pic_btn8 = this.pref_pic_btn8

        h.pref_color_lcd_ng = this.pref_color_lcd_ng
        h.pref_bcolor_lcd_ng = this.pref_bcolor_lcd_ng
        h.pref_border_lcd_ng = this.pref_border_lcd_ng
        h.pref_blur_lcd_ng = this.pref_blur_lcd_ng

        h.pref_color_lcd_ed = this.pref_color_lcd_ed
        h.pref_bcolor_lcd_ed = this.pref_bcolor_lcd_ed
        h.pref_border_lcd_ed = this.pref_border_lcd_ed
        h.pref_blur_lcd_ed = this.pref_blur_lcd_ed

        h.pref_color_lcd_pr = this.pref_color_lcd_pr
        h.pref_bcolor_lcd_pr = this.pref_bcolor_lcd_pr
        h.pref_border_lcd_pr = this.pref_border_lcd_pr
        h.pref_blur_lcd_pr = this.pref_blur_lcd_pr

        h.fsc_stat_color = this.fsc_stat_color
        h.fsc_navi_color = this.fsc_navi_color

        h.led_bg_alpha = this.led_bg_alpha

        // The returned object is separate from the source: every property is a primitive, String
        // or BigDecimal, so changing a property on one of them never shows through on the other.
        return h
    }
}
