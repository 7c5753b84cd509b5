/*
 * Wraps one payload whose runtime type is fixed by the constructor, and chooses its behaviour from
 * that payload and the kind number. Kind 2 holds a JSONArray, kind 3 a MessageEntry, kind 5 a
 * ModuleMessage and kind 9 a JsonObjectWrapper; other kinds given to the int constructor get a
 * StringBuilder, and the (Object, int) constructor accepts any object. Every method casts the
 * payload to the one type it expects, so calling a method that does not match the payload throws
 * ClassCastException. onResponse reads a launch reply, stores the controller URL, sha1 and status
 * on the shared state, and decides whether to disable, download a new controller or keep the
 * loaded one. Every JSONArray access locks on the payload itself.
 */
package ad.bridge;

import app.PopupBuilder;
import com.bumptech.glide.c_2;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import app.config.CommonUtils;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.SerialDecoder;

public final class SessionTask implements ConfigFragment2a, PopupItemListenerTwo {
   /**
    * Chooses the branch in execute and toString; it is public and mutable, so it can drift from
    * the payload type.
    */
   public int kind;
   public final Object payload;

   public SessionTask(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * The payload must be a ModuleMessage and the value an OdtInfo or null; a null value still
    * sends a reply, without the odt key.
    */
   @Override
   public final void onResult(Object value) {
      OdtInfo odtInfo = (OdtInfo)value;
      JsonObjectWrapper reply = new JsonObjectWrapper();
      if(odtInfo != null) {
         c_2.q(reply, "odt", odtInfo.getData());
      }

      ((ModuleMessage)this.payload).createReply(reply).send();
   }

   /**
    * The payload must be an OmidSetupTask; a failed task skips all parsing and goes straight to
    * the launch-failure handler.
    */
   @Override
   public final void onResponse(AdTask task, ModuleMessage message, Map headers) {
      OmidSetupTask setupTask = (OmidSetupTask)this.payload;
      AdColonyState state = setupTask.controller;
      if(task.success) {
         JsonObjectWrapper response = c_2.k(task.responseBody, "Parsing launch response");
         state.getScreenMetrics();
         c_2.o(response, "sdkVersion", "4.8.0");
         Object basePath = state.storage.basePath;
         // The file at this path is deleted again below if the controller fields cannot be read
         // from the response.
         c_2.J0(response, (String)basePath + "026ae9c9824b3e483fa6c71fa88f57ae27816141");

         try {
            JsonObjectWrapper controllerInfo = response.getObject("controller");
            state.controllerUrl = controllerInfo.getString("url");
            state.controllerSha1 = controllerInfo.getString("sha1");
            state.status = response.getString("status");
            state.applyLaunchResponse(response);
            if(DebugLog.isEnabled()) {
               DebugLog.flush();
            }
         } catch (Exception e) {
            // Fields already assigned before the failing read stay on the state, and the exception
            // is swallowed, so the checks below still run.
            try {
               new File((String)state.storage.basePath + "026ae9c9824b3e483fa6c71fa88f57ae27816141").delete();
            } catch (Exception ignored) {
               ;
            }
         }

         boolean proceed;
         // forceEnabled overrides both this disabled-status branch and the empty-field branch
         // below.
         if(state.status.equals("disable") && !WebViewLoader.forceEnabled) {
            try {
               new File((String)state.storage.basePath + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5").delete();
            } catch (Exception ignored) {
               ;
            }

            String text = ((StringBuilder)SerialDecoder.compose(1, "Launch server response with disabled status. Disabling AdColony ", "until next launch.").payload).toString();
            PopupBuilder.getController().getLogger().log(text, 0, 1, true);
            AdUtils.disable();
            proceed = false;
         } else if((state.controllerUrl.equals("") || state.status.equals("")) && !WebViewLoader.forceEnabled) {
            String text = ((StringBuilder)SerialDecoder.compose(1, "Missing controller status or URL. Disabling AdColony until next ", "launch.").payload).toString();
            SerialDecoder.log(text, 0, 0, true);
            proceed = false;
         } else {
            proceed = true;
         }

         if(proceed) {
            // A controller that is already loaded is only downloaded again when its sha1 changed.
            if(state.controllerLoaded) {
               JsonObjectWrapper previous = state.launchResponse;
               // With no stored launch response the controller is downloaded again; otherwise an
               // equal sha1 skips the download.
               if(previous != null && previous.getObject("controller").getString("sha1").equals(response.getObject("controller").getString("sha1"))) {
                  proceed = false;
               } else {
                  String text = ((StringBuilder)CommonUtils.createWithValue(1, "Controller sha1 does not match, downloading new controller.").payload).toString();
                  SerialDecoder.log(text, 0, 1, true);
               }
            }

            if(proceed) {
               JsonObjectWrapper request = new JsonObjectWrapper();
               c_2.o(request, "url", state.controllerUrl);
               String path = (String)state.storage.basePath;
               c_2.o(request, "filepath", path + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5");
               state.webServices.submit(new AdTask(new ModuleMessage(0, request, "WebServices.download"), new AdSessionHandler(state, 0)));
            }

            // Stored even when the download is skipped, so the next launch compares against the
            // newest sha1.
            state.launchResponse = response;
         } else if(!state.controllerLoaded) {
            String text = ((StringBuilder)SerialDecoder.compose(1, "Incomplete or disabled launch server response. ", "Disabling AdColony until next launch.").payload).toString();
            PopupBuilder.getController().getLogger().log(text, 0, 0, false);
            state.disable();
         }

      } else {
         state.onLaunchFailed();
      }
   }

   /**
    * The timestamp is set on the first call only, so later calls return the same time.
    */
   public final MessageEntry getEntry() {
      Object entry = this.payload;
      if(((MessageEntry)entry).timestamp == null) {
         ((MessageEntry)entry).timestamp = new Date(System.currentTimeMillis());
      }

      return (MessageEntry)entry;
   }

   public final void execute() {
      switch(this.kind) {
      // WebViewLoader modules are skipped here and get no success reply from this branch.
      case 4:
         Module module = (Module)this.payload;
         if(!(module instanceof WebViewLoader)) {
            JsonObjectWrapper result = new JsonObjectWrapper();
            c_2.A(result, "success", true);
            c_2.z(module.getModuleId(), result, "id");
            ModuleMessage message = module.getMessage();
            if(message != null) {
               message.createReply(result).send();
            }
         }
         break;
      case 7:
         WebViewLoader loader = (WebViewLoader)this.payload;
         if(!loader.getModuleInitialized()) {
            // Kind 2 gives a JSONArray payload, so putObject can append to it.
            SessionTask adsToRestore = new SessionTask(2);
            AdSessionManager manager = PopupBuilder.getController().getSessionManager();
            // Matching sessions are gathered first and only then turned into JSON entries.
            ArrayList<AdInterstitialHolder> pending = new ArrayList<>();
            // Sessions in states 4, 5 and 6 are not restored.
            for(AdInterstitialHolder holder : (Collection<AdInterstitialHolder>)((ConcurrentHashMap)manager.sessions).values()) {
               int holderState = holder.state;
               if(holderState != 4 && holderState != 5 && holderState != 6) {
                  pending.add(holder);
               }
            }

            for(AdInterstitialHolder holder : pending) {
               JsonObjectWrapper entry = new JsonObjectWrapper();
               c_2.o(entry, "ad_session_id", holder.adSessionId);
               String adId = holder.adId;
               // A missing ad id becomes an empty string, so every entry carries the ad_id key.
               if(adId == null) {
                  adId = "";
               }

               c_2.o(entry, "ad_id", adId);
               c_2.o(entry, "zone_id", holder.zoneId);
               c_2.o(entry, "ad_request_id", holder.adRequestId);
               adsToRestore.putObject(entry);
            }

            c_2.p(loader.getInfo(), "ads_to_restore", adsToRestore);
         }
         break;
      default:
         // Any kind other than 4 and 7 lands here, so the payload must then be an MraidModule.
         MraidModule mraidModule = (MraidModule)this.payload;
         if(!mraidModule.getModuleInitialized()) {
            PopupBuilder.getController().getScreenMetrics();
            float density = ScreenMetrics.getDensity();
            JsonObjectWrapper info = mraidModule.getInfo();
            c_2.z(TaskExecutor.toOrientationCode(TaskExecutor.getScreenOrientation()), info, "app_orientation");
            c_2.z(TaskExecutor.getPositionX(mraidModule), info, "x");
            c_2.z(TaskExecutor.getPositionY(mraidModule), info, "y");
            // Pixel sizes are turned into density units and truncated by the int cast, for example
            // 1080 / 2.5 = 432.0 gives 432, and 1000 / 3.0 = 333.33 gives 333.
            c_2.z((int)((float)mraidModule.getCurrentWidth() / density), info, "width");
            c_2.z((int)((float)mraidModule.getCurrentHeight() / density), info, "height");
            c_2.o(info, "ad_session_id", mraidModule.getAdSessionId());
         }
      }

   }

   /**
    * The payload must be a StringBuilder; the reporter supplies the log level and the report flag.
    */
   public final void log(ErrorReporter reporter) {
      String text = ((StringBuilder)this.payload).toString();
      PopupBuilder.getController().getLogger().log(text, 0, reporter.level, reporter.report);
   }

   public final void putObject(JsonObjectWrapper object) {
      synchronized(this.payload) {
         ((JSONArray)this.payload).put(object.json);
      }
   }

   /**
    * Elements are compared through optString, so non-string elements are matched by their string
    * form; an empty array returns false.
    */
   public final boolean contains(String value) {
      synchronized(this.payload) {
         boolean found = false;
         for(int i = 0; i < ((JSONArray)this.payload).length(); ++i) {
            if(this.getString(i).equals(value)) {
               found = true;
               break;
            }
         }

         return found;
      }
   }

   public final void appendInt(int value) {
      ((StringBuilder)this.payload).append(value);
   }

   // Sends the body gzip-compressed as a JSON POST to the payload URL.
   public final void post(String body) throws IOException {
      HttpURLConnection connection = null;
      GZIPOutputStream gzipStream = null;
      DataOutputStream dataStream = null;
      boolean dataClosed = false;

      try {
         // Opens a connection to the payload URL, wrapped for Firebase Performance monitoring.
         connection = (HttpURLConnection)FirebasePerfUrlConnection.instrument(((URL)this.payload).openConnection());
         connection.setRequestMethod("POST");
         connection.setRequestProperty("Content-Encoding", "gzip");
         connection.setRequestProperty("Content-Type", "application/json");
         connection.setDoInput(true);
         connection.setDoOutput(true);
         gzipStream = new GZIPOutputStream(connection.getOutputStream());
         dataStream = new DataOutputStream(gzipStream);
         dataStream.write(body.getBytes(TextEncoding.CHARSET));
         // Closing the data stream also finishes the gzip stream before the response is read;
         // dataClosed keeps the catch block from closing it a second time.
         dataStream.close();
         dataClosed = true;
         // Reading the response code completes the request; the code itself is not checked.
         connection.getResponseCode();
      } catch (Throwable e) {
         if(dataStream != null && !dataClosed) {
            dataStream.close();
         }

         if(gzipStream != null) {
            gzipStream.close();
         }

         if(connection != null) {
            if(connection.getInputStream() != null) {
               connection.getInputStream().close();
            }

            connection.disconnect();
         }

         throw e;
      }

      gzipStream.close();
      if(connection.getInputStream() != null) {
         connection.getInputStream().close();
      }

      connection.disconnect();
   }

   public final void appendString(String value) {
      ((StringBuilder)this.payload).append(value);
   }

   public final int length() {
      return ((JSONArray)this.payload).length();
   }

   public final void putString(String value) {
      synchronized(this.payload) {
         ((JSONArray)this.payload).put(value);
      }
   }

   @Override
   public final String toString() {
      // Only kinds 2 and 9 print their JSON; any other kind falls back to Object.toString, even
      // when the payload is JSON.
      switch(this.kind) {
      case 2:
         synchronized(this.payload) {
            return ((JSONArray)this.payload).toString();
         }
      case 9:
         return ((JsonObjectWrapper)this.payload).toString();
      default:
         return super.toString();
      }
   }

   public final JsonObjectWrapper getObject(int index) {
      synchronized(this.payload) {
         // optJSONObject returns null for an out-of-range index or a non-object element, and that
         // case gives an empty wrapper, so the result is never null.
         JSONObject object = ((JSONArray)this.payload).optJSONObject(index);
         if(object != null) {
            return new JsonObjectWrapper(object);
         }

         return new JsonObjectWrapper();
      }
   }

   /**
    * getObject takes the same lock again, which Java allows because monitors are reentrant.
    */
   public final JsonObjectWrapper[] toObjectArray() {
      JsonObjectWrapper[] objects;
      synchronized(this.payload) {
         objects = new JsonObjectWrapper[((JSONArray)this.payload).length()];

         for(int i = 0; i < ((JSONArray)this.payload).length(); ++i) {
            objects[i] = this.getObject(i);
         }
      }

      return objects;
   }

   public final String getString(int index) {
      synchronized(this.payload) {
         // A missing index yields an empty string rather than an exception.
         return ((JSONArray)this.payload).optString(index);
      }
   }

   public final void putInt(int value) {
      synchronized(this.payload) {
         ((JSONArray)this.payload).put(value);
      }
   }

   public SessionTask(int kind) {
      this.kind = kind;
      // Kinds other than 2 and 3 all get a StringBuilder payload.
      switch(kind) {
      case 2:
         this.payload = new JSONArray();
         break;
      case 3:
         Object entry = new MessageEntry();
         this.payload = entry;
         break;
      default:
         this.payload = new StringBuilder();
      }

   }

   /**
    * The kind argument is ignored, and the delegated constructor always sets kind 9.
    */
   public SessionTask(JsonObjectWrapper object, int kind) {
      this(object);
   }

   public SessionTask(ModuleMessage message) {
      this.kind = 5;
      this.payload = message;
   }

   /**
    * Throws JSONException when the text is not a JSON array.
    */
   public SessionTask(String json) throws JSONException {
      this(new JSONArray(json));
   }

   public SessionTask(JSONArray array) {
      this.kind = 2;
      this.payload = array;
   }

   /**
    * A null object gives an empty wrapper; otherwise the payload key of the object becomes the
    * payload.
    */
   public SessionTask(JsonObjectWrapper object) {
      this.kind = 9;
      Object content;
      if(object != null) {
         content = object.getObject("payload");
      } else {
         content = new JsonObjectWrapper();
      }

      this.payload = content;
      // Each construction writes the current time under heartbeatLastTimestamp, in MessageEntry's
      // timestamp format.
      c_2.o((JsonObjectWrapper)this.payload, "heartbeatLastTimestamp", MessageEntry.timestampFormat.format(new Date()));
   }
}
