package core

import app.ui.MainStartupTask
import com.nightonke.boommenu.BoomButton
import com.nightonke.boommenu.OnBoomListener
import jp.co.quadedex.calcbas.MainActivity
import kotlin.concurrent.thread

/** The 3×3 set menu's listener: a panel's panelType indexes csetSetList; a click switches to that set. */
class MainBoomListener(val activity: MainActivity) : OnBoomListener {
    override fun onClicked(index: Int, button: BoomButton) {
        val set = activity.csetSetList.getOrNull(button.panelType) ?: return
        activity.applyColorSetByName(1, set.pref_cset_name, activity.prefInfo.pref_keep_theme)
        activity.csetChanged = true
        thread(block = MainStartupTask(13, activity))
    }
}
