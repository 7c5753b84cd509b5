/*
 * Video lifecycle callback whose end-of-video handler only defers to the base class.
 */
package app.gallery;

import com.google.android.gms.ads.VideoController;

public final class VideoEndListener extends VideoController.VideoLifecycleCallbacks {

    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
    }
}
