/*
 * Describes one part by id, name and picture, with optional text, size and key settings that
 * default to empty, zero or false.
 */
package jp.co.quadedex.calcbas.models

class Parts(
        var id: String,
        var name: String,
        var idPicture: Int,
        var fnPicture: String = "",
        var type: String = "",
        var desc: String = "",
        var text: String = "",
        var textpreset: String = "",
        var sel: Boolean = false,
        var textSize: Int = 0,
        var textSizeDef: Int = 0,
        var textPos: Int = 0,
        var keyCode: String = ""
) {
    /**
     * Copies every property from pt onto this instance in place, so references held elsewhere see
     * the new values; pt itself is left unchanged.
     */
    fun apply(pt: Parts) {
        this.id = pt.id
        this.name = pt.name
        this.idPicture = pt.idPicture
        this.fnPicture = pt.fnPicture
        this.type = pt.type
        this.desc = pt.desc
        this.text = pt.text
        this.textpreset = pt.textpreset
        this.sel = pt.sel
        this.textSize = pt.textSize
        this.textSizeDef = pt.textSizeDef
        this.textPos = pt.textPos
        this.keyCode = pt.keyCode
    }
}
