/*
 * Stores the given text into the shared reference only when it is not blank after trimming;
 * otherwise the previous value stays.
 */
package jp.co.quadedex.calcbas

import kotlin.jvm.internal.Ref

class NonBlankAssigner(private val value: Ref.ObjectRef<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.trim() != "") {
            value.element = text
        }
    }
}
