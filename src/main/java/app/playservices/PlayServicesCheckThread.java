/*
 * Background thread that reads the app's manifest meta-data. Only when that meta-data declares the
 * Play services version key does it call g0_2.o().b(context) and test the result for emptiness,
 * then discard it. Any exception is swallowed, including a missing package or null meta-data, so
 * run() always ends quietly.
 */
package app.playservices;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ironsource.mediationsdk.g0_2;

public final class PlayServicesCheckThread extends Thread {
    public final Context context;

    public PlayServicesCheckThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Context context = this.context;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (!ai.metaData.containsKey("com.google.android.gms.version")) return;
            TextUtils.isEmpty(g0_2.o().b(context));
        } catch (Exception e) {
        }
    }
}
