/*
 * Adds one item to a material popup menu section, showing the second shift-menu label and a
 * select-all icon, both colored by DebugLog.resolveColor with the owner's theme name. Selecting it
 * calls ShowRowsLambda with every constructor value passed on unchanged, so the shared Ref holders
 * stay the same objects.
 */
package app.config

import android.view.View
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.SectionHolder as SectionBuilder

class ShiftMenuSectionBuilder(
    val owner: KeypadFragment,
    val countRef: Ref.IntRef,
    val firstIndex: Int,
    val lastIndex: Int,
    val flagA: Ref.BooleanRef,
    val flagB: Ref.BooleanRef,
    val flagC: Ref.BooleanRef,
    val anchorView: View,
    val valueRef: Ref.IntRef
) : (SectionBuilder) -> Unit {
    override fun invoke(section: SectionBuilder) {
        section.item {
            enabled = true
            label = owner.resources.getString(R.string.key_shift_menu2)
            // -0x10000 is 0xFFFF0000 as a signed Int, which is opaque red in ARGB, and it goes to
            // resolveColor together with the theme name.
            labelColor = DebugLog.resolveColor(-0x10000, owner.themeName)
            icon = R.drawable.abc_ic_menu_selectall_mtrl_alpha
            iconColor = DebugLog.resolveColor(-0x10000, owner.themeName)
            // The popup stays open after this item is tapped.
            dismissOnSelect = false
            callback = ShowRowsLambda(
                owner,
                countRef,
                firstIndex,
                lastIndex,
                flagA,
                flagB,
                flagC,
                anchorView,
                valueRef
            )
        }
    }
}
