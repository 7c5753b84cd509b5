package jp.co.quadedex.calcbas.dialog

import app.ui.BaseDialogFragment

/** Tax dialogs. TaxCopyDialog holds a tax amount as message, which its copy button puts on the clipboard. */
class TaxDialog {
    class TaxCopyDialog : BaseDialogFragment() {
        var message: String = ""
    }
}
