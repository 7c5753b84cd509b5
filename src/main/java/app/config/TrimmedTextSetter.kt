package app.config

import kotlin.jvm.internal.Ref

/**
 * Stores the entered text into [resultRef] when it is not blank after trimming.
 */
class TrimmedTextSetter(val resultRef: Ref.ObjectRef<String>) : (String) -> Unit {

    override fun invoke(text: String) {
        // Only set if the trimmed text is non-blank.
        val trimmed = text.trim().toString()
        if (trimmed != "") {
            // Blank input keeps the previous value; accepted text is stored with its surrounding
            // spaces.
            resultRef.element = text.toString()
        }
    }
}
