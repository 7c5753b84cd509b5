package jp.co.quadedex.calcbas.models

/** A named part of a texture sheet: its rectangle in the sheet. */
class SubTexture(var name: String = "", var x: Int = 0, var y: Int = 0, var width: Int = 0, var height: Int = 0)
