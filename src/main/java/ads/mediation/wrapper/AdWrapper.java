/*
 * Bundles many unrelated callbacks, factories and listeners into one class. The int kind picks the
 * behaviour, and target holds the object each method casts and forwards to, so each kind must be
 * paired with a target of the type its methods cast to, or the cast throws ClassCastException.
 * Some methods switch on kind; others ignore it and treat target as one fixed type, as the
 * activity lifecycle methods do. In the default branches of openAdUrl and markAdDone, target is an
 * AdController whose listener is itself an AdWrapper that gets the same call.
 */
package ads.mediation.wrapper;

import accessibility.ViewCommand;
import adaction.AdActionListener;
import adview.AdController;
import analytics.AnalyticsEvent;
import analytics.ScreenEvent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.i3_2;
import androidx.recyclerview.widget.v0_2;

import app.dispatch.DriveTaskSuccessHandler;

import behavior.DismissCallback;
import button.PressedChangeListener;
import cache.DigestContainer;
import cache.KeyPool;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd;
import com.google.ads.mediation.nend.NendAdapter;
import com.google.ads.mediation.nend.NendMediationAdapter;
import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;

import config.AdvertisingIdProvider;
import config.AppConstants;
import encoding.EncodeOptions;
import encoding.Encoder;
import events.EventCallback;
import executor.TaskExecutor;
import fragment.ContentFragment;
import fragment.FragmentCallback;
import fragment.PageFragment;
import holder.ObjectHolder;
import insets.PaddingInsetsListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.WeakHashMap;

import loader.DelegatingLoader;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderListener;
import loader.LoaderRegistry;
import loaders.WrappedLoader;
import net.nend.android.NendAdVideo;
import net.nend.android.NendAdVideoPlayingStateListener;

import pool.InstanceFactory;
import recycle.ArrayPool;
import ui.AdPromptFragment;
import util.ObjectPool;
import util.ObjectsHelper;
import video.NendVideoListener;
import viewsupport.InsetsListener;
import viewsupport.LayoutSupport;
import viewsupport.LogBuilder;
import viewsupport.ViewSupport;
import viewsupport.WindowFitSupport;

public final class AdWrapper implements InstanceFactory, LoaderListener, LoaderFactory, Encoder, FragmentCallback, AudienceNetworkActivityApi, MediaViewListener, EventCallback, NendAdVideoPlayingStateListener, i3_2, AdActionListener, AnalyticsEvent, InsetsListener, ViewCommand, PaddingInsetsListener, PressedChangeListener {

    /**
     * The object that methods cast and delegate to; its required type depends on kind and on the
     * method called, for example an AdPromptFragment for kind 19 in openAdUrl.
     */
    public Object target;

    // Selects which of the merged behaviours this instance performs.
    public int kind;

    @Override
    public final String getViewName() {
        // Only kind 22 reports the ad display name; every other kind gets the units list name.
        switch (this.kind) {
            case 22:
                return "show_ad";
            default:
                return "ad_units_view";
        }
    }

