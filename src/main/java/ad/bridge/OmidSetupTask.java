/*
 * Carries out one setup step on a shared `AdColonyState` chosen by kind. Kind 0 activates OMID and
 * creates its partner. Kind 1 builds the launch request and submits it through the controller's
 * dispatcher. Kind 2 starts kind 1 on a new thread when settings are enabled. Any other kind
 * finishes the OMID component. Flags on the controller record progress, so running kind 0 again
 * skips steps that already succeeded.
 */
package ad.bridge;

import android.content.Context;

import app.ui.CalcUtils;
import core.PopupBuilder;
import logging.MessageBuilder;

import com.iab.omid.library.adcolony.Omid;
import com.iab.omid.library.adcolony.adsession.Partner;

public final class OmidSetupTask implements Runnable {
    public final int kind;
    public final AdColonyState controller;

    public OmidSetupTask(AdColonyState controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override public void run() {
        switch (this.kind) {
            case 0: {
                Context context = PopupBuilder.context;
                // Activation is tried only when not yet active and a context exists; on failure
                // the message is logged and the flag stays false.
                if (!controller.omidActivated && context != null) {
                    try {
                        Omid.activate(context.getApplicationContext());
                        controller.omidActivated = true;
                    }
                    catch (IllegalArgumentException e) {
                        CalcUtils.storeValue(((StringBuilder) MessageBuilder.start(1,
                                "IllegalArgumentException when activating Omid").text).toString(), 0, 0, true);
                        controller.omidActivated = false;
                    }
                }

                // The partner is made once, after activation; if that fails the activation flag is
                // reset, so the next kind 0 run activates again.
                if (controller.omidActivated && controller.omidPartner == null) {
                    try {
                        controller.omidPartner = Partner.createPartner("AdColony", "4.8.0");
                    }
                    catch (IllegalArgumentException e) {
                        CalcUtils.storeValue(((StringBuilder) MessageBuilder.start(1,
                                "IllegalArgumentException when creating Omid Partner").text).toString(), 0, 0, true);
                        controller.omidActivated = false;
                    }
                }
                break;
            }
            case 1: {
                DataBundle la_req = new DataBundle();
                com.bumptech.glide.c_2.o(la_req, "url", AdColonyState.launchUrl);
                com.bumptech.glide.c_2.o(la_req, "content_type", "application/json");


                LaunchInfo li = controller.getLaunchInfo();
                DataBundle launch_metadata = null;
                // Unless settings skip it, the fetcher runs inline through `call()`; any exception
                // leaves the metadata null.
                if (!li.settings.skipAsync) {
                    try {
                        launch_metadata = com.bumptech.glide.c_2.l(li.getBaseInfo(),
                                (DataBundle) new LaunchMetadataFetcher(li, 2000L, 0).call());
                        // The merged bundle drops its "launch_metadata" key before it is used as
                        // content.
                        launch_metadata.removeKey("launch_metadata");
                    } catch (Exception e) {
                        launch_metadata = null;
                    }
                }
                // Falls back to a synchronous read when the fetch above was skipped or failed.
                if (launch_metadata == null) {
                    launch_metadata = com.bumptech.glide.c_2.l(li.getBaseInfo(), li.collectMetadata());
                    launch_metadata.removeKey("launch_metadata");
                }
                com.bumptech.glide.c_2.o(la_req, "content", launch_metadata.toString());

                com.bumptech.glide.c_2.o(la_req, "url", AdColonyState.launchUrl);
                // The dictionary key mapping is added only when dictionaries are enabled.
                if (controller.dictionariesEnabled) {
                    DataBundle dictionary_keys = new DataBundle();
                    com.bumptech.glide.c_2.o(dictionary_keys, "request", "la-req-01");
                    com.bumptech.glide.c_2.o(dictionary_keys, "response", "la-res-01");
                    com.bumptech.glide.c_2.q(la_req, "dictionaries_mapping", dictionary_keys);
                }

                AdRequest2 request1 = new AdRequest2(0, la_req, "WebServices.post");
                // The web service task is built with kind 6 and a reference to this task, and is
                // paired with the request as one dispatcher job.
                SessionTask ws_task1 = new SessionTask(this, 6);
                controller.dispatcher.submit(new AdTask(request1, ws_task1));
                break;
            }
            case 2: {
                if (PopupBuilder.getState().getSettings().enabled) {
                    // Kind 1 reads metadata and builds the request, and that work runs on a fresh
                    // thread instead of the caller's.
                    new Thread(new OmidSetupTask(controller, 1)).start();
                }
                break;
            }
            default: {
                controller.omid.finish();
            }
        }
    }
}
