/*
 * Runs one deferred piece of ad SDK work per instance: the constructor stores an action code with
 * a target and a payload, and run() switches on that code to a private handler that casts both
 * objects to the types that action expects. Handlers cover controller start-up, listener
 * callbacks, creating and removing ad views and WebViews, audio events, the controller heartbeat
 * and a set of file requests. The file handlers share one shape: read fields from the AdMessage
 * data, call prepare() on the file system, do the file operation, reply to the message, then call
 * FileUtils.finish on the handler's fileUtils. Any action code without a case falls through to the
 * heartbeat check, which expects a MenuItemAction target.
 */
package ad.bridge;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;

import adcore.AdColonyApp;
import app.mediation.MediationDebugHelper;
import app.mediation.SignalResponder;
import app.ui.CalcUtils;
import signal.SignalContext;
import storage.FileUtils;
import util.StringUtil;

/**
 * Implements Runnable so it can be handed to a handler or posted with a delay; the three fields
 * are final, so what a task does is fixed once it is built.
 */
public final class AdBridgeTask implements Runnable
{
	/**
	 * Picks the handler in run(); the values 0 to 27 match the constants below, and any other
	 * value reaches runHeartbeat.
	 */
	public final int action;
	/**
	 * What the handler acts on, such as a listener, a view holder or a FileRequestHandler; its
	 * required type depends on action, and a mismatch throws ClassCastException when the task
	 * runs.
	 */
	public final Object target;
	/**
	 * Input for the action, most often an AdMessage or a String, cast either in run() or inside
	 * the handler.
	 */
	public final Object payload;
	/**
	 * Action codes dispatched by run(); the heartbeat has no constant of its own and is reached
	 * through the default branch.
	 */
	private static final int CONTROLLER_CREATE = 12;
	private static final int CONTROLLER_SEND = 0;
	private static final int MEDIATION_ON_AVAILABLE = 1;
	private static final int MEDIATION_ON_NOT_AVAILABLE = 2;
	private static final int INTERSTITIAL_ON_NOT_AVAILABLE = 3;
	private static final int ADCONTROLLER_INIT_VIEW = 4;
	private static final int ADCONTAINER_CREATE_VIEW = 5;
	private static final int ADCONTAINER_DESTROY_VIEW = 6;
	private static final int MODULEWEBVIEW_DISPATCH_MESSAGES = 7;
	private static final int AUDIO_ON_STOPPED = 8;
	private static final int AUDIO_ON_STARTED = 9;
	private static final int ADSESSION_CREATE_AD_VIEW = 10;
	private static final int ADSESSION_CLOSE_AD_VIEW = 11;
	private static final int ADAPTER_ON_COMPLETED = 13;
	private static final int OMSESSION_SEND_IAB_HOOK = 14;
	private static final int MESSAGE_SENDER_SEND_CREATE_MESSAGE = 15;
	private static final int MEDIATION_DEBUG_SHOW_COPY_TOKEN_DIALOG = 16;
	private static final int MESSAGE_SENDER_APPEND_ENTRY = 17;
	private static final int MODULE_REGISTRY_START_WEBVIEW_LOADER = 18;
	/**
	 * Codes 19 to 27 go to the file handlers, which need a FileRequestHandler target and an
	 * AdMessage payload.
	 */
	private static final int FILE_REQUEST_HANDLER_FILEUTILS_WRITE_FILE = 19;
	private static final int FILE_REQUEST_HANDLER_FILEUTILS_CREATE_FILE = 20;
	private static final int FILE_REQUEST_HANDLER_FILEUTILS_LIST = 21;
	private static final int FILE_REQUEST_HANDLER_FILEUTILS_READ_FILE = 22;
	private static final int FILE_REQUEST_HANDLER_FILEUTILS_MOVE = 23;
	private static final int FILE_REQUEST_HANDLER_FILEUTILS_EXISTS = 24;
	private static final int FILE_REQUEST_HANDLER_FILEUTILS_FETCH = 25;
	private static final int FILE_REQUEST_HANDLER_FILEUTILS_UNZIP_BUNDLE = 26;
	private static final int FILE_REQUEST_HANDLER_FILEUTILS_MKDIR = 27;

