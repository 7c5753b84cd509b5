/*
 * Holds one calculator appearance setting as a mutable object of plain Int, Boolean and String
 * properties, each with an initializer, so a bare ColorSet() is usable as is. The Jackson
 * annotation lets JSON with extra keys bind to it; properties absent from the JSON keep their
 * initializer values, because the class has only a no-arg constructor and mutable properties.
 * setValuesOld overwrites a fixed group of properties in one call from named parameters whose
 * defaults repeat those initializers. copy builds a fresh instance and moves properties over one
 * by one, including id and vorder, which setValuesOld does not touch.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * With ignoreUnknown = true, Jackson skips any JSON key that has no matching property instead of
 * throwing during deserialization, so data carrying extra keys still loads into this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ColorSet{
    /**
     * Null until something assigns it: neither the initializer nor setValuesOld gives it a value,
     * so only direct assignment, deserialization or copy sets it.
     */
    var id:Int? = null

    /**
     * Starts at 0; setValuesOld leaves it as it is, while copy moves it to the new instance.
     */
    var vorder = 0

    // ① .カラーセットの形状
    var pref_color_name:     String = ""     // カラー設定名（設定画面の一覧用）
    var pref_color_dispname: String = ""     // カラー設定名（設定画面の一覧用）
    var pref_color_alt       = false        // 電卓の背景色とMAG画面の背景色の組み合わせ選択
    var pref_showmenu        = false        // Activityのメニューバーの表示有無 (default=非表示)
    var pref_button_mode     = 9            // ボタンの形状（電卓）1～7,8 = 丸形
    var pref_button_space    = 2            // スペースの有り無し（電卓ボタン間の狭い/広い）

    // 背景設定
    var pref_keybg           = ""           // 電卓(テンキー)の背景カラー/アセット画像/URI
    /**
     * Starts empty like pref_keybg; setValuesOld and copy each move the two as a pair, and the
     * same holds for pref_bg and pref_bg_uri below.
     */
    var pref_keybg_uri       = ""
    var pref_bg              = ""           // Activity全体の背景カラー/アセット画像/URI
    var pref_bg_uri          = ""
    var pref_bg_mode         = 0            // 背景画像の表示モード 0:統合 1:分離
    /**
     * Nothing in this class enforces the 0-100 range in the note; setValuesOld and copy store
     * whatever Int they are given, including negatives or values above 100.
     */
    var pref_bg_size         = 100          // 背景画像の拡大率(0-100)

    // 電卓画面(全体)
    var btn_downstep         = "10"         // 下位の輝度調整値(Button下降値)
    var btn_upstep           = "0"          // 上位輝度調整値(Button上昇値)
    var btn_stepbreak        = true         // 他の色をUPさせた場合の上位輝度調整ステップ有効/無効

    // データ表示LCD画面
    var pref_fonts           = "OCRB2"      // フォント種別 Zekton、DigitalDream、７Segment、OCRB、８bit、Johoron、Avdax、Squadaone
    var pref_fonts_key       = "ZEKTON"     // キーフォント種別 Zekton、DigitalDream、７Segment、OCRB、８bit、Johoron、Avdax、Squadaone
    var pref_fonts_key_size  = 0            // ボタンテキストのフォントサイズ
    var pref_fonts_key_pos   = -1           // ボタンテキストの表示位置 0:右上,1:中央,-1 default:左下
    var pref_color_bg        = 0            // 電卓(MAG)部分全体の背景
    var pref_grow            = false        // カブトの表示有無
    var pref_italic          = false        // フォント傾斜の有無

    // LCDカラー
    var pref_color_lcd1      = 0            // 待機時文字色
    var pref_color_lcd2      = 0            // オーバーフロー文字色
    var pref_color_lcd3      = 0            // エラー時文字色
    var pref_color_lcd4      = 0            // キーボード文字色
    var pref_color_lcd5      = 0            // メモリー仕様状態仕様色
    /**
     * Unlike the border and blur values beside it, this starts at -99, and the matching
     * setValuesOld parameter also defaults to -99, so a call that omits it restores -99 rather
     * than 0.
     */
    var pref_color_lcd6      = -99          // 派生ボタンテキスト色（MAG画面）
    var pref_border_lcd6     = 0            // 派生ボタンテキスト枠色（MAG画面）
    var pref_blur_lcd6       = 0            // 派生ボタンテキストぼかし（MAG画面）

    // 電卓カラーパレットテスト
    var pref_color_btn11     = 0            // 電卓ボタンＡ色
    var pref_color_btn12     = 0            // 電卓ボタンＡ色(上位)
    var pref_color_btn13     = 0            // 電卓ボタンＡ色(下位)
    var pref_color_btn21     = 0            // 電卓ボタンＢ色
    var pref_color_btn22     = 0            // 電卓ボタンＢ色(上位)
    var pref_color_btn23     = 0            // 電卓ボタンＢ色(下位)
    var pref_color_btn31     = 0            // 電卓ボタンＣ色
    var pref_color_btn32     = 0            // 電卓ボタンＣ色(上位)
    var pref_color_btn33     = 0            // 電卓ボタンＣ色(下位)
    var pref_color_btn41     = 0            // 電卓ボタンＤ色
    var pref_color_btn42     = 0            // 電卓ボタンＤ色(上位)
    var pref_color_btn43     = 0            // 電卓ボタンＤ色(下位)
    var pref_color_btn51     = 0            // 電卓ボタンＥ色
    var pref_color_btn52     = 0            // 電卓ボタンＥ色(上位)
    var pref_color_btn53     = 0            // 電卓ボタンＥ色(下位)
    var pref_color_btn61     = 0            // 電卓ボタンＦ色
    var pref_color_btn62     = 0            // 電卓ボタンＦ色(上位)
    var pref_color_btn63     = 0            // 電卓ボタンＦ色(下位)
    var pref_color_btn71     = 0            // 電卓ボタンＧ色
    var pref_color_btn72     = 0            // 電卓ボタンＧ色(上位)
    var pref_color_btn73     = 0            // 電卓ボタンＧ色(下位)
    var pref_color_btn81     = 0            // 電卓ボタンＨ色
    var pref_color_btn82     = 0            // 電卓ボタンＨ色(上位)
    var pref_color_btn83     = 0            // 電卓ボタンＨ色(下位)
    // 電卓ボタンテキストテスト （MAG画面）
    var pref_color_btn14     = -99          // 電卓ボタンテキストA色
    var pref_color_btn24     = -99          // 電卓ボタンテキストB色
    var pref_color_btn34     = -99          // 電卓ボタンテキストC色
    var pref_color_btn44     = -99          // 電卓ボタンテキストD色
    var pref_color_btn54     = -99          // 電卓ボタンテキストE色
    var pref_color_btn64     = -99          // 電卓ボタンテキストF色
    var pref_color_btn74     = -99          // 電卓ボタンテキストG色
    var pref_color_btn84     = -99          // 電卓ボタンテキストH色
    // MAG画面 ボタン枠色
    var pref_border_btn14    = 0            // 電卓ボタンテキスト枠A色
    var pref_border_btn24    = 0            // 電卓ボタンテキスト枠B色
    var pref_border_btn34    = 0            // 電卓ボタンテキスト枠C色
    var pref_border_btn44    = 0            // 電卓ボタンテキスト枠D色
    var pref_border_btn54    = 0            // 電卓ボタンテキスト枠E色
    var pref_border_btn64    = 0            // 電卓ボタンテキスト枠F色
    var pref_border_btn74    = 0            // 電卓ボタンテキスト枠G色
    var pref_border_btn84    = 0            // 電卓ボタンテキスト枠H色
    // MAG画面 ボタンのぼかし
    var pref_blur_btn14      = 0            // 電卓ボタンテキストA色ぼかし
    var pref_blur_btn24      = 0            // 電卓ボタンテキストB色ぼかし
    var pref_blur_btn34      = 0            // 電卓ボタンテキストC色ぼかし
    var pref_blur_btn44      = 0            // 電卓ボタンテキストD色ぼかし
    var pref_blur_btn54      = 0            // 電卓ボタンテキストE色ぼかし
    var pref_blur_btn64      = 0            // 電卓ボタンテキストF色ぼかし
    var pref_blur_btn74      = 0            // 電卓ボタンテキストG色ぼかし
    var pref_blur_btn84      = 0            // 電卓ボタンテキストH色ぼかし

    // 電卓ボタン画像
    var pref_pic_btn1        = ""        // 丸形の背景画像1
    var pref_pic_btn2        = ""        // 丸形の背景画像2
    var pref_pic_btn3        = ""        // 丸形の背景画像3
    var pref_pic_btn4        = ""        // 丸形の背景画像4
    var pref_pic_btn5        = ""        // 丸形の背景画像5
    var pref_pic_btn6        = ""        // 丸形の背景画像6
    var pref_pic_btn7        = ""        // 丸形の背景画像7
    var pref_pic_btn8        = ""        // 丸形の背景画像8

    // LEDカラー
    var pref_color_lcd_ng    = 0        // 通常文字色(NG)
    var pref_bcolor_lcd_ng   = 0        // 通常文字枠影色(NG)
    var pref_border_lcd_ng   = 0        // 通常枠線色(NG)
    var pref_blur_lcd_ng     = 0        // 通常ぼかし(NG)

    var pref_color_lcd_ed    = 0        // 編集文字色(Editable)
    var pref_bcolor_lcd_ed   = 0        // 編集文字枠影色(Editable)
    var pref_border_lcd_ed   = 0        // 編集枠線色(Editable)
    var pref_blur_lcd_ed     = 0        // 編集ぼかし(Editable)

    var pref_color_lcd_pr    = 0        // 常駐文字色(Permanent)
    var pref_bcolor_lcd_pr   = 0        // 常駐文字枠影色(Permanent)
    var pref_border_lcd_pr   = 0        // 常駐枠線色(Permanent)
    var pref_blur_lcd_pr     = 0        // 常駐ぼかし(Permanent)

    // 通知バーのカラー
    var fsc_stat_color       = -16777216
    var fsc_navi_color       = -263173

    /**
     * Starts at 0 with no range check; setValuesOld and copy pass it through unchanged.
     */
    var led_bg_alpha = 0

    /**
     * Every parameter has a default that repeats the matching property initializer, so a
     * named-argument call resets each omitted property instead of keeping its current value. For
     * example, after setValuesOld(pref_color_name = "x"), pref_button_mode is 9 and pref_bg_size
     * is 100, whatever they held before. id, vorder and the three btn_ step values are not
     * parameters, so the call never changes them.
     */
    fun setValuesOld(pref_color_name:     String = "",
                     pref_color_dispname: String = "",
                     pref_color_alt:      Boolean    = false,
                     pref_showmenu:       Boolean = false,
                     pref_button_mode:    Int     = 9,
                     pref_button_space:   Int     = 2,
                     pref_keybg:          String = "",
                     pref_keybg_uri:      String = "",
                     pref_bg:             String = "",
                     pref_bg_uri:         String = "",
                     pref_bg_mode:        Int     = 0,
                     pref_bg_size:        Int     = 100,
                     pref_grow:           Boolean    = false,
                     pref_color_bg:       Int     = 0,
                     pref_color_lcd1:     Int     = 0,
                     pref_color_lcd2:     Int     = 0,
                     pref_color_lcd3:     Int     = 0,
                     pref_color_lcd4:     Int     = 0,
                     pref_color_lcd5:     Int     = 0,
                     pref_color_btn11:    Int     = 0,
                     pref_color_btn12:    Int     = 0,
                     pref_color_btn13:    Int     = 0,
                     pref_color_btn21:    Int     = 0,
                     pref_color_btn22:    Int     = 0,
                     pref_color_btn23:    Int     = 0,
                     pref_color_btn31:    Int     = 0,
                     pref_color_btn32:    Int     = 0,
                     pref_color_btn33:    Int     = 0,
                     pref_color_btn41:    Int     = 0,
                     pref_color_btn42:    Int     = 0,
                     pref_color_btn43:    Int     = 0,
                     pref_color_btn51:    Int     = 0,
                     pref_color_btn52:    Int     = 0,
                     pref_color_btn53:    Int     = 0,
                     pref_color_btn61:    Int     = 0,
                     pref_color_btn62:    Int     = 0,
                     pref_color_btn63:    Int     = 0,
                     pref_color_btn71:    Int     = 0,
                     pref_color_btn72:    Int     = 0,
                     pref_color_btn73:    Int     = 0,
                     pref_color_btn81:    Int     = 0,
                     pref_color_btn82:    Int     = 0,
                     pref_color_btn83:    Int     = 0,
                     pref_color_btn14:    Int     = -99,
                     pref_color_btn24:    Int     = -99,
                     pref_color_btn34:    Int     = -99,
                     pref_color_btn44:    Int     = -99,
                     pref_color_btn54:    Int     = -99,
                     pref_color_btn64:    Int     = -99,
                     pref_color_btn74:    Int     = -99,
                     pref_color_btn84:    Int     = -99,
                     pref_border_btn14:   Int     = 0,
                     pref_border_btn24:   Int     = 0,
                     pref_border_btn34:   Int     = 0,
                     pref_border_btn44:   Int     = 0,
                     pref_border_btn54:   Int     = 0,
                     pref_border_btn64:   Int     = 0,
                     pref_border_btn74:   Int     = 0,
                     pref_border_btn84:   Int     = 0,
                     pref_color_lcd6:     Int     = -99,
                     pref_border_lcd6:    Int     = 0,
                     pref_blur_btn14:     Int     = 0,
                     pref_blur_btn24:     Int     = 0,
                     pref_blur_btn34:     Int     = 0,
                     pref_blur_btn44:     Int     = 0,
                     pref_blur_btn54:     Int     = 0,
                     pref_blur_btn64:     Int     = 0,
                     pref_blur_btn74:     Int     = 0,
                     pref_blur_btn84:     Int     = 0,
                     pref_blur_lcd6:      Int     = 0,
                     pref_pic_btn1:       String = "",
                     pref_pic_btn2:       String = "",
                     pref_pic_btn3:       String = "",
                     pref_pic_btn4:       String = "",
                     pref_pic_btn5:       String = "",
                     pref_pic_btn6:       String = "",
                     pref_pic_btn7:       String = "",
                     pref_pic_btn8:       String = "",
                     pref_color_lcd_ng:   Int    = 0,
                     pref_bcolor_lcd_ng:  Int    = 0,
                     pref_border_lcd_ng:  Int    = 0,
                     pref_blur_lcd_ng:    Int    = 0,
                     pref_color_lcd_ed:   Int    = 0,
                     pref_bcolor_lcd_ed:  Int    = 0,
                     pref_border_lcd_ed:  Int    = 0,
                     pref_blur_lcd_ed:    Int    = 0,
                     fsc_stat_color:      Int    = -16777216,
                     fsc_navi_color:      Int    = -263173,
                     led_bg_alpha:        Int    = 0,
                     pref_fonts:          String = "OCRB2",
                     pref_fonts_key:      String = "ZEKTON",
                     pref_fonts_key_size: Int    = 0,
                     pref_fonts_key_pos:  Int    = -1,
                     pref_italic:         Boolean= false
    ){
        // Each parameter shadows the property of the same name, so the this. qualifier is what
        // makes the line write the property. Without it the name would refer to the read-only
        // parameter, and the line would not compile.
        this.pref_color_name     = pref_color_name
        this.pref_color_dispname = pref_color_dispname
        this.pref_color_alt      = pref_color_alt
        this.pref_showmenu       = pref_showmenu
        this.pref_button_mode    = pref_button_mode
        this.pref_button_space   = pref_button_space
        this.pref_keybg          = pref_keybg
        this.pref_keybg_uri      = pref_keybg_uri
        this.pref_bg             = pref_bg
        this.pref_bg_uri         = pref_bg_uri
        this.pref_bg_mode        = pref_bg_mode
        this.pref_bg_size        = pref_bg_size
        // The assignments set properties only from parameters and none reads another property, so
        // reordering these lines does not change the result.
        this.pref_grow           = pref_grow
        this.pref_color_bg       = pref_color_bg
        this.pref_color_lcd1     = pref_color_lcd1
        this.pref_color_lcd2     = pref_color_lcd2
        this.pref_color_lcd3     = pref_color_lcd3
        this.pref_color_lcd4     = pref_color_lcd4
        this.pref_color_lcd5     = pref_color_lcd5
        this.pref_color_btn11    = pref_color_btn11
        this.pref_color_btn12    = pref_color_btn12
        this.pref_color_btn13    = pref_color_btn13
        this.pref_color_btn21    = pref_color_btn21
        this.pref_color_btn22    = pref_color_btn22
        this.pref_color_btn23    = pref_color_btn23
        this.pref_color_btn31    = pref_color_btn31
        this.pref_color_btn32    = pref_color_btn32
        this.pref_color_btn33    = pref_color_btn33
        this.pref_color_btn41    = pref_color_btn41
        this.pref_color_btn42    = pref_color_btn42
        this.pref_color_btn43    = pref_color_btn43
        this.pref_color_btn51    = pref_color_btn51
        this.pref_color_btn52    = pref_color_btn52
        this.pref_color_btn53    = pref_color_btn53
        this.pref_color_btn61    = pref_color_btn61
        this.pref_color_btn62    = pref_color_btn62
        this.pref_color_btn63    = pref_color_btn63
        this.pref_color_btn71    = pref_color_btn71
        this.pref_color_btn72    = pref_color_btn72
        this.pref_color_btn73    = pref_color_btn73
        this.pref_color_btn81    = pref_color_btn81
        this.pref_color_btn82    = pref_color_btn82
        this.pref_color_btn83    = pref_color_btn83

        // The text colors with units digit 4 come next, then their borders; their parameter
        // defaults are -99 and 0, which match the initializers.
        this.pref_color_btn14    = pref_color_btn14
        this.pref_color_btn24    = pref_color_btn24
        this.pref_color_btn34    = pref_color_btn34
        this.pref_color_btn44    = pref_color_btn44
        this.pref_color_btn54    = pref_color_btn54
        this.pref_color_btn64    = pref_color_btn64
        this.pref_color_btn74    = pref_color_btn74
        this.pref_color_btn84    = pref_color_btn84
        this.pref_border_btn14   = pref_border_btn14
        this.pref_border_btn24   = pref_border_btn24
        this.pref_border_btn34   = pref_border_btn34
        this.pref_border_btn44   = pref_border_btn44
        this.pref_border_btn54   = pref_border_btn54
        this.pref_border_btn64   = pref_border_btn64
        this.pref_border_btn74   = pref_border_btn74
        this.pref_border_btn84   = pref_border_btn84
        // The MAG-screen derived text color, its border and its blur are set between the button
        // groups here, though the properties are declared in the LCD section; order does not
        // matter because each line is independent.
        this.pref_color_lcd6     = pref_color_lcd6
        this.pref_border_lcd6    = pref_border_lcd6
        this.pref_blur_btn14     = pref_blur_btn14
        this.pref_blur_btn24     = pref_blur_btn24
        this.pref_blur_btn34     = pref_blur_btn34
        this.pref_blur_btn44     = pref_blur_btn44
        this.pref_blur_btn54     = pref_blur_btn54
        this.pref_blur_btn64     = pref_blur_btn64
        this.pref_blur_btn74     = pref_blur_btn74
        this.pref_blur_btn84     = pref_blur_btn84
        this.pref_blur_lcd6      = pref_blur_lcd6

        // Button image Strings are stored exactly as passed, and an omitted argument resets each
        // one to an empty String.
        this.pref_pic_btn1       = pref_pic_btn1
        this.pref_pic_btn2       = pref_pic_btn2
        this.pref_pic_btn3       = pref_pic_btn3
        this.pref_pic_btn4       = pref_pic_btn4
        this.pref_pic_btn5       = pref_pic_btn5
        this.pref_pic_btn6       = pref_pic_btn6
        this.pref_pic_btn7       = pref_pic_btn7
        this.pref_pic_btn8       = pref_pic_btn8
        // The ng and ed LED groups are set from their parameters, four values each, in the same
        // color, shadow, border, blur order as the declarations.
        this.pref_color_lcd_ng   = pref_color_lcd_ng
        this.pref_bcolor_lcd_ng  = pref_bcolor_lcd_ng
        this.pref_border_lcd_ng  = pref_border_lcd_ng
        this.pref_blur_lcd_ng    = pref_blur_lcd_ng
        this.pref_color_lcd_ed   = pref_color_lcd_ed
        this.pref_bcolor_lcd_ed  = pref_bcolor_lcd_ed
        this.pref_border_lcd_ed  = pref_border_lcd_ed
        this.pref_blur_lcd_ed    = pref_blur_lcd_ed

        this.pref_color_lcd_pr   = pref_color_lcd_pr
        this.pref_bcolor_lcd_pr  = pref_bcolor_lcd_pr
        this.pref_border_lcd_pr  = pref_border_lcd_pr
        this.pref_blur_lcd_pr    = pref_blur_lcd_pr
        // The two bar colors and the LED background alpha are taken from parameters whose defaults
        // match the initializers above.
        this.fsc_stat_color      = fsc_stat_color
        this.fsc_navi_color      = fsc_navi_color
        this.led_bg_alpha        = led_bg_alpha
        // The parameter list ends with the font and italic values even though these properties are
        // declared in the LCD section, so a positional call must follow the parameter order, not
        // the declaration order.
        this.pref_fonts          = pref_fonts
        this.pref_fonts_key      = pref_fonts_key
        this.pref_fonts_key_size = pref_fonts_key_size
        this.pref_fonts_key_pos  = pref_fonts_key_pos
        this.pref_italic         = pref_italic
    }

    // インスタンスのコピー:属性だけコピー
    fun copy(): ColorSet {
        // Starts from the no-arg constructor, so any property not assigned below ends up with its
        // initializer value in the result rather than this object's value. Every property is an
        // Int, Int?, Boolean or String, so plain assignment gives an instance whose later edits do
        // not reach this one.
        var newdata = ColorSet()
        // The copy keeps this id, including null; a caller that needs a separate identity must
        // change it after copying.
        newdata.id = this.id
        newdata.vorder = this.vorder

        // Copies the name and layout group in the same order as the declarations; a property added
        // to the class reaches the copy only if a line is added here.
        newdata.pref_color_name     = this.pref_color_name
        newdata.pref_color_dispname = this.pref_color_dispname
        newdata.pref_color_alt      = this.pref_color_alt
        newdata.pref_showmenu       = this.pref_showmenu
        newdata.pref_button_mode    = this.pref_button_mode
        newdata.pref_button_space   = this.pref_button_space
        newdata.pref_keybg          = this.pref_keybg
        newdata.pref_keybg_uri      = this.pref_keybg_uri
        newdata.pref_bg             = this.pref_bg
        newdata.pref_bg_uri         = this.pref_bg_uri
        newdata.pref_bg_mode        = this.pref_bg_mode
        newdata.pref_bg_size        = this.pref_bg_size
        
        // Font settings, the MAG background color and the grow and italic flags are copied
        // together, matching the declaration section they belong to.
        newdata.pref_fonts          = this.pref_fonts
        newdata.pref_fonts_key      = this.pref_fonts_key
        newdata.pref_fonts_key_size = this.pref_fonts_key_size
        newdata.pref_fonts_key_pos  = this.pref_fonts_key_pos
        newdata.pref_color_bg       = this.pref_color_bg
        newdata.pref_grow           = this.pref_grow
        newdata.pref_italic         = this.pref_italic
        
        // Copies the five LCD state colors, then the derived text color with its border and blur,
        // so the -99 value of pref_color_lcd6 carries over as it is.
        newdata.pref_color_lcd1     = this.pref_color_lcd1
        newdata.pref_color_lcd2     = this.pref_color_lcd2
        newdata.pref_color_lcd3     = this.pref_color_lcd3
        newdata.pref_color_lcd4     = this.pref_color_lcd4
        newdata.pref_color_lcd5     = this.pref_color_lcd5
        newdata.pref_color_lcd6     = this.pref_color_lcd6
        newdata.pref_border_lcd6    = this.pref_border_lcd6
        newdata.pref_blur_lcd6      = this.pref_blur_lcd6

        // Copies the button palette, three values per letter A to H, in base, upper, lower order
        // following the digit scheme of the names.
        newdata.pref_color_btn11    = this.pref_color_btn11
        newdata.pref_color_btn12    = this.pref_color_btn12
        newdata.pref_color_btn13    = this.pref_color_btn13
        newdata.pref_color_btn21    = this.pref_color_btn21
        newdata.pref_color_btn22    = this.pref_color_btn22
        newdata.pref_color_btn23    = this.pref_color_btn23
        newdata.pref_color_btn31    = this.pref_color_btn31
        newdata.pref_color_btn32    = this.pref_color_btn32
        newdata.pref_color_btn33    = this.pref_color_btn33
        newdata.pref_color_btn41    = this.pref_color_btn41
        newdata.pref_color_btn42    = this.pref_color_btn42
        newdata.pref_color_btn43    = this.pref_color_btn43
        newdata.pref_color_btn51    = this.pref_color_btn51
        newdata.pref_color_btn52    = this.pref_color_btn52
        newdata.pref_color_btn53    = this.pref_color_btn53
        newdata.pref_color_btn61    = this.pref_color_btn61
        newdata.pref_color_btn62    = this.pref_color_btn62
        newdata.pref_color_btn63    = this.pref_color_btn63
        newdata.pref_color_btn71    = this.pref_color_btn71
        newdata.pref_color_btn72    = this.pref_color_btn72
        newdata.pref_color_btn73    = this.pref_color_btn73
        newdata.pref_color_btn81    = this.pref_color_btn81
        newdata.pref_color_btn82    = this.pref_color_btn82
        newdata.pref_color_btn83    = this.pref_color_btn83

        // Copies the text colors with units digit 4, keeping -99 where it is still set.
        newdata.pref_color_btn14    = this.pref_color_btn14
        newdata.pref_color_btn24    = this.pref_color_btn24
        newdata.pref_color_btn34    = this.pref_color_btn34
        newdata.pref_color_btn44    = this.pref_color_btn44
        newdata.pref_color_btn54    = this.pref_color_btn54
        newdata.pref_color_btn64    = this.pref_color_btn64
        newdata.pref_color_btn74    = this.pref_color_btn74
        newdata.pref_color_btn84    = this.pref_color_btn84

        // Copies the text border colors for buttons A to H.
        newdata.pref_border_btn14   = this.pref_border_btn14
        newdata.pref_border_btn24   = this.pref_border_btn24
        newdata.pref_border_btn34   = this.pref_border_btn34
        newdata.pref_border_btn44   = this.pref_border_btn44
        newdata.pref_border_btn54   = this.pref_border_btn54
        newdata.pref_border_btn64   = this.pref_border_btn64
        newdata.pref_border_btn74   = this.pref_border_btn74
        newdata.pref_border_btn84   = this.pref_border_btn84

        // Copies the text blur values for buttons A to H.
        newdata.pref_blur_btn14     = this.pref_blur_btn14
        newdata.pref_blur_btn24     = this.pref_blur_btn24
        newdata.pref_blur_btn34     = this.pref_blur_btn34
        newdata.pref_blur_btn44     = this.pref_blur_btn44
        newdata.pref_blur_btn54     = this.pref_blur_btn54
        newdata.pref_blur_btn64     = this.pref_blur_btn64
        newdata.pref_blur_btn74     = this.pref_blur_btn74
        newdata.pref_blur_btn84     = this.pref_blur_btn84

        // Copies the button image Strings; sharing the String reference is harmless because
        // Strings cannot be changed in place.
        newdata.pref_pic_btn1       = this.pref_pic_btn1
        newdata.pref_pic_btn2       = this.pref_pic_btn2
        newdata.pref_pic_btn3       = this.pref_pic_btn3
        newdata.pref_pic_btn4       = this.pref_pic_btn4
        newdata.pref_pic_btn5       = this.pref_pic_btn5
        newdata.pref_pic_btn6       = this.pref_pic_btn6
        newdata.pref_pic_btn7       = this.pref_pic_btn7
        newdata.pref_pic_btn8       = this.pref_pic_btn8

        // Copies the ng LED group: text color, shadow color, border color and blur.
        newdata.pref_color_lcd_ng   = this.pref_color_lcd_ng
        newdata.pref_bcolor_lcd_ng  = this.pref_bcolor_lcd_ng
        newdata.pref_border_lcd_ng  = this.pref_border_lcd_ng
        newdata.pref_blur_lcd_ng    = this.pref_blur_lcd_ng

        // Copies the ed LED group in the same four-value order.
        newdata.pref_color_lcd_ed   = this.pref_color_lcd_ed
        newdata.pref_bcolor_lcd_ed  = this.pref_bcolor_lcd_ed
        newdata.pref_border_lcd_ed  = this.pref_border_lcd_ed
        newdata.pref_blur_lcd_ed    = this.pref_blur_lcd_ed

        // Copies the pr LED group in the same four-value order.
        newdata.pref_color_lcd_pr   = this.pref_color_lcd_pr
        newdata.pref_bcolor_lcd_pr  = this.pref_bcolor_lcd_pr
        newdata.pref_border_lcd_pr  = this.pref_border_lcd_pr
        newdata.pref_blur_lcd_pr    = this.pref_blur_lcd_pr

        // Copies the two bar colors; both are plain Ints, so the copy holds its own values.
        newdata.fsc_stat_color = this.fsc_stat_color
        newdata.fsc_navi_color = this.fsc_navi_color

        // Copies the LED background alpha as the last property.
        newdata.led_bg_alpha   = this.led_bg_alpha

        // Returns the new instance; this object itself is not changed by copy.
        return newdata
    }

}
