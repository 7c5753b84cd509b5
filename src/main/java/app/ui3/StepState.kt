/*
 * Step mode state. content starts as the string "STEP" or, through the second constructor, holds a
 * view. active and count are plain flag and counter fields, which deactivate and resetCount set
 * back to false and zero.
 */
package app.ui3

import android.view.View
import widget.CustomView

class StepState {
    /** stepモード文字列、またはビュー  */
    var content: Any = "STEP"

    /** stepモード文字列  */
    var step: String
        get() = content as String
        set(value) {
            content = value
        }

    /** stepモード実行中フラグ  */
    var active: Boolean = false

    /** Stepモード中の表示回数  */
    var count: Int = 0

    constructor()

    constructor(view: CustomView) {
        // After this constructor content holds a View, so step must not be read until a string is
        // assigned, because its getter's cast would throw ClassCastException.
        this.content = view as View
        this.active = false
        this.count = 0
    }

    /**
     * Stepモード待機を解除
     */
    fun deactivate() {
        active = false
    }

    /**
     * Stepモードの表示回数をリセット
     */
    fun resetCount() {
        count = 0
    }
}
