/*
 * Suspend function whose single call passes a null CalcbasApp argument.
 */
package app.ui

import jp.co.quadedex.calcbas.CalcbasApp

internal suspend fun ResumeContinuation2() {
    com.bumptech.glide.c_2.a(null as CalcbasApp?)
}
