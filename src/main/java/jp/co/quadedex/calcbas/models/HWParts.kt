/*
 * Mutable holder of a key code, name and ids; apply overwrites all three from another instance.
 */
package jp.co.quadedex.calcbas.models

class HWParts (
    var keyCode: Int,
    var name: String,
    var ids: String) {

    fun apply(pt: HWParts) {
        this.keyCode = pt.keyCode
        this.name    = pt.name
        this.ids     = pt.ids
    }
}
