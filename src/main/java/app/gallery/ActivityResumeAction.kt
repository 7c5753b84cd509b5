/*
 * Wraps a single suspend call that starts the activity's normal download task.
 */
package app.gallery

import jp.co.quadedex.calcbas.gallery.GalleryItemActivity

class ActivityResumeAction(
    val activity: GalleryItemActivity
){
    suspend fun perform() {
        activity.normalDownloadTask()
    }
}
