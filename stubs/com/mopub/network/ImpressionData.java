// Stand-in for the MoPub SDK (an ad service that cannot be reached here); apps get the real SDK.
package com.mopub.network;

import org.json.JSONException;
import org.json.JSONObject;

/** What is known of one impression: here, the ad unit that made it. */
public class ImpressionData {

    /**
     * The real class also carries revenue, currency and more.
     */
    private final String adUnitId;

    public ImpressionData(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public JSONObject getJsonRepresentation() {
        try {
            return new JSONObject().put("adUnitId", adUnitId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
