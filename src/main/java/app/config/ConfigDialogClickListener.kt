/*
 * Handles clicks on the OK, cancel and close buttons of a HistKeysDialogFragment, choosing the
 * action by the index it was built with. For OK it calls onPause on each settings page the
 * activity's pager adapter returns, then calls updatePrefInfo(false). Next it sets a result code
 * that tells the caller whether the language or display values changed, and finishes the activity.
 * Cancel and close only dismiss the dialog.
 */
package app.config

import android.view.View
import jp.co.quadedex.calcbas.config.ConfigActivity

// ---------------------------------------------------------------------------
// 設定終了確認ダイアログの OK・キャンセル・閉じるボタン
// ---------------------------------------------------------------------------
class ConfigDialogClickListener(val dialog: HistKeysDialogFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // OK ボタン
                val activity: ConfigActivity = dialog.configActivity!!

                // pagerAdapter may be null, and then every fragment below is null and no page is
                // paused.
                val adapter = activity.pagerAdapter
                // Each cast throws ClassCastException if the page at that position has another
                // type, while a null result passes through as null.
                val fragment0 = adapter?.getItemInstanced(0) as ConfigFragment?
                val fragment1 = adapter?.getItemInstanced(1) as ConfigFragment3?
                val fragment2 = adapter?.getItemInstanced(2) as ExchangeRateConfigFragment?
                val fragment3 = adapter?.getItemInstanced(3) as ColorSettingsFragment?
                val fragment4 = adapter?.getItemInstanced(4) as KeypadFragment?
                val fragment5 = adapter?.getItemInstanced(5) as KeyConfigFragment?
                val fragment6 = adapter?.getItemInstanced(6) as SoundConfigFragment?
                val fragment7 = adapter?.getItemInstanced(7) as ConfigSoundFragment?
                val fragment8 = adapter?.getItemInstanced(8) as TtsConfigFragment?
                val fragment9 = adapter?.getItemInstanced(9) as ConfigFragment2?
                val fragment10 = adapter?.getItemInstanced(10) as ConfigPrefsFragment?
                val fragment11 = adapter?.getItemInstanced(11) as ConfigPageFragment?

                fragment0?.onPause()
                fragment1?.onPause()
                fragment2?.onPause()
                fragment3?.onPause()
                fragment4?.onPause()
                fragment5?.onPause()
                fragment6?.onPause()
                fragment7?.onPause()
                fragment9?.onPause()
                fragment8?.onPause()
                fragment10?.onPause()
                fragment11?.onPause()

                // Runs after the pages are paused and before the activity fields below are
                // compared with activity.pref.
                activity.updatePrefInfo(false)

                // 言語変更は -99、表示に関わる変更は -98 を呼び出し元へ返す
                if (activity.lang != activity.pref.pref_lang) {
                    // A language change takes precedence: -99 is returned even if display values
                    // also changed.
                    activity.setResult(-99)
                } else {
                    // The non-short-circuit or compares every pair, and changed is true if any of
                    // the nine fields differs from its pref value. For example, if only keytopSize
                    // differs, the result is -98.
                    val changed = (activity.speedScale != activity.pref.speedscale) or
                        (activity.hwAccel != activity.pref.pref_hw_accel) or
                        (activity.keytop != activity.pref.user_keytop) or
                        (activity.keytopSize != activity.pref.user_keytopsize) or
                        (activity.userFontsKeyPos != activity.pref.user_fonts_key_pos) or
                        (activity.fontsKey != activity.pref.pref_fonts_key) or
                        (activity.pendingIndex != activity.pref.pref_fonts_key_size) or
                        (activity.fontsKeyPos != activity.pref.pref_fonts_key_pos) or
                        (activity.fontsKeyBtw != activity.pref.pref_fonts_key_btw)
                    if (changed) {
                        activity.setResult(-98)
                    } else {
                        // -1 is the value of Activity.RESULT_OK, meaning nothing relevant changed.
                        activity.setResult(-1)
                    }
                }
                // The result is set before finish so that it is delivered to the calling activity.
                activity.finish()
                dialog.dismiss()
            }
            // Index 1 is cancel; any other index, including 2 from the close button, falls into
            // else, and both only dismiss.
            1 -> {
                // キャンセル: ダイアログを閉じる
                dialog.dismiss()
            }
            else -> {
                // 閉じるボタン: ダイアログを閉じる
                dialog.dismiss()
            }
        }
    }
}
