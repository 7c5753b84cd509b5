package jp.co.quadedex.calcbas.models

/** An indicator shown on the display: its time and its type. */
class IndicatorInfo(var time: Int, var type: Int)