    @Override
    public final String toString() {
        // For kinds 11 and 12 the target fragment's own string is appended in braces after the
        // default object string; other kinds add nothing.
        switch (this.kind) {
            case 11:
                return super.toString() + "{fragment=" + ((ContentFragment) this.target) + "}";
            case 12:
                return super.toString() + "{fragment=" + ((PageFragment) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void finish(int i10) {
        // The int argument is not passed on; target must be an AudienceNetworkActivity.
        AudienceNetworkActivity.access$601((AudienceNetworkActivity) this.target);
    }

    public final void openAdUrl() {
        // Kind 19 treats target as the prompt fragment; every other kind relays the call through
        // an AdController's listener.
        switch (this.kind) {
            case 19:
                try {
                    String advertisingId = AdvertisingIdProvider.getAdvertisingId();
                    // A missing id shows a short toast and returns before the session is marked
                    // completed, so the prompt stays open.
                    if (advertisingId == null) {
                        Toast.makeText(((AdPromptFragment) this.target).getContext(), "AdvertisingId not available", 0).show();
                        return;
                    }
                    // The id is turned into a URL and opened with an ACTION_VIEW intent, leaving
                    // the choice of handling app to the system.
                    String url = AppConstants.getInstance().buildAdUrl(advertisingId);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    ((AdPromptFragment) this.target).startActivity(intent);
                } catch (ActivityNotFoundException e10) {
                    // When no app can handle the intent, the exception is only logged, and
                    // execution falls through to the completion steps below.
                    e10.getLocalizedMessage();
                    e10.printStackTrace();
                }
                // Reached after a successful launch and after ActivityNotFoundException alike;
                // only the missing-id path above skips marking completion and closing.
                AppConstants.getSession().completed = true;
                ((AdPromptFragment) this.target).close();
                return;
            default:
                // Target must be an AdController whose listener, when set, is an AdWrapper; a null
                // listener makes the call do nothing.
                AdActionListener actionListener = ((AdController) this.target).listener;
                if (actionListener != null) {
                    ((AdWrapper) actionListener).openAdUrl();
                    return;
                }
                return;
        }
    }

    @Override
    public final Loader createDelegate(LoaderRegistry registry) {
        // The registry argument is unused; kind 7 builds a DelegatingLoader with mode 1 around the
        // target, and others wrap it in a WrappedLoader.
        switch (this.kind) {
            case 7:
                return new DelegatingLoader((AdWrapper) this.target, 1);
            default:
                return new WrappedLoader((AdWrapper) this.target);
        }
    }

    @Override
    public final void onBackPressed() {
        AudienceNetworkActivity.access$801((AudienceNetworkActivity) this.target);
    }

    @Override
    public final HashMap getParameters() {
        // Each call builds a new map, so callers may change it freely.
        switch (this.kind) {
            case 22:
                HashMap hashMap = new HashMap();
                // ad_unit and adapter_name are added only when non-null, while format and
                // adapter_class are always put, so a kind 22 map holds two to four entries.
                if (((NetworkConfig) this.target).c() != null) {
                    hashMap.put("ad_unit", ((NetworkConfig) this.target).c());
                }
                hashMap.put("format", ((NetworkConfig) this.target).e().d().getFormatString());
                hashMap.put("adapter_class", ((NetworkConfig) this.target).e().c());
                if (((NetworkConfig) this.target).j() != null) {
                    hashMap.put("adapter_name", ((NetworkConfig) this.target).j());
                }
                return hashMap;
            default:
                HashMap hashMap2 = new HashMap();
                // Other kinds report one entry, the view type of the ScreenEvent target.
                hashMap2.put("view_type", ((ScreenEvent) this.target).viewType);
                return hashMap2;
        }
    }

    @Override
    public final LogBuilder onApplyWindowInsets(View view, LogBuilder insets, v0_2 padding) {
        // The bottom inset is added to field d of the padding object, which is later passed fourth
        // to setPaddingRelative.
        padding.d = insets.getBottomInset() + padding.d;
        WeakHashMap weakHashMap = ViewSupport.viewCache;
        // Layout direction 1 is right-to-left, which swaps which horizontal inset goes to the
        // start and which to the end.
        boolean isRtl = LayoutSupport.getLayoutDirection(view) == 1;
        int leftInset = insets.getLeftInset();
        int rightInset = insets.getRightInset();
        // Example: left inset 10, right inset 20, a and c both 5; left-to-right gives a 15 and c
        // 25, right-to-left gives a 25 and c 15.
        padding.a = (isRtl ? rightInset : leftInset) + padding.a;
        int end = padding.c;
        // rightInset is reused to hold whichever inset belongs on the end side.
        if (isRtl) {
            rightInset = leftInset;
        }
        padding.c = end + rightInset;
        // The sums mutate padding in place, so its fields grow again on any later call that reuses
        // the same object.
        LayoutSupport.setPaddingRelative(view, padding.a, padding.b, padding.c, padding.d);
        // Insets are returned unconsumed, so child views still see them.
        return insets;
    }

    /**
     * MediaView play, pause, volume and fullscreen events are accepted and ignored; only
     * onComplete acts.
     */
    @Override
    public final void onPlay(MediaView mediaView) {
    }

    public AdWrapper() {
        // Kind 8 falls to the default branch of create(), which returns a new SHA-256
        // DigestContainer; the KeyPool is given this instance.
        this.kind = 8;
        this.target = new KeyPool(this);
    }

    /**
     * Accepts only strings of the form data:image…;base64,payload and returns the decoded payload
     * as an in-memory stream; a null argument throws NullPointerException from startsWith.
     */
    public static ByteArrayInputStream decodeDataUrl(String str) {
        if (!str.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        // Only the first comma counts, so the header cannot contain one; everything after it is
        // taken as payload.
        int indexOf = str.indexOf(44);
        if (indexOf == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!str.substring(0, indexOf).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        // Flag 0 selects Android's default Base64 decoding, which throws IllegalArgumentException
        // on malformed padding.
        byte[] decode = Base64.decode(str.substring(indexOf + 1), 0);
        return new ByteArrayInputStream(decode);
    }

    @Override
    public final boolean copyStreamToFile(Object obj, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) obj;
        // Target must be the ArrayPool, and the buffer taken here must be handed back on each
        // exit.
        ArrayPool arrayPool = (ArrayPool) this.target;
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
        OutputStream outputStream = null;
        boolean success = false;
        try {
            outputStream = new FileOutputStream(file);
            // Reads until read returns -1, writing only the bytes actually read, so a short final
            // chunk is not padded.
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    outputStream.close();
                    break;
                }
            }
        } catch (IOException ignored) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored2) {
                }
            }
            arrayPool.put(buffer);
            // success is still false here, so any IOException while opening, reading or writing
            // reports failure instead of throwing.
            return success;
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored3) {
                }
            }
            arrayPool.put(buffer);
            // Non-IO throwables propagate after the stream is closed and the buffer is returned to
            // the pool.
            throw th;
        }
        try {
            outputStream.close();
        } catch (IOException ignored4) {
        }
        // Each of the three exits returns the buffer, so a failed copy does not leak pooled
        // arrays.
        arrayPool.put(buffer);
        return true;
    }

    @Override
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        // All four dump arguments go unchanged to the activity.
        AudienceNetworkActivity.access$1201((AudienceNetworkActivity) this.target, str, fileDescriptor, printWriter, strArr);
    }

    @Override
    public final Object create() {
        // Each call returns a new object; kinds 0 and 1 unpack their constructor arguments from
        // the holder object in target.
        switch (this.kind) {
            case 0:
                // Target must be an ObjectHolder whose primary is a LazySupplier and whose
                // secondary is an ObjectPool.
                return new DriveTaskFailureListener((LazySupplier) ((ObjectHolder) this.target).primary, (ObjectPool) ((ObjectHolder) this.target).secondary);
            case 1:
                DriveTaskSuccessHandler driveTaskSuccessHandler = (DriveTaskSuccessHandler) this.target;
                // The seven fields of the handler must hold, in order, four TaskExecutors, an
                // AdView2, an ItemViewHolder and an ObjectPool.
                return new AdOverlayView((TaskExecutor) driveTaskSuccessHandler.first, (TaskExecutor) driveTaskSuccessHandler.second, (TaskExecutor) driveTaskSuccessHandler.third, (TaskExecutor) driveTaskSuccessHandler.fourth, (AdView2) driveTaskSuccessHandler.fifth, (ItemViewHolder) driveTaskSuccessHandler.sixth, (ObjectPool) driveTaskSuccessHandler.seventh);
            default:
                try {
                    return new DigestContainer(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e3) {
                    // Java SE requires every platform to provide SHA-256, so this wrapped failure
                    // is not expected in practice.
                    throw new RuntimeException(e3);
                }
        }
    }

    @Override
    public final boolean dismissView(View view) {
        boolean isRtl;
        // Nothing moves unless s(view) returns true; in that case the method reports true.
        if (((SwipeDismissBehavior) this.target).s(view)) {
            WeakHashMap weakHashMap = ViewSupport.viewCache;
            if (LayoutSupport.getLayoutDirection(view) == 1) {
                isRtl = true;
            } else {
                isRtl = false;
            }
            boolean dismissToLeft = false;
            // Field e and the layout direction decide the side: e 0 in right-to-left or e 1 in
            // left-to-right sends the view left.
            if ((((SwipeDismissBehavior) this.target).e == 0 && isRtl) || (((SwipeDismissBehavior) this.target).e == 1 && !isRtl)) {
                dismissToLeft = true;
            }
            int width = view.getWidth();
            // Example: a 300-pixel-wide view going left is shifted by -300, otherwise by +300,
            // moving it a full width off its slot.
            int offset = dismissToLeft ? -width : width;
            ViewSupport.offsetLeftAndRight(offset, view);
            // The view is hidden before the callback runs, so the listener sees it already
            // dismissed.
            view.setAlpha(0.0f);
            DismissCallback dismissCallback = ((SwipeDismissBehavior) this.target).b;
            if (dismissCallback != null) {
                dismissCallback.onDismiss(view);
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final LogBuilder applyInsetsToLayout(View view, LogBuilder insets) {
        // Kind 25 handles an AppBarLayout and passes insets on; other kinds handle a
        // CollapsingToolbarLayout and consume them.
        switch (this.kind) {
            case 25:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                // getClass() dereferences the target, so a null target fails here with
                // NullPointerException.
                appBarLayout.getClass();
                WeakHashMap weakHashMap = ViewSupport.viewCache;
                // Insets are stored only when the bar fits system windows; otherwise null is
                // stored, which clears any earlier value.
                LogBuilder appBarInsets = WindowFitSupport.getFitsSystemWindows(appBarLayout) ? insets : null;
                // Comparing before storing skips requestLayout when the insets are unchanged,
                // avoiding needless layout passes.
                if (!ObjectsHelper.areEqual(appBarLayout.g, appBarInsets)) {
                    appBarLayout.g = appBarInsets;
                    // Drawing is enabled only when v is set and the top inset is positive.
                    appBarLayout.setWillNotDraw(!(appBarLayout.v != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return insets;
            default:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
                collapsingToolbarLayout.getClass();
                WeakHashMap weakHashMap2 = ViewSupport.viewCache;
                LogBuilder toolbarInsets = WindowFitSupport.getFitsSystemWindows(collapsingToolbarLayout) ? insets : null;
                if (!ObjectsHelper.areEqual(collapsingToolbarLayout.A, toolbarInsets)) {
                    collapsingToolbarLayout.A = toolbarInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                // Unlike the app bar branch, the toolbar consumes the system window insets, so
                // views below it receive none.
                return insets.impl.consumeSystemWindowInsets();
        }
    }

    /**
     * This and the lifecycle methods that follow forward unchanged to the matching access$ method
     * of the AudienceNetworkActivity target.
     */
    @Override
    public final void onStart() {
        AudienceNetworkActivity.access$101((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onResume() {
        AudienceNetworkActivity.access$301((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onPause() {
        AudienceNetworkActivity.access$201((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onStop() {
        AudienceNetworkActivity.access$401((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public final void onVolumeChange(MediaView mediaView, float f) {
    }

    @Override
    public final void onStopped(NendAdVideo nendAdVideo) {
        switch (this.kind) {
            case 16:
                NendAdapter nendAdapter = ((NendVideoListener) this.target).adapter;
                // Field j is set to 3 unless it already holds 2, in which case 2 is kept.
                if (nendAdapter.j != 2) {
                    nendAdapter.j = 3;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFullscreenBackground(MediaView mediaView) {
    }

    public AdWrapper(MaterialButtonToggleGroup materialButtonToggleGroup) {
        // Kind 29 is fixed for a toggle group target.
        this(materialButtonToggleGroup, 29);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        AudienceNetworkActivity.access$901((AudienceNetworkActivity) this.target, configuration);
    }

    @Override
    public final void onActivityResult(int i10, int i11, Intent intent) {
        AudienceNetworkActivity.access$1101((AudienceNetworkActivity) this.target, i10, i11, intent);
    }

    @Override
    public final void onPause(MediaView mediaView) {
    }

    @Override
    public final void onCompleted(NendAdVideo nendAdVideo) {
        switch (this.kind) {
            case 16:
                ((NendVideoListener) this.target).adapter.j = 3;
                return;
            default:
                // Other kinds treat target as a NendMediationAdapter and report completion only if
                // its rewarded callback c is set.
                MediationRewardedAdCallback mediationRewardedAdCallback = ((NendMediationAdapter) this.target).c;
                if (mediationRewardedAdCallback != null) {
                    mediationRewardedAdCallback.onVideoComplete();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AudienceNetworkActivity.access$001((AudienceNetworkActivity) this.target, bundle);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return AudienceNetworkActivity.access$1001((AudienceNetworkActivity) this.target, motionEvent);
    }

    public final void markAdDone() {
        // Kind 19 runs the same completion steps as openAdUrl without opening any URL; other kinds
        // relay through the controller's listener.
        switch (this.kind) {
            case 19:
                AppConstants.getSession().completed = true;
                ((AdPromptFragment) this.target).close();
                return;
            default:
                AdActionListener actionListener = ((AdController) this.target).listener;
                if (actionListener != null) {
                    ((AdWrapper) actionListener).markAdDone();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onComplete(MediaView mediaView) {
        // The callback is notified only when field d is non-null; otherwise the event is dropped.
        if (((FacebookRtbNativeAd) this.target).d != null) {
            ((FacebookRtbNativeAd) this.target).d.onVideoComplete();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        AudienceNetworkActivity.access$501((AudienceNetworkActivity) this.target, bundle);
    }

    @Override
    public final void onDestroy() {
        AudienceNetworkActivity.access$701((AudienceNetworkActivity) this.target);
    }

    public AdWrapper(int i10) {
        this.kind = i10;
        // None of these nested constructions loop: the no-arg constructor fixes kind 8, and the
        // two-argument one only stores its arguments.
        switch (i10) {
            case 10:
                this.target = new AdWrapper();
                return;
            case 24:
                // Kind 24 leaves target null.
                this.target = null;
                return;
            default:
                // Other kinds get a kind 6 instance whose target is this object.
                this.target = new AdWrapper(this, 6);
                return;
        }
    }

    public AdWrapper(Object obj, int i10) {
        // Neither argument is checked; a wrong target type shows up only as a ClassCastException
        // when a method casts it.
        this.kind = i10;
        this.target = obj;
    }

    @Override
    public final void onStarted(NendAdVideo nendAdVideo) {
        switch (this.kind) {
            case 16:
                ((NendVideoListener) this.target).adapter.j = 1;
                return;
            default:
                MediationRewardedAdCallback mediationRewardedAdCallback = ((NendMediationAdapter) this.target).c;
                if (mediationRewardedAdCallback != null) {
                    mediationRewardedAdCallback.onVideoStart();
                    return;
                }
                return;
        }
    }
}
