package app.config

import androidx.core.content.ContextCompat
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref

/**
 * canCopy is a Ref, so it is read when invoke runs, not when the builder is made.
 */
class ColorItemBuilder(val sc: ColorSettingsFragment, private val canCopy: Ref.BooleanRef, val index: Int): (o4.g_2) -> Unit {
    override operator fun invoke(item: o4.g_2) {
        item.d = sc.resources.getString(R.string.button_color_imp)
        item.f = R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        // Only with canCopy set is an action assigned; otherwise both color fields get
        // colorLightGray.
        if (canCopy.element) {
            item.a = ColorCopyLambda2(sc, index, 1)
        }
        else {
            item.b = false
            item.e = ContextCompat.getColor(sc.configActivity,  R.color.colorLightGray)
            item.g = ContextCompat.getColor(sc.configActivity, R.color.colorLightGray)
        }
    }
}
