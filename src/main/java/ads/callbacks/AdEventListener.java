/*
 * Callback contract for ad events keyed by ad id; the event variants differ only in the extra
 * payload each passes: none, a data object, a message, or a message plus JSON.
 */
package ads.callbacks;

import com.ironsource.sdk.data.a_2;
import com.ironsource.sdk.data.d_2.e_2;

import org.json.JSONObject;

public interface AdEventListener {

        void onAdEvent(e_2 event, String adId);

        void onAdEventWithData(e_2 event, String adId, a_2 data);

        void onAdEventWithMessage(e_2 event, String adId, String message);

        void onAdEventWithJson(e_2 event, String adId, String message, JSONObject jsonData);

        void onAdStateChanged(e_2 newState, String adId);

        void onAdError(e_2 error, String adId);
}
