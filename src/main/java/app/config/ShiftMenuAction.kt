/*
 * Runs one SHIFT menu choice on the keypad fragment by turning menuIndex into a string resource
 * and passing it with row and column to handleMenuSelection. The 16 entries follow a fixed order:
 * indices 0 to 3 map to key_shift_menu34, 31, 32 and 33, indices 4 to 9 to menu11 through menu16,
 * and indices 10 to 15 to menu21 through menu26. For example, menuIndex 5 selects
 * key_shift_menu12.
 */
package app.config

import jp.co.quadedex.calcbas.R

/**
 * SHIFTメニュー選択時のアクション関数
 */
class ShiftMenuAction(private val owner: KeypadFragment, private val row: Int, private val column: Int, private val menuIndex: Int) : () -> Unit {
    override fun invoke() {
        // The list of lambdas is rebuilt on every invoke, and only the chosen one runs.
        val actions = listOf<() -> Unit>(
            {
                owner.handleMenuSelection(R.string.key_shift_menu34, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu31, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu32, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu33, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu11, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu12, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu13, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu14, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu15, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu16, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu21, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu22, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu23, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu24, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu25, row, column)
            },
            {
                owner.handleMenuSelection(R.string.key_shift_menu26, row, column)
            }
        )
        // 範囲外のインデックスは最後のメニューとして扱う
        val action = actions.getOrNull(menuIndex) ?: actions.last()
        // A negative index, or one of 16 or above, falls back to key_shift_menu26, since getOrNull
        // returns null for both.
        action()
    }
}
