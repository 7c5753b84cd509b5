/*
 * Static helpers that read typed parcelables from bundles, intents and parcels under fixed string
 * keys, and register a back-invoked callback. They use the Class-taking getParcelable,
 * getParcelableExtra and readParcelable overloads and OnBackInvokedDispatcher, which exist only on
 * recent Android releases. Each getter returns null when the key is absent.
 */
package androidx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import net.nend.android.NendAdNative;

public abstract class j_2 {
    /**
     * This is the bundle counterpart of j; both read key_ad_unit as the same type.
     */
    public static Object q(Bundle bundle) {
        return bundle.getParcelable("key_ad_unit", net.nend.android.i.b_2.class);
    }

    public static Object j(Intent intent) {
        return intent.getParcelableExtra("key_ad_unit", net.nend.android.i.b_2.class);
    }

    public static Object D(Bundle bundle) {
        return bundle.getParcelable("endcard_display_time", net.nend.android.c0.b_2.class);
    }

    public static Object s(Intent intent) {
        return intent.getParcelableExtra("NendAdFullBoardNativeAd", NendAdNative.class);
    }

    public static Object t(Bundle bundle) {
        return bundle.getParcelable("key_receiver", ResultReceiver.class);
    }

    /**
     * This is the intent counterpart of t, reading the same key_receiver key.
     */
    public static Object p(Intent intent) {
        return intent.getParcelableExtra("key_receiver", ResultReceiver.class);
    }

    public static Object x(Bundle bundle) {
        return bundle.getParcelable("mraid_action_receiver", ResultReceiver.class);
    }

    /**
     * The action and bridging receivers use separate keys, so w and u never return each other's
     * value.
     */
    public static Object w(Intent intent) {
        return intent.getParcelableExtra("mraid_action_receiver", ResultReceiver.class);
    }

    public static Object v(Bundle bundle) {
        return bundle.getParcelable("mraid_bridging_receiver", ResultReceiver.class);
    }

    public static Object u(Intent intent) {
        return intent.getParcelableExtra("mraid_bridging_receiver", ResultReceiver.class);
    }

    public static Object k(Bundle bundle) {
        return bundle.getParcelable("nend2Ad", net.nend.android.i.d_2.class);
    }

    public static Object y(Intent intent) {
        return intent.getParcelableExtra("nend2Ad", net.nend.android.i.d_2.class);
    }

    /**
     * This reads resultReceiver from an intent, while B reads a different key,
     * save_result_receiver, from a bundle.
     */
    public static Object C(Intent intent) {
        return intent.getParcelableExtra("resultReceiver", ResultReceiver.class);
    }

    public static Object B(Bundle bundle) {
        return bundle.getParcelable("save_result_receiver", ResultReceiver.class);
    }

    /**
     * This reads save_videoAd, a separate key from the videoAd extra read by A, although both
     * yield the same type.
     */
    public static Object z(Bundle bundle) {
        return bundle.getParcelable("save_videoAd", net.nend.android.i.d_2.class);
    }

    public static Object A(Intent intent) {
        return intent.getParcelableExtra("videoAd", net.nend.android.i.d_2.class);
    }

    /**
     * The supplied class loader is used to instantiate the parcelable.
     */
    public static Object l(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, net.nend.android.i.b_2.class);
    }

    /**
     * The callback is registered at priority 0, the platform's default priority, so
     * overlay-priority callbacks take precedence over it.
     */
    public static void r(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, onBackInvokedCallback);
    }
}
