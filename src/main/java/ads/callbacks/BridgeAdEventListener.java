/*
 * Extends the ad event callbacks with bridge messages and bridge events, each tagged with a
 * product type.
 */
package ads.callbacks;

import com.ironsource.sdk.WPAD.b_2;

public interface BridgeAdEventListener extends AdEventListener {

        void onBridgeMessage(String productType, b_2 command);

        void onBridgeEvent(String productType, String event);
}
