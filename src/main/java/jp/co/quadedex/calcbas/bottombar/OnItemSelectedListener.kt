package jp.co.quadedex.calcbas.bottombar

/**
 * 선택이 변경될 때 호출됩니다.
 */
interface OnItemSelectedListener {

    /**
     * TabBar에서 선택이 변경될 때 호출되는 콜백 방법입니다.
     *
     * @param pos 선택한 항목의 위치 값
     */
    fun onItemSelect(pos: Int): Boolean


}
