/*
 * Stores the continuation on the fragment first, so it is already in place when the single
 * permission is requested with request code 0.
 */
package app.ui

import kotlin.coroutines.Continuation

class PermissionRequestTask(private val activity: PermissionResultFragment, private val continuation: Continuation<Any?>, private val permission: String) {

    suspend operator fun invoke() {
        activity.cont = continuation
        activity.requestPermissions(arrayOf(permission), 0)
    }
    
}
