/*
 * Callback contract that reports login, messages, errors, cancellation, a data path and a
 * downloaded File to an implementer.
 */
package jp.co.quadedex.calcbas

import java.io.File

interface ServiceListener {
    fun loggedIn()
    fun handleMessage(message: String)
    fun handleError(exception: Exception)
    fun cancelled()
    fun dataArrived(path: String)
    fun fileDownloaded(file: File)
}
