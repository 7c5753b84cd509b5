package helper

import android.app.Activity

/** Helper bound to the activity that creates it. */
class ActivityHelper(val activity: Activity)
