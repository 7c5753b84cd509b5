/*
 * Callback through which a selected key type is reported with its string id.
 */
package jp.co.quadedex.calcbas

import android.view.View
import android.widget.AdapterView

interface KeyTypeEvents {
    fun onKeyTypeSelected(parent:AdapterView<*>, view:View?, position:Int, selectedId: String)
}
