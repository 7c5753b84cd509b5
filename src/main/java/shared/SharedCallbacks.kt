package shared

import com.mikepenz.iconics.IconicsSize

/** Icon sizes of the eye-message balloons; both match msg_img (32dp) in layout_eye_popup. */
object SharedCallbacks {
    fun popupIconSize(): IconicsSize? = IconicsSize.dp(32)
    fun posIconSize(): IconicsSize? = IconicsSize.dp(32)
    /** The fragments' onPause thread body ("work to do"): nothing yet in the app. */
    val pauseTask: () -> Unit = {}
}
