/*
 * Holds one button's position, size and colour types, label text and text size and position;
 * right, bottom and nShape start at 0 and are not set from the constructor's arguments.
 */
package jp.co.quadedex.calcbas.models

class ButtonInfo {
    var x: Int
    var y: Int
    var nSizeType: Int
    var nColorType: Int
    var strText: String
    var intTextSize: Int
    var intTextPos: Int

    var right: Int = 0
    var bottom: Int = 0
    var nShape: Int = 0

    constructor(x:Int, y:Int, nSizeType:Int, nColorType:Int, strText:String, intTextSize:Int, intTextPos:Int) {
        this.x = x
        this.y = y
        this.nSizeType = nSizeType
        this.nColorType = nColorType
        this.strText = strText
        this.intTextSize = intTextSize
        this.intTextPos = intTextPos

        this.nShape = 0
    }
}