	/**
	 * Stores the values unchanged; nothing checks that action is a known code or that target and
	 * payload fit it.
	 */
	public AdBridgeTask(final int action, final Object target, final Object payload)
	{
		this.action = action;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public void run()
	{
		final Object target = this.target;
		final Object payload = this.payload;

		// Each case hands off to one handler and breaks; the String, Context and AdMessage casts
		// written here fail at once when the payload has another type.
		switch (this.action)
		{
			case CONTROLLER_CREATE:
				((AdBridgeTask) this).runControllerCreate(target, payload);
				break;

			case CONTROLLER_SEND:
				((AdBridgeTask) this).runControllerSend(target, payload);
				break;

			case MEDIATION_ON_AVAILABLE:
				((AdBridgeTask) this).runMediationOnAvailable(target, (String) payload);
				break;

			case MEDIATION_ON_NOT_AVAILABLE:
				((AdBridgeTask) this).runMediationOnNotAvailable(target, (String) payload);
				break;

			case INTERSTITIAL_ON_NOT_AVAILABLE:
				((AdBridgeTask) this).runInterstitialOnNotAvailable(target, (String) payload);
				break;

			case ADCONTROLLER_INIT_VIEW:
				((AdBridgeTask) this).runAdControllerInitView(target, (Context) payload);
				break;

			case ADCONTAINER_CREATE_VIEW:
				((AdBridgeTask) this).runContainerCreateView(target, (AdMessage) payload);
				break;

			case ADCONTAINER_DESTROY_VIEW:
				((AdBridgeTask) this).runAdContainerRemoveView(target, (AdMessage) payload);
				break;

			case MODULEWEBVIEW_DISPATCH_MESSAGES:
				((AdBridgeTask) this).runModuleWebViewDispatchMessages(target, payload);
				break;

			case AUDIO_ON_STOPPED:
				((AdBridgeTask) this).runAudioOnStopped(target, (AdMessage) payload);
				break;

			case AUDIO_ON_STARTED:
				((AdBridgeTask) this).runAudioOnStarted(target, (AdMessage) payload);
				break;

			case ADSESSION_CREATE_AD_VIEW:
				((AdBridgeTask) this).runSessionCreateAdView(target, (AdMessage) payload);
				break;

			case ADSESSION_CLOSE_AD_VIEW:
				((AdBridgeTask) this).runSessionCloseAdView(target, (AdMessage) payload);
				break;

			case ADAPTER_ON_COMPLETED:
				((AdBridgeTask) this).runAdapterOnComplete(target, (AdMessage) payload);
				break;

			case OMSESSION_SEND_IAB_HOOK:
				((AdBridgeTask) this).runOmSessionSendIabHook(target, (String) payload);
				break;

			case MESSAGE_SENDER_SEND_CREATE_MESSAGE:
				((AdBridgeTask) this).runMessageSenderSendCreateMessage(target, (DataBundle) payload);
				break;

			case MESSAGE_SENDER_APPEND_ENTRY:
				((AdBridgeTask) this).runMessageSenderAppendEntry(target, (MessageEntry) payload);
				break;

			case MEDIATION_DEBUG_SHOW_COPY_TOKEN_DIALOG:
				((AdBridgeTask) this).runMediationDebugShowCopyTokenDialog((MediationDebugHelper) target, (AlertDialog.Builder) payload);
				break;

			case MODULE_REGISTRY_START_WEBVIEW_LOADER:
				((AdBridgeTask) this).runModuleRegistryStartWebViewLoader(target, payload);
				break;

			case FILE_REQUEST_HANDLER_FILEUTILS_WRITE_FILE:
				((AdBridgeTask) this).runHandleWriteFile((FileRequestHandler) target, (AdMessage) payload);
				break;

			case FILE_REQUEST_HANDLER_FILEUTILS_CREATE_FILE:
				((AdBridgeTask) this).runHandleCreateFile((FileRequestHandler) target, payload);
				break;

			case FILE_REQUEST_HANDLER_FILEUTILS_LIST:
				((AdBridgeTask) this).runHandleList((FileRequestHandler) target, payload);
				break;

			case FILE_REQUEST_HANDLER_FILEUTILS_READ_FILE:
				((AdBridgeTask) this).runHandleReadFile((FileRequestHandler) target, payload);
				break;

			case FILE_REQUEST_HANDLER_FILEUTILS_MOVE:
				((AdBridgeTask) this).runHandleMove((FileRequestHandler) target, payload);
				break;

			case FILE_REQUEST_HANDLER_FILEUTILS_EXISTS:
				((AdBridgeTask) this).runHandleExists((FileRequestHandler) target, payload);
				break;

			case FILE_REQUEST_HANDLER_FILEUTILS_FETCH:
				((AdBridgeTask) this).runHandleFetch((FileRequestHandler) target, payload);
				break;

			case FILE_REQUEST_HANDLER_FILEUTILS_UNZIP_BUNDLE:
				((AdBridgeTask) this).runHandleUnzipBundle((FileRequestHandler) target, payload);
				break;

			case FILE_REQUEST_HANDLER_FILEUTILS_MKDIR:
				((AdBridgeTask) this).runHandleMkdir((FileRequestHandler) target, payload);
				break;

			// Codes outside 0 to 27 land here; runHeartbeat reads this.target and this.payload
			// itself rather than the locals.
			default:
				runHeartbeat();
				break;
		}
	}

	// Takes payload before target; the last argument is ignored.
	public AdBridgeTask(final int action, final Object payload, final Object target, final int i)
	{
		// Fills the same fields as the three-argument constructor, so run() treats tasks from both
		// constructors alike.
		this.action = action;
		this.payload = payload;
		this.target = target;
	}

	/**
	 * Builds a Controller.create message from the shared state's info bundle, a file path inside
	 * the file system directory, a zero m_origin and the registry's next id, then loads it into a
	 * new WebViewLoader. The target must be the ModuleRegistry and the payload a Context.
	 */
	private void runControllerCreate(final Object target, final Object payload)
	{
		final DataBundle execute = AdColonyApp.getState().getInfo().data;
		final DataBundle data = new DataBundle();
		com.bumptech.glide.c_2.o(execute, "os_name", "android");
		// The directory string is joined to the file name by plain concatenation, so it has to end
		// in a separator for the file to sit inside that directory.
		com.bumptech.glide.c_2.o(data, "filepath", (String) AdColonyApp.getState().getFileSystem().directory + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5");
		com.bumptech.glide.c_2.q(data, "info", execute);
		com.bumptech.glide.c_2.z(0, data, "m_origin");
		// The post-increment hands out the current nextId and then advances it, so two creates on
		// a registry at 5 get ids 5 and 6.
		com.bumptech.glide.c_2.z(((ModuleRegistry) target).nextId++, data, "m_id");
		com.bumptech.glide.c_2.o(data, "m_type", "Controller.create");
		final AdMessage adMessage = new AdMessage(data);

		// Only RuntimeException is caught; the cast of payload to Context is inside the try, so a
		// payload of the wrong type is logged and disables the SDK just like a WebView failure.
		try
		{
			final Context applicationContext = (Context) payload;
			new WebViewLoader(applicationContext, adMessage).load();
		}
		catch (RuntimeException ex)
		{
			final SessionTask executeTask = new SessionTask(1);
			executeTask.appendString(ex.toString() + ": during WebView initialization.");
			executeTask.appendString(" Disabling AdColony.");
			executeTask.logEvent(ErrorReporter.instance);
			AdUtils.disableAdColony();
		}
	}

	/**
	 * Looks up the listener registered under the payload string in the state's bridgeListeners and
	 * hands it a BridgeMessage built from that string and the target string. With no listener
	 * under that key nothing is delivered.
	 */
	private void runControllerSend(final Object target, final Object payload)
	{
		try
		{
			final RewardListener rewardListener = (RewardListener) AdColonyApp.getState().bridgeListeners.get((String) payload);
			if (rewardListener != null)
			{
				rewardListener.onMessage(new BridgeMessage((String) payload, (String) target));
			}
		}
		catch (RuntimeException ex)
		{
			// Failures while delivering the message are ignored.
		}
	}

	/**
	 * Turns the payload string into an error with AdUtils.createError and reports an unfilled
	 * request to the InterstitialListener target.
	 */
	private void runInterstitialOnNotAvailable(final Object o, final String s)
	{
		((InterstitialListener) o).onRequestNotFilled(AdUtils.createError(s));
	}

	/**
	 * Same path as the interstitial case above, but for an AdListener2 target.
	 */
	private void runMediationOnNotAvailable(final Object o, final String s)
	{
		((AdListener2) o).onRequestNotFilled(AdUtils.createError(s));
	}

	/**
	 * Reports a signal result through the SignalContext's responder: a non-empty string goes to
	 * the callbacks' onSuccess, an empty one calls fail(), and a null string throws
	 * NullPointerException at isEmpty().
	 */
	private void runMediationOnAvailable(final Object o, final String s)
	{
		if (!s.isEmpty())
		{
			((SignalCallbacks) ((SignalResponder) ((SignalContext) o).responder).callbacks).onSuccess(s);
		}
		else
		{
			((SignalResponder) ((SignalContext) o).responder).fail();
		}
	}

	/**
	 * Creates an overlay for the AdView2 target and adds it to its container as a square whose
	 * side is 4 times the display density. The top margin is the container height minus that side,
	 * so the square sits along the bottom edge.
	 */
	private void runAdControllerInitView(final Object o, final Context context)
	{
		((AdView2) o).overlay = new AdOverlayView((AdView2) o, context);
		// The float product is truncated by the int cast: density 2.625 gives 10.5, so a 10 px
		// square, and with a container height of 1000 the top margin becomes 990.
		final FrameLayout.LayoutParams setupLayoutParams = new FrameLayout.LayoutParams((int) (4.0f * ((AdView2) o).density), (int) (4.0f * ((AdView2) o).density));
		setupLayoutParams.setMargins(0, ((AdView2) o).container.height - (int) (4.0f * ((AdView2) o).density), 0, 0);
		setupLayoutParams.gravity = 0;
		((AdView2) o).container.addView(((AdView2) o).overlay, setupLayoutParams);
	}

	/**
	 * Removes the entry for the message's id from both the container's views and webViews maps,
	 * then detaches the WebView from the layout.
	 */
	private void runAdContainerRemoveView(final Object o, final AdMessage adMessage)
	{
		final AdViewContainer container = ((AdCommandTask) o).container;
		final AdMessage adMessage2 = (AdMessage) adMessage;
		// The getClass() calls here and in later handlers discard their result; they only throw
		// NullPointerException when the object is null.
		container.getClass();
		final int int1 = adMessage2.data.getInt("id");
		final AdColonyState state = AdColonyApp.getState();
		final View view = (View) container.views.remove(Integer.valueOf(int1));
		final AdWebView adWebView = (AdWebView) container.webViews.remove(Integer.valueOf(int1));
		// Both removals already happened, so when only one map held the id that entry is gone
		// anyway; the miss is reported with the message origin and the id as text.
		if (adWebView == null || view == null)
		{
			final AdSessionManager sessions = state.getSessions();
			sessions.getClass();
			AdSessionManager.reportMissing(adMessage2.origin, int1 + "");
			return;
		}
		// A WebView that is a TrackableModule is unregistered from the module registry by its
		// module id before it leaves the layout.
		if (adWebView instanceof TrackableModule)
		{
			final ModuleRegistry registry = state.getRegistry();
			final TrackableModule module = (TrackableModule) adWebView;
			registry.getClass();
			registry.unregister(((ModuleWebView) module).getAdcModuleId());
		}
		container.removeView((View) adWebView);
	}

	/**
	 * Creates or reuses a WebView for the id in the message and registers it with the container.
	 * With is_module set, an existing WebView is taken from the state's modules by module_id,
	 * attached and shown; otherwise AdWebView.create builds a new one. On success it is stored
	 * under the id, the message gets a reply with its module ids, and the container attaches it.
	 */
	private void runContainerCreateView(final Object o, final AdMessage adMessage)
	{
		final AdViewContainer container = ((AdCommandTask) o).container;
		final AdMessage adMessage2 = (AdMessage) adMessage;
		container.getClass();
		final DataBundle data = adMessage2.data;
		final int int1 = data.getInt("id");
		final boolean isModule = data.getBoolean("is_module");
		final AdColonyState state = AdColonyApp.getState();
		AdWebView create;
		if (isModule)
		{
			final AdWebView moduleWebView = (AdWebView) state.modules.get(data.getInt("module_id"));
			// An unknown module_id ends here: the error is logged, the container is attached with
			// null, and no reply is sent.
			if (moduleWebView == null)
			{
				final SessionTask executeTask = new SessionTask(1);
				executeTask.appendString("Module WebView created with invalid id");
				executeTask.logEvent(ErrorReporter.instance);
				container.attach((AdWebView) null, FriendlyObstructionPurpose.OTHER);
				return;
			}
			moduleWebView.attach(adMessage2, int1, container);
			moduleWebView.show();
			create = moduleWebView;
		}
		else
		{
			try
			{
				create = AdWebView.create(container.context, adMessage2, int1, container);
			}
			catch (RuntimeException ex)
			{
				final SessionTask executeTask2 = new SessionTask(1);
				executeTask2.appendString(ex.toString() + ": during WebView initialization.");
				executeTask2.appendString(" Disabling AdColony.");
				executeTask2.logEvent(ErrorReporter.instance);
				AdUtils.disableAdColony();
				container.attach((AdWebView) null, FriendlyObstructionPurpose.OTHER);
				return;
			}
		}
		// Stored in both maps under the same id so runAdContainerRemoveView can remove it from
		// each.
		container.webViews.put(int1, create);
		container.views.put(int1, create);

		final DataBundle data2 = new DataBundle();
		com.bumptech.glide.c_2.z(create.getWebViewModuleId(), data2, "module_id");
		// An MraidModule also reports its own module id next to the WebView module id.
		if (create instanceof MraidModule)
		{
			com.bumptech.glide.c_2.z(((MraidModule) create).getAdcModuleId(), data2, "mraid_module_id");
		}
		adMessage2.reply(data2).send();
		container.attach(create, FriendlyObstructionPurpose.OTHER);
	}

	/**
	 * Wraps the completion message in a RewardEvent for the state's rewardListener; a null
	 * listener throws NullPointerException.
	 */
	private void runAdapterOnComplete(final Object o, final AdMessage adMessage)
	{
		((AdColonyState) o).rewardListener.onReward(new RewardEvent(adMessage));
	}

	/**
	 * Finds the interstitial holder registered in audioSessions under the message's id string and
	 * tells its listener that audio stopped; a missing holder or listener makes the call a no-op.
	 */
	private void runAudioOnStopped(final Object o, final AdMessage adMessage)
	{
		final AdInterstitialHolder adInterstitialHolder = (AdInterstitialHolder) ((ConcurrentHashMap) ((AdSessionHolder) o).manager.audioSessions).get(adMessage.data.getString("id"));
		if (adInterstitialHolder != null && adInterstitialHolder.listener != null)
		{
			adInterstitialHolder.listener.onAudioStopped(adInterstitialHolder);
		}
	}

	/**
	 * Mirror of runAudioOnStopped for the start event, with the same lookup and the same null
	 * checks.
	 */
	private void runAudioOnStarted(final Object o, final AdMessage adMessage)
	{
		final AdInterstitialHolder adInterstitialHolder = (AdInterstitialHolder) ((ConcurrentHashMap) ((AdSessionHolder) o).manager.audioSessions).get(adMessage.data.getString("id"));
		if (adInterstitialHolder != null && adInterstitialHolder.listener != null)
		{
			adInterstitialHolder.listener.onAudioStarted(adInterstitialHolder);
		}
	}

	/**
	 * Runs one heartbeat check for a MenuItemAction target. It clears pending, then returns when
	 * no controller exists. If a() on the payload returns 0 while the controller's heartbeat is
	 * enabled, the controller is stopped, a timeout report is sent to the alerts and the heartbeat
	 * is cancelled; a paused controller only cancels; otherwise heartbeatTask is posted again, so
	 * checks repeat until one of the first two cases happens.
	 */
	private void runHeartbeat()
	{
		final MenuItemAction windowCallback = (MenuItemAction) this.target;
		// Cleared before the early return, so even without a controller the target no longer keeps
		// its pending value.
		windowCallback.pending = null;
		if (!AdColonyApp.hasController())
		{
			return;
		}
		final AdColonyState controller = AdColonyApp.getState();
		final androidx.emoji2.text.z_2 heartbeatState = (androidx.emoji2.text.z_2) this.payload;
		// Both parts must hold for a timeout: with the heartbeat disabled, a zero from a() falls
		// through to the pause check and may schedule another round.
		if (heartbeatState.a() == 0L && controller.heartbeat.enabled)
		{
			controller.stop();
			final SessionTask executeTask = new SessionTask(1);
			executeTask.appendString("Controller heartbeat timeout occurred. ");
			// The report records the payload's b field after "Timeout set to", the controller's
			// interval, and then the last reply.
			executeTask.appendString("Timeout set to: " + heartbeatState.b + " ms. ");
			executeTask.appendString("Interval set to: " + controller.heartbeatInterval + " ms. ");
			executeTask.appendString("Heartbeat last reply: ");
			// The stored lastError is appended as the last reply, or the word null when none is
			// stored.
			final SessionTask lastReply = (SessionTask) windowCallback.lastError;
			if (lastReply != null)
			{
				((StringBuilder) executeTask.payload).append(lastReply.toString());
			}
			else
			{
				((StringBuilder) executeTask.payload).append("null");
			}
			AdColonyApp.getState().getAlerts().report(((StringBuilder) executeTask.payload).toString(), 0, 0, true);
			windowCallback.cancelHeartbeat();
		}
		else if (controller.paused)
		{
			windowCallback.cancelHeartbeat();
		}
		else
		{
			// With heartbeatInterval at 5000, heartbeatTask runs again about five seconds later
			// and repeats the same three-way check.
			HandlerUtils.postDelayed((Runnable) windowCallback.heartbeatTask, controller.heartbeatInterval);
		}
	}

	/**
	 * Starts the WebViewLoader given as payload, then resets the alerts of the AdColonyState
	 * target.
	 */
	private void runModuleRegistryStartWebViewLoader(final Object o, final Object loader)
	{
		((WebViewLoader) loader).start();
		((AdColonyState) o).getAlerts().reset();
	}

	/**
	 * Runs JavaScript in the module WebView that passes the payload to ADC3_update and the result
	 * to NativeLayer.dispatch_messages, with the module id quoted as a string; nothing runs while
	 * messages are disabled. The payload is spliced in unquoted, so it must already be a valid
	 * JavaScript expression: "[1,2]" with module id 3 gives
	 * NativeLayer.dispatch_messages(ADC3_update([1,2]), '3');
	 */
	private void runModuleWebViewDispatchMessages(final Object o, final Object s)
	{
		final ModuleWebView target = (ModuleWebView) o;

		if (target.getEnableMessages() == true)
		{
			target.runJavascript("NativeLayer.dispatch_messages(ADC3_update(" + (String) s + "), '" + target.moduleId + "');");
		}
	}

	/**
	 * Builds an iab_hook custom message from the OmSession target: an inner bundle with session
	 * type, session id and the event string is turned into text with toString() and carried under
	 * "message" in the outer bundle, which is sent as CustomMessage.controller_send.
	 */
	private void runOmSessionSendIabHook(final Object o, final String s)
	{
		final DataBundle data = new DataBundle();
		final DataBundle data2 = new DataBundle();
		final OmSession sessionInfo = (OmSession) o;
		com.bumptech.glide.c_2.z(sessionInfo.sessionType, data2, "session_type");
		com.bumptech.glide.c_2.o(data2, "session_id", sessionInfo.sessionId);
		com.bumptech.glide.c_2.o(data2, "event", s);
		com.bumptech.glide.c_2.o(data, "type", "iab_hook");
		com.bumptech.glide.c_2.o(data, "message", data2.toString());
		new AdMessage(0, data, "CustomMessage.controller_send").send();
	}

	/**
	 * Marks the helper paused and keeps the dialog returned by show() in its data field;
	 * AlertDialog.Builder.show() creates and displays the dialog, so this task has to run on the
	 * UI thread.
	 */
	private void runMediationDebugShowCopyTokenDialog(final MediationDebugHelper helper, final AlertDialog.Builder builder)
	{
		helper.paused = true;
		helper.data = builder.show();
	}

	/**
	 * Looks up the container for ad_session_id in the manager's adViews and passes it to
	 * destroyAdView; an unknown id is reported as missing with the message origin instead.
	 */
	private void runSessionCloseAdView(final Object o, final AdMessage adMessage)
	{
		final AdSessionHolder target = (AdSessionHolder) o;
		final AdMessage adMessage2 = (AdMessage) adMessage;
		target.manager.getClass();
		final String string = adMessage2.data.getString("ad_session_id");
		final AdViewContainer adViewContainer = (AdViewContainer) ((HashMap) target.manager.adViews).get(string);
		if (adViewContainer == null)
		{
			AdSessionManager.reportMissing(adMessage2.origin, string);
			return;
		}
		target.manager.destroyAdView(adViewContainer);
	}

	/**
	 * Builds a new AdViewContainer for an ad session and registers it. The container gets fresh
	 * maps and lists, its size and flags from the message, a hidden VideoView, and eight command
	 * tasks registered under the create and destroy names of four view types. It is then stored in
	 * adViews under the session id, and a success reply is sent unless a zero-width request has no
	 * matching audio session holder.
	 */
	private void runSessionCreateAdView(final Object o, final AdMessage adMessage)
	{
		final AdSessionHolder target = (AdSessionHolder) o;
		final AdMessage adMessage2 = (AdMessage) adMessage;
		target.manager.getClass();
		final Context appContext = AdColonyApp.appContext;
		// Without an application context the method returns before building anything, and no reply
		// is sent.
		if (appContext == null)
		{
			return;
		}
		final DataBundle data = adMessage2.data;
		final String string = data.getString("ad_session_id");
		final AdViewContainer container = new AdViewContainer(appContext.getApplicationContext(), string);
		container.textViews = new HashMap();
		container.imageViews = new HashMap();
		container.webViews = new HashMap();
		container.videoViews = new HashMap();
		container.layoutViews = new HashMap();
		container.modules = new HashMap();
		container.views = new HashMap();
		container.commandTasks = new ArrayList();
		container.commandNames = new ArrayList();
		final DataBundle data2 = adMessage2.data;
		// A transparent request sets background color 0, which is fully transparent.
		if (data2.getBoolean("transparent"))
		{
			container.setBackgroundColor(0);
		}
		container.id = data2.getInt("id");
		container.width = data2.getInt("width");
		container.height = data2.getInt("height");
		container.moduleId = data2.getInt("module_id");
		container.viewabilityEnabled = data2.getBoolean("viewability_enabled");
		// Id 1 marks the container full screen, but the width check further down turns that off
		// again for any non-zero requested width.
		container.isFullScreen = (container.id == 1);
		final AdColonyState state = AdColonyApp.getState();
		// Only a requested 0 by 0 means screen size: both values then come from the full-screen
		// rect when useFullScreenSize is set, else from the usable rect, and no layout params are
		// set. A request of 0 by 250 takes the other branch and gets explicit 0 by 250 layout
		// params.
		if (container.width == 0 && container.height == 0)
		{
			Rect rect;
			if (container.useFullScreenSize)
			{
				state.getScreen().getClass();
				rect = ScreenMetrics.getFullScreenRect();
			}
			else
			{
				state.getScreen().getClass();
				rect = ScreenMetrics.getUsableRect();
			}
			container.width = rect.width();
			container.height = rect.height();
		}
		else
		{
			container.setLayoutParams(new FrameLayout.LayoutParams(container.width, container.height));
		}
		// Each AdCommandTask gets the container and a distinct index from 0 to 7, paired in order
		// with the name it is registered under, and is kept in commandTasks.
		final AdCommandTask videoCreateTask = new AdCommandTask(container, 0);
		AdColonyApp.registerCommand("VideoView.create", videoCreateTask);
		container.commandTasks.add(videoCreateTask);
		final AdCommandTask videoDestroyTask = new AdCommandTask(container, 1);
		AdColonyApp.registerCommand("VideoView.destroy", videoDestroyTask);
		container.commandTasks.add(videoDestroyTask);
		final AdCommandTask webCreateTask = new AdCommandTask(container, 2);
		AdColonyApp.registerCommand("WebView.create", webCreateTask);
		container.commandTasks.add(webCreateTask);
		final AdCommandTask webDestroyTask = new AdCommandTask(container, 3);
		AdColonyApp.registerCommand("WebView.destroy", webDestroyTask);
		container.commandTasks.add(webDestroyTask);
		final AdCommandTask textCreateTask = new AdCommandTask(container, 4);
		AdColonyApp.registerCommand("TextView.create", textCreateTask);
		container.commandTasks.add(textCreateTask);
		final AdCommandTask textDestroyTask = new AdCommandTask(container, 5);
		AdColonyApp.registerCommand("TextView.destroy", textDestroyTask);
		container.commandTasks.add(textDestroyTask);
		final AdCommandTask imageCreateTask = new AdCommandTask(container, 6);
		AdColonyApp.registerCommand("ImageView.create", imageCreateTask);
		container.commandTasks.add(imageCreateTask);
		final AdCommandTask imageDestroyTask = new AdCommandTask(container, 7);
		AdColonyApp.registerCommand("ImageView.destroy", imageDestroyTask);
		container.commandTasks.add(imageDestroyTask);
		// commandNames lists the eight names in the same order as the tasks were added, so index k
		// in one list matches index k in the other.
		container.commandNames.add("VideoView.create");
		container.commandNames.add("VideoView.destroy");
		container.commandNames.add("WebView.create");
		container.commandNames.add("WebView.destroy");
		container.commandNames.add("TextView.create");
		container.commandNames.add("TextView.destroy");
		container.commandNames.add("ImageView.create");
		container.commandNames.add("ImageView.destroy");
		container.videoView = new VideoView(container.context);
		// 8 is View.GONE: the VideoView starts hidden and takes no layout space.
		container.videoView.setVisibility(8);
		container.addView(container.videoView);
		container.setClipToPadding(false);
		// With viewability enabled, a DelayedTask carrying the container and the
		// advanced_viewability flag runs 200 ms later.
		if (container.viewabilityEnabled)
		{
			final boolean boolean1 = adMessage2.data.getBoolean("advanced_viewability");
			HandlerUtils.postDelayed(new DelayedTask(0, container, boolean1), 200L);
		}
		((HashMap) target.manager.adViews).put(string, container);
		// Tests the width from the message, not container.width, which may already hold the screen
		// width set above.
		if (data.getInt("width") == 0)
		{
			// A zero-width request must already have a holder in audioSessions under the same
			// session id; that holder gets this container as its view.
			final AdInterstitialHolder adInterstitialHolder = (AdInterstitialHolder) ((ConcurrentHashMap) target.manager.audioSessions).get(string);
			if (adInterstitialHolder == null)
			{
				// The container is already in adViews at this point, so a missing holder leaves it
				// registered while no success reply is sent.
				AdSessionManager.reportMissing(adMessage2.origin, string);
				return;
			}
			adInterstitialHolder.view = container;
		}
		else
		{
			container.isFullScreen = false;
		}
		final DataBundle data3 = new DataBundle();
		com.bumptech.glide.c_2.A(data3, "success", true);
		adMessage2.reply(data3).send();
	}

	/**
	 * Replies to the message held by the MessageSender with the payload bundle and sends that
	 * reply.
	 */
	private void runMessageSenderSendCreateMessage(final Object o, final DataBundle data)
	{
		((MessageSender) o).message.reply(data).send();
	}

	private void runMessageSenderAppendEntry(final Object o, final MessageEntry messageEntry)
	{
		((List) ((androidx.fragment.app.f_2) o).d).add(messageEntry);
	}

	/**
	 * Creates one directory at filepath with File.mkdir, which creates no missing parents and
	 * returns false when the directory already exists; both cases reply with success false.
	 * Exceptions, such as the NullPointerException new File throws for a null path, are answered
	 * the same way.
	 */
	private void runHandleMkdir(final FileRequestHandler fileRequestHandler, final Object o)
	{
		final FileRequestHandler fileRequestHandler2 = fileRequestHandler;
		final FileUtils fileUtils = fileRequestHandler2.fileUtils;
		final AdMessage adMessage = (AdMessage) o;
		fileUtils.getClass();
		final String string = adMessage.data.getString("filepath");
		AdColonyApp.getState().getFileSystem().prepare();
		final DataBundle data = new DataBundle();
		try
		{
			if (new File(string).mkdir())
			{
				com.bumptech.glide.c_2.A(data, "success", true);
				adMessage.reply(data).send();
			}
			else
			{
				com.bumptech.glide.c_2.A(data, "success", false);
				adMessage.reply(data).send();
			}
		}
		catch (Exception ex)
		{
			com.bumptech.glide.c_2.A(data, "success", false);
			adMessage.reply(data).send();
		}
		// Reached after every branch above, so fileUtils is finished once for each request.
		FileUtils.finish(fileRequestHandler2.fileUtils);
	}

	/**
	 * Unpacks a bundle file into the filepath folder. The second header int is the entry count;
	 * each entry's offset and size are read from its header slot, the output name comes from
	 * bundle_filenames at the same index, and the bytes are copied from the bundle into filepath
	 * plus that name. On success the reply lists the entry sizes under file_sizes and the bundle
	 * file is deleted.
	 */
	private void runHandleUnzipBundle(final FileRequestHandler fileRequestHandler, final Object o)
	{
		final FileRequestHandler fileRequestHandler2 = fileRequestHandler;
		final FileUtils fileUtils = fileRequestHandler2.fileUtils;
		final AdMessage adMessage = (AdMessage) o;
		fileUtils.getClass();
		final DataBundle data = adMessage.data;
		final String string = data.getString("filepath");
		final String string2 = data.getString("bundle_path");
		final SessionTask sessionArray = com.bumptech.glide.c_2.j(data, "bundle_filenames");
		AdColonyApp.getState().getFileSystem().prepare();
		final DataBundle data2 = new DataBundle();
		RandomAccessFile randomAccessFile = null;
		FileOutputStream fileOutputStream = null;
		try
		{
			final File file = new File(string2);
			randomAccessFile = new RandomAccessFile(file, "r");
			// Header: two ints, then one 44-byte entry per file (32-byte name and three ints; the last two are offset and size).
			randomAccessFile.readInt();
			final int int1 = randomAccessFile.readInt();
			final SessionTask executeTask = new SessionTask(2);
			for (int i = 0; i < int1; ++i)
			{
				final byte[] array = new byte[32];
				// Entry headers follow the 8-byte file header, so entry 2 starts at byte 8 + 2 *
				// 44 = 96.
				randomAccessFile.seek(8 + i * 44);
				// The 32 name bytes are read to move the file pointer past them; their contents
				// are not used, as names come from bundle_filenames.
				randomAccessFile.read(array);
				randomAccessFile.readInt();
				final int int3 = randomAccessFile.readInt();
				final int int4 = randomAccessFile.readInt();
				executeTask.addInt(int4);
				String string3;
				try
				{
					string3 = ((JSONArray) sessionArray.payload).get(i).toString();
				}
				catch (JSONException ex)
				{
					final SessionTask executeTask2 = new SessionTask(1);
					executeTask2.appendString("Couldn't extract file name at index ");
					executeTask2.appendInt(i);
					executeTask2.appendString(" unpacking ad unit bundle at ");
					executeTask2.appendString(string2);
					executeTask2.logEvent(ErrorReporter.instance);
					// These early returns close the bundle and finish fileUtils themselves,
					// because they skip the shared finish at the end; files written for earlier
					// entries stay on disk.
					randomAccessFile.close();
					com.bumptech.glide.c_2.A(data2, "success", false);
					adMessage.reply(data2).send();
					FileUtils.finish(fileRequestHandler2.fileUtils);
					return;
				}
				// Plain concatenation, so filepath needs a trailing separator: "/cache/ad/" with
				// "main.js" gives "/cache/ad/main.js".
				final File outputFile = new File(string + string3);
				// Stops before any bytes are written when a name resolves outside the destination
				// folder, for example "../other.js".
				if (!isInsideFolder(string, outputFile))
				{
					final SessionTask executeTask2 = new SessionTask(1);
					executeTask2.appendString("Invalid file name at index ");
					executeTask2.appendInt(i);
					executeTask2.appendString(" unpacking ad unit bundle at ");
					executeTask2.appendString(string2);
					executeTask2.logEvent(ErrorReporter.instance);
					randomAccessFile.close();
					com.bumptech.glide.c_2.A(data2, "success", false);
					adMessage.reply(data2).send();
					FileUtils.finish(fileRequestHandler2.fileUtils);
					return;
				}
				// Jumps to the entry's data offset; the entry header position is recomputed from i
				// on the next pass, so this jump does not disturb it.
				randomAccessFile.seek(int3);
				// One variable holds the output stream of each entry in turn; after an IOException
				// only the most recent stream is closed by the catch.
				fileOutputStream = new FileOutputStream(outputFile);
				final byte[] array2 = new byte[1024];
				// A size of 2500 gives two full 1024-byte chunks and a remainder of 452 copied
				// after the loop; a size of 0 creates an empty file.
				final int n = int4 / 1024;
				final int n2 = int4 % 1024;
				for (int j = 0; j < n; ++j)
				{
					randomAccessFile.read(array2, 0, 1024);
					fileOutputStream.write(array2, 0, 1024);
				}
				randomAccessFile.read(array2, 0, n2);
				fileOutputStream.write(array2, 0, n2);
				fileOutputStream.close();
			}
			// The bundle is deleted only after every entry was written; a failed or early-ended
			// run leaves it on disk.
			randomAccessFile.close();
			file.delete();
			com.bumptech.glide.c_2.A(data2, "success", true);
			com.bumptech.glide.c_2.p(data2, "file_sizes", executeTask);
			adMessage.reply(data2).send();
		}
		catch (IOException ex2)
		{
			// IOException covers a missing bundle, a short header and write errors; both streams
			// are closed quietly because either may be null or already closed.
			closeQuietly(randomAccessFile);
			closeQuietly(fileOutputStream);
			CalcUtils.storeValue(((StringBuilder) CalcUtils.newStringPair(1, "Failed to find or open ad unit bundle at path: ", string2).payload).toString(), 0, 0, true);
			com.bumptech.glide.c_2.A(data2, "success", false);
			adMessage.reply(data2).send();
		}
		catch (OutOfMemoryError outOfMemoryError)
		{
			final SessionTask executeTask3 = new SessionTask(1);
			executeTask3.appendString("Out of memory error - disabling AdColony.");
			executeTask3.logEvent(ErrorReporter.instance);
			AdColonyApp.getState().disable();
			com.bumptech.glide.c_2.A(data2, "success", false);
			adMessage.reply(data2).send();
		}
		FileUtils.finish(fileRequestHandler2.fileUtils);
	}

	/**
	 * Decides whether file lies under folder by comparing canonical paths, which resolve "." and
	 * ".." segments and symbolic links. A folder string without a trailing separator counts as a
	 * name prefix inside its parent, so "/data/ads/bundle_" checks against "/data/ads/", while
	 * "/data/ads/" checks against itself. The trailing separator added to the base keeps
	 * "/data/ads2/x" from matching "/data/ads/".
	 */
	private static boolean isInsideFolder(final String folder, final File file) throws IOException
	{
		File base = new File(folder).getAbsoluteFile();
		if (!folder.isEmpty() && !folder.endsWith(File.separator) && base.getParentFile() != null)
		{
			base = base.getParentFile();
		}
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator))
		{
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Closes when non-null and swallows IOException, for cleanup inside catch blocks where a
	 * second failure must not replace the one being handled.
	 */
	private static void closeQuietly(final Closeable closeable)
	{
		if (closeable == null)
		{
			return;
		}
		try
		{
			closeable.close();
		}
		catch (IOException ex)
		{
			// Nothing more can be done here.
		}
	}

	/**
	 * Reads the byte range given by offset and size from filepath, gunzipping it when asked. With
	 * an empty output_filepath the bytes come back in the reply as data together with their count;
	 * otherwise they are written to that path and only the count written is returned.
	 */
	private void runHandleFetch(final FileRequestHandler fileRequestHandler, final Object o)
	{
		final FileRequestHandler fileRequestHandler2 = fileRequestHandler;
		final FileUtils fileUtils = fileRequestHandler2.fileUtils;
		final AdMessage adMessage = (AdMessage) o;
		fileUtils.getClass();
		final DataBundle data = adMessage.data;
		final String string = data.getString("filepath");
		AdColonyApp.getState().getFileSystem().prepare();
		final DataBundle data2 = new DataBundle();
		InputStream execute = null;
		FileOutputStream fileOutputStream = null;
		try
		{
			final int int1 = data.getInt("offset");
			final int int2 = data.getInt("size");
			final boolean gunzip = data.getBoolean("gunzip");
			final String string2 = data.getString("output_filepath");
			execute = new OffsetInputStream(new FileInputStream(string), int1, int2);
			if (gunzip)
			{
				// The gzip stream wraps the range stream, so offset and size select compressed
				// bytes while the reply's size counts decompressed ones: a 400-byte range that
				// expands to 3000 bytes reports 3000.
				execute = new GZIPInputStream(execute, 1024);
			}
			if (string2.equals(""))
			{
				// available() only sets the builder's starting capacity; the loop keeps reading
				// until read returns -1.
				final StringBuilder sb = new StringBuilder(execute.available());
				final byte[] array = new byte[1024];
				while (true)
				{
					final int read = execute.read(array, 0, 1024);
					if (read < 0)
					{
						break;
					}
					// ISO-8859-1 maps each byte to exactly one char, so chunks decode
					// independently and the string length equals the byte count.
					sb.append(new String(array, 0, read, "ISO-8859-1"));
				}
				com.bumptech.glide.c_2.z(sb.length(), data2, "size");
				com.bumptech.glide.c_2.o(data2, "data", sb.toString());
			}
			else
			{
				fileOutputStream = new FileOutputStream(string2);
				final byte[] array2 = new byte[1024];
				int n = 0;
				while (true)
				{
					final int read2 = execute.read(array2, 0, 1024);
					if (read2 < 0)
					{
						break;
					}
					fileOutputStream.write(array2, 0, read2);
					n += read2;
				}
				fileOutputStream.close();
				com.bumptech.glide.c_2.z(n, data2, "size");
			}
			// On success the input is closed here; in the file branch the output stream was
			// already closed.
			execute.close();
			com.bumptech.glide.c_2.A(data2, "success", true);
			adMessage.reply(data2).send();
		}
		catch (IOException ex)
		{
			closeQuietly(execute);
			closeQuietly(fileOutputStream);
			com.bumptech.glide.c_2.A(data2, "success", false);
			adMessage.reply(data2).send();
		}
		catch (OutOfMemoryError outOfMemoryError)
		{
			final SessionTask executeTask = new SessionTask(1);
			executeTask.appendString("Out of memory error - disabling AdColony.");
			executeTask.logEvent(ErrorReporter.instance);
			AdColonyApp.getState().disable();
			com.bumptech.glide.c_2.A(data2, "success", false);
			adMessage.reply(data2).send();
		}
		FileUtils.finish(fileRequestHandler2.fileUtils);
	}

	/**
	 * Replies with result holding whether filepath exists and success true; an exception, such as
	 * the one a null path causes, gives result false, success false and a printed stack trace.
	 */
	private void runHandleExists(final FileRequestHandler fileRequestHandler, final Object o)
	{
		final FileRequestHandler fileRequestHandler2 = fileRequestHandler;
		final FileUtils fileUtils = fileRequestHandler2.fileUtils;
		final AdMessage adMessage = (AdMessage) o;
		fileUtils.getClass();
		final String string = adMessage.data.getString("filepath");
		AdColonyApp.getState().getFileSystem().prepare();
		final DataBundle data = new DataBundle();
		try
		{
			com.bumptech.glide.c_2.A(data, "result", new File(string).exists());
			com.bumptech.glide.c_2.A(data, "success", true);
			adMessage.reply(data).send();
		}
		catch (Exception ex)
		{
			com.bumptech.glide.c_2.A(data, "result", false);
			com.bumptech.glide.c_2.A(data, "success", false);
			adMessage.reply(data).send();
			ex.printStackTrace();
		}
		FileUtils.finish(fileRequestHandler2.fileUtils);
	}

	/**
	 * Renames filepath to new_filepath with File.renameTo, which signals failure by returning
	 * false rather than throwing, and whose behavior on an existing target or across file systems
	 * depends on the platform; false and exceptions both reply with success false.
	 */
	private void runHandleMove(final FileRequestHandler fileRequestHandler, final Object o)
	{
		final FileRequestHandler fileRequestHandler2 = fileRequestHandler;
		final FileUtils fileUtils = fileRequestHandler2.fileUtils;
		final AdMessage adMessage = (AdMessage) o;
		fileUtils.getClass();
		final DataBundle data = adMessage.data;
		final String string = data.getString("filepath");
		final String string2 = data.getString("new_filepath");
		AdColonyApp.getState().getFileSystem().prepare();
		final DataBundle data2 = new DataBundle();
		try
		{
			if (new File(string).renameTo(new File(string2)))
			{
				com.bumptech.glide.c_2.A(data2, "success", true);
				adMessage.reply(data2).send();
			}
			else
			{
				com.bumptech.glide.c_2.A(data2, "success", false);
				adMessage.reply(data2).send();
			}
		}
		catch (Exception ex)
		{
			com.bumptech.glide.c_2.A(data2, "success", false);
			adMessage.reply(data2).send();
		}
		FileUtils.finish(fileRequestHandler2.fileUtils);
	}

	/**
	 * Reads filepath as UTF-8 only when encoding is exactly "utf8"; a missing encoding or any
	 * other value passes false to FileUtils.readFile. The text goes back under data, while an
	 * IOException replies with success false and no data.
	 */
	private void runHandleReadFile(final FileRequestHandler fileRequestHandler, final Object o)
	{
		final FileRequestHandler fileRequestHandler2 = fileRequestHandler;
		final FileUtils fileUtils = fileRequestHandler2.fileUtils;
		final AdMessage adMessage = (AdMessage) o;
		fileUtils.getClass();
		final DataBundle data = adMessage.data;
		final String string = data.getString("filepath");
		final String string2 = data.getString("encoding");
		final boolean b = string2 != null && string2.equals("utf8");
		AdColonyApp.getState().getFileSystem().prepare();
		final DataBundle data2 = new DataBundle();
		try
		{
			final StringBuilder fileUtil = FileUtils.readFile(string, b);
			com.bumptech.glide.c_2.A(data2, "success", true);
			com.bumptech.glide.c_2.o(data2, "data", fileUtil.toString());
			adMessage.reply(data2).send();
		}
		catch (IOException ex)
		{
			com.bumptech.glide.c_2.A(data2, "success", false);
			adMessage.reply(data2).send();
		}
		FileUtils.finish(fileRequestHandler2.fileUtils);
	}

	/**
	 * Lists the names directly inside filepath, each with whether it is a directory, checked on
	 * the path built by StringUtil.join from the folder and the name. File.list returns null when
	 * the path is not a directory or cannot be read, which replies with success false; an empty
	 * directory gives success true with an empty entries list.
	 */
	private void runHandleList(final FileRequestHandler fileRequestHandler, final Object o)
	{
		final FileRequestHandler fileRequestHandler2 = fileRequestHandler;
		final FileUtils fileUtils = fileRequestHandler2.fileUtils;
		final AdMessage adMessage = (AdMessage) o;
		fileUtils.getClass();
		final String string = adMessage.data.getString("filepath");
		AdColonyApp.getState().getFileSystem().prepare();
		final DataBundle data = new DataBundle();
		final String[] list = new File(string).list();
		if (list != null)
		{
			final SessionTask executeTask = com.bumptech.glide.c_2.i();
			final int length = list.length;
			int i = 0;
			while (i < length)
			{
				final String s = list[i];
				final DataBundle data2 = new DataBundle();
				com.bumptech.glide.c_2.o(data2, "filename", s);
				if (new File(StringUtil.join(string, s)).isDirectory())
				{
					com.bumptech.glide.c_2.A(data2, "is_folder", true);
				}
				else
				{
					com.bumptech.glide.c_2.A(data2, "is_folder", false);
				}
				executeTask.addEntry(data2);
				++i;
			}
			com.bumptech.glide.c_2.A(data, "success", true);
			com.bumptech.glide.c_2.p(data, "entries", executeTask);
			adMessage.reply(data).send();
		}
		else
		{
			com.bumptech.glide.c_2.A(data, "success", false);
			adMessage.reply(data).send();
		}
		FileUtils.finish(fileRequestHandler2.fileUtils);
	}

	/**
	 * Passes the path to FileUtils.createFile and reports its boolean result as success; the File
	 * object only holds the path, so building it before prepare() touches no disk.
	 */
	private void runHandleCreateFile(final FileRequestHandler fileRequestHandler, final Object o)
	{
		final FileRequestHandler fileRequestHandler2 = fileRequestHandler;
		final AdMessage adMessage = (AdMessage) o;
		final File file = new File(adMessage.data.getString("filepath"));
		final FileUtils fileUtils = fileRequestHandler2.fileUtils;
		fileUtils.getClass();
		AdColonyApp.getState().getFileSystem().prepare();
		final DataBundle data = new DataBundle();
		if (FileUtils.createFile(file)) 
		{
			com.bumptech.glide.c_2.A(data, "success", true);
			adMessage.reply(data).send();
		}
		else
		{
			com.bumptech.glide.c_2.A(data, "success", false);
			adMessage.reply(data).send();
		}
		FileUtils.finish(fileRequestHandler2.fileUtils);
	}

	/**
	 * Writes the data string to filepath through FileUtils.writeFile, choosing UTF-8 when encoding
	 * equals "utf8"; an IOException replies with success false.
	 */
	private void runHandleWriteFile(final FileRequestHandler fileRequestHandler, final Object o)
	{
		final FileRequestHandler fileRequestHandler2 = fileRequestHandler;
		final FileUtils fileUtils = fileRequestHandler2.fileUtils;
		final AdMessage adMessage = (AdMessage) o;
		fileUtils.getClass();
		final DataBundle data = adMessage.data;
		final String string = data.getString("filepath");
		final String string2 = data.getString("data");
		// equals is called on the encoding directly here, unlike the read handler, so a write
		// request has to include an encoding.
		final boolean b = data.getString("encoding").equals("utf8");
		AdColonyApp.getState().getFileSystem().prepare();
		final DataBundle data2 = new DataBundle();
		try
		{
			FileUtils.writeFile(string, string2, b);
			com.bumptech.glide.c_2.A(data2, "success", true);
			adMessage.reply(data2).send();
		}
		catch (IOException ex)
		{
			com.bumptech.glide.c_2.A(data2, "success", false);
			adMessage.reply(data2).send();
		}
		FileUtils.finish(fileRequestHandler2.fileUtils);
	}
}
