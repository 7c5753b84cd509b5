/*
 * Click listener that opens the drop-down of an AutoCompleteTextView only when its
 * SearchHistoryAdapter holds at least one entry. Both are read through Ref.ObjectRef holders at
 * click time, so whatever elements the refs hold then are used.
 */
package app.history

import android.view.View
import android.widget.AutoCompleteTextView
import adapters.SearchHistoryAdapter
import kotlin.jvm.internal.Ref

class AutoCompleteClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                // An empty adapter would open an empty list, so the count check skips that case.
                if ((adapter.element as SearchHistoryAdapter).count != 0)
                    (autoComplete.element as AutoCompleteTextView).showDropDown()
            }
            else -> {
                if ((adapter.element as SearchHistoryAdapter).count != 0)
                    (autoComplete.element as AutoCompleteTextView).showDropDown()
            }
        }
    }

    constructor(adapter: Ref.ObjectRef<*>, autoComplete: Ref.ObjectRef<*>, kind: Int) : super() {
        this.adapter = adapter
        this.autoComplete = autoComplete
        this.kind = kind
    }

    private var adapter: Ref.ObjectRef<*>
    private var autoComplete: Ref.ObjectRef<*>
    private var kind: Int
}
