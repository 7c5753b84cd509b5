/*
 * Receives the ads SDK's initialization-complete callback; the empty handler means completion,
 * whatever its status, triggers no action.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

// 広告初期化完了リスナ
public final class AdInitListener implements OnInitializationCompleteListener {
    public final int kind;
    public AdInitListener(int kind) {
        this.kind = kind;
    }
    @Override
    public final void onInitializationComplete( InitializationStatus status) {
        // 初期化完了時には何もしない
    }
}
