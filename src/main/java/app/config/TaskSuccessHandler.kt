/*
 * Passes a Play services task's success result to a Kotlin callback, through an unchecked cast to
 * the type parameter.
 */
package app.config

import com.google.android.gms.tasks.OnSuccessListener

internal class TaskSuccessHandler<Object>(
    private val kind: Int,
    private val callback: (Object) -> Unit
) : OnSuccessListener<Object?> {
    override fun onSuccess(result: Object?) {
        callback(result as Object)
    }
}
