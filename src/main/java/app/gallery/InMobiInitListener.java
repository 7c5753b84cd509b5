/*
 * Handles the InMobi SDK's initialization callback. On error, it only logs the message under the
 * owning listener's tag. On success, it resets the activity's loaded-ad count and appends five
 * InMobiNative ads to the activity's cached list. Each ad gets its own InMobiAdListener, which
 * carries the ad's index and the owner's ad slot. It then calls load on every entry in that list.
 * Completion messages use the owner's log tag, and per-ad messages use the activity's tag.
 */
package app.gallery;

import app.history.CommonUtils;
import app.ui.DebugLog;

import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.ArrayList;

import jp.co.quadedex.calcbas.gallery.GalleryActivity;

/**
 * InMobi 関連
 * InMobi初期化完了後にリストを作成する
 * InMobi 5つ作成する
 */
public final class InMobiInitListener implements SdkInitializationListener {

    /** InMobi placement id (placeholder). */
    private static final long PLACEMENT_ID = 0L;

    public final GalleryActivity activity;

    public final FacebookAdsListener listener;

    public InMobiInitListener(FacebookAdsListener facebookAdsListener,
            GalleryActivity galleryActivity) {
        this.listener = facebookAdsListener;
        this.activity = galleryActivity;
    }

    @Override
    public final void onInitializationComplete(Error error) {
        FacebookAdsListener owner = listener;
        if (error != null) {
            CommonUtils.INSTANCE.logConcat(owner.getLogTag(), ": onCreate InMobiSdk 準備 完了 エラー:",
                    error.getMessage()
            );
        } else {
            androidx.emoji2.text.DebugLogger.e(owner.getLogTag(), ": onCreate InMobiSdk 準備 完了");
            final GalleryActivity act = activity;
            String tag1 = act.getLogTag();
            // Inmobi
            act.setLoadedAdCount(0);
            // The new ads are appended to the activity's own list, so any entries already there
            // stay and are also loaded in the loop below.
            ArrayList<InMobiNative> list = act.getCachedViews();

            InMobiAdListener adListener;
            // Index i runs 0 through 4 and is handed to each ad's listener together with the
            // owner's ad slot.
            for (int i = 0; i < 5; i++) {
                if (DebugLog.isEnabled()) {
                    com.applovin.exoplayer2.common.base.e_2.t(tag1, ": createInMobiStrands [", i, "]");
                }

                adListener = new InMobiAdListener(act, i, owner.getAdSlot());
                InMobiNative inMobiNative =
                        new InMobiNative(act, PLACEMENT_ID, adListener);
                list.add(inMobiNative);
            }
            // load Ads
            // InMobi
            if (list != null) {
                // 各広告を読み込む
                for (InMobiNative inmobi : list) {
                    // Null entries are only logged and skipped, so one bad entry does not stop the
                    // rest from loading.
                    if (inmobi != null) {
                        if (DebugLog.isEnabled()) {
                            androidx.emoji2.text.DebugLogger.e(tag1, ": loadInmobiAds load");
                        }
                        inmobi.load();
                    } else {
                        if (DebugLog.isEnabled()) {
                            androidx.emoji2.text.DebugLogger.e(tag1, ": loadInmobiAds load null");
                        }
                    }
                }
            }
        }
    }
}
