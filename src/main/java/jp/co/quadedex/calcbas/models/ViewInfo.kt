/*
 * Mutable holder of float sizes, positions and margins plus integer fields; every default is zero
 * except endSide, which is 2.
 */
package jp.co.quadedex.calcbas.models

class ViewInfo(
    var vwidth: Float = 0f,
    var vheight: Float = 0f,
    var lpos: Float = 0f,
    var tpos: Float = 0f,
    var mgnW: Float = 0f,
    var mgnH: Float = 0f,
    var nidTOP: Int = 0,
    var nidLEFT: Int = 0,
    var endSide: Int = 2
)
