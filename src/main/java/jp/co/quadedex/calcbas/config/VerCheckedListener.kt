/*
 * Callback interface with a single method that receives one Boolean result.
 */
package jp.co.quadedex.calcbas.config

interface VerCheckedListener {
    fun OnVerChecked(bUpdate: Boolean)
}
