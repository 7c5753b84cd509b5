package app.config

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.ItemHolder
import jp.co.quadedex.calcbas.R

// Copy item of a colour row's popup (ColorItemBuilder is its paste item); the copy goes to ColorCopyLambda type 0.
class SettingItem(private val sc: ColorSettingsFragment, private val index: Int, private val kind: Int) : (ItemHolder) -> Unit {
    override fun invoke(item: ItemHolder) {
        item.label = sc.resources.getString(R.string.config_msg_color_copy)
        item.icon = R.drawable.abc_ic_menu_copy_mtrl_am_alpha
        item.callback = ColorCopyLambda(sc, index, kind - 1)
    }
}
