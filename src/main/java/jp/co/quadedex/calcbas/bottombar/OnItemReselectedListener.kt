package jp.co.quadedex.calcbas.bottombar

/**
 * 항목이 다시 선택될 때 발생합니다.
 */
interface OnItemReselectedListener {

    /**
     * TabBar에서 항목이 다시 선택될 때 호출되는 콜백 메서드입니다.
     *
     * @param pos 다시 선택된 항목의 위치 값
     */
    fun onItemReselect(pos: Int)
}
