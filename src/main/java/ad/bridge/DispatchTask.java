/*
 * Runs one deferred action picked by an integer kind on a target object that `run` casts to the
 * type that kind expects. The actions are listener callbacks, sending requests to the controller,
 * tearing down ad containers and web views, and flushing queued data. Any kind without its own
 * case sends a heartbeat and, while the SDK is active, schedules the next one. `clearContainer`
 * posts new kind 5 tasks through `HandlerUtils`, so teardown work can chain across several posted
 * tasks.
 */
package ad.bridge;

import android.content.Context;

import com.adcolony.sdk.AdColonyAdViewActivity;
import com.adcolony.sdk.AdColonyInterstitialActivity;

import app.ui.CalcUtils;
import cache.CacheHolder;
import core.PopupBuilder;
import logging.MessageBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in `run`: 0 to 11 each have a case, and every other value falls into the
     * heartbeat branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the chosen case; a mismatch throws
     * `ClassCastException` when the task runs.
     */
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Uses index i for both `items` and `itemKeys`, so the two lists must stay the same length and
     * in the same order.
     */
    private void clearContainer() {
        AdContainer c = (AdContainer) target;
        for (int i = 0; i < c.items.size(); ++i) {
            String zoneId = c.itemKeys.get(i);
            AdViewItem v = c.items.get(i);
            ModuleRegistry reg = PopupBuilder.getState().getModules();
            // Locks the shared map only while one list changes; a zone id with no list is skipped.
            synchronized (reg.moduleLists) {
                ArrayList<AdViewItem> list = reg.moduleLists.get(zoneId);
                if (list != null) {
                    list.remove(v);
                }
            }
        }
        c.itemKeys.clear();
        c.items.clear();
        c.removeAllViews();

        c.presentedAd = null;
        c.pendingAd = null;
        // Native views are left alone and module views are unregistered from the state and from
        // OMID; any other web view gets a kind 5 teardown task.
        for (AdWebView webModule : c.webModules.values()) {
            if (webModule instanceof NativeAdView2)
                continue;
            if (webModule instanceof ModuleWebView) {
                AdColonyState ac = PopupBuilder.getState();

                ModuleWebView moduleWebView = (ModuleWebView) webModule;
                ac.moduleViews.remove(Integer.valueOf(moduleWebView.getModuleId()));
                ac.omid.removeModule(moduleWebView.getAdcModuleId());
            }
            else if (!webModule.destroyScheduled) {
                // Setting the flag before posting keeps a view from getting a second teardown
                // task.
                webModule.destroyScheduled = true;
                HandlerUtils.post(new DispatchTask(webModule, 5));
            }
        }
        for (AdModule adModule : c.modules.values()) {
            adModule.release();
            // The released flag is set only after `release()` returns.
            adModule.released = true;
       }
        c.modules.clear();
        c.bindings.clear();
        c.webModules.clear();
        c.listeners.clear();
        c.tags.clear();
        c.pending.clear();
        c.tracked.clear();
        // The container is flagged as destroyed only after every collection has been emptied.
        c.destroyed = true;
    }

    private void flushPending() {
        androidx.fragment.app.f_2 h = (androidx.fragment.app.f_2) target;
        // The whole flush holds the target's lock; an empty list posts nothing.
        synchronized (h) {
            try {
                if (((List) h.d).size() > 0) {
                    String json = h.a((CacheHolder) h.f, (List) h.d);
                    SessionTask w = (SessionTask) h.b;
                    w.postJson(json);
                    ((List) h.d).clear();
                }
            } catch(IOException e) {
                ((List) h.d).clear();
            } catch(JSONException e1) {
                ((List) h.d).clear();
            }
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                AdListener2 l = (AdListener2) target;
                l.onRequestNotFilled(AdUtils.zoneFor(l.zoneId));
                // The listener has already been told; the missing-context message is only logged
                // afterwards.
                if (!PopupBuilder.hasContext()) {
                    CalcUtils.storeValue(((StringBuilder) MessageBuilder.start(1,
                            "RequestNotFilled called for AdView due to a missing context. ").text).toString(), 0, 0,
                            true);
                }
                break;
            }
            case 1: {
                // Makes sure the SDK has started before the options request is sent.
                AdUtils.ensureStarted();
                DataBundle iab_message = new DataBundle();
                com.bumptech.glide.c_2.q(iab_message, "options", ((OptionsHolder)target).options);
                new AdRequest2(1, iab_message, "Options.set_options").send();
                break;
            }
            case 2: {
                if (PopupBuilder.context instanceof AdColonyAdViewActivity) {
                    ((AdColonyAdViewActivity) PopupBuilder.context).e();
                }

                AdSessionManager _d = PopupBuilder.getState().getSessionManager();
                AdSession c = null;
                // Removes the session from the manager's map under its lock, then closes the
                // session's container outside the lock.
                synchronized (_d.lock) {
                    c = _d.sessions.remove(((AdSession)this.target).id);
                }
                _d.closeSession(((AdSession)this.target).container);

                DataBundle on_destroyed = new DataBundle();
                com.bumptech.glide.c_2.o(on_destroyed, "id", ((AdSession)this.target).id);
                AdRequest2 req = new AdRequest2(1, on_destroyed, "AdSession.on_ad_view_destroyed");
                req.send();

                // The optional destroy listener is called last, after the controller has been
                // told.
                if (((AdSession)this.target).destroyListener != null) {
                    ((DestroyListener) ((AdSession)this.target).destroyListener).onDestroyed();
                }
                break;
            }
            case 3: {
                Context context = PopupBuilder.context;
                // Fires `onOpened` only when the current context is not the interstitial activity,
                // and only if a listener is set.
                if (!(context instanceof AdColonyInterstitialActivity)) {
                    AdInterstitialHolder w = (AdInterstitialHolder)this.target;
                    if (w.listener != null) {
                        w.listener.onOpened(w);
                    }
                }
                break;
            }
            case 4: {
                ((Function0)target).invoke();
                break;
            }
            case 5: {
                AdWebView adWebView = (AdWebView)target;
                // Detaches the chrome client, swaps in a new client, clears the cache and loads a
                // blank page so the view stops showing ad content.
                adWebView.setWebChromeClient(null);
                adWebView.setWebViewClient(new AdWebViewClient(adWebView, 1));
                adWebView.clearCache(true);
                adWebView.removeAllViews();
                adWebView.loadUrl("about:blank");
                break;
            }
            case 6: {
                ((ModuleWebView)target).removeJavascriptInterface("NativeLayer");
                break;
            }
            case 7: {
                clearContainer();
                break;
            }
            case 8: {
                NativeAdView2.refresh((NativeAdView2)target);
                break;
            }
            case 9: {
                ((CacheHolder)this.target).flush();
                break;
            }
            case 10: {
                flushPending();
                break;
            }
            case 11: {
                DataBundle open_hook = new DataBundle();
                com.bumptech.glide.c_2.o(open_hook, "type", "open_hook");
                com.bumptech.glide.c_2.o(open_hook, "message", (String)target);
                AdRequest2 req = new AdRequest2(0, open_hook, "CustomMessage.controller_send");
                req.send();
                break;
            }
            default: {
                new AdRequest2("AdColony.heartbeat", 1).send();
                HeartbeatTask task = (HeartbeatTask)target;

                // Schedules the next heartbeat while the SDK is active.
                if (PopupBuilder.isActive()) {
                    // The delay for `postDelayed` comes from the heartbeat config; the new task is
                    // stored in `task.scheduled`, replacing the previous reference.
                    androidx.emoji2.text.z_2 f = new androidx.emoji2.text.z_2(PopupBuilder.getState().heartbeatConfig);
                    task.scheduled = new DeferredTask(28, task, f);
                    HandlerUtils.postDelayed(task.scheduled, f.a());
                }
            }
        }
    }

    /**
     * Same as the other constructor with the arguments swapped; both orders set the same fields.
     */
    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
