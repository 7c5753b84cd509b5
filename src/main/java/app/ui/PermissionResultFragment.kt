/*
 * Bridges a permission request to a suspended coroutine: the caller assigns cont, and the
 * permission result resumes it.
 */
package app.ui

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PermissionResultFragment : Fragment() {
    /**
     * This must be assigned before the result arrives, or reading it throws. Resuming it a second
     * time throws IllegalStateException.
     */
    lateinit var cont: Continuation<Any?>

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val continuation = cont
        // Resumes with Unit only when every permission was granted, otherwise with null
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        continuation.resume(if (granted) Unit else null)
    }
}
