package app.ui

import android.content.Intent
import android.view.View
import jp.co.quadedex.calcbas.slide.SlideActivity02

/** Buttons of [TutorialDialogFragment]: 0 (yes) opens the tutorial slides, 1 (no) and 2 (close) only close the dialog. */
class DialogButtonClickListener(private val owner: TutorialDialogFragment, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (which == 0) owner.activity?.let { it.startActivity(Intent(it, SlideActivity02::class.java)) }
        owner.dismiss()
    }
}
