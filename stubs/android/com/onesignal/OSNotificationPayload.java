// Stand-in for the OneSignal 3 SDK: the push service.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content of a notification: its launch URL and its custom data.
 */
public class OSNotificationPayload {

    public String launchURL;
    public JSONObject additionalData;

    /**
     * Returns the payload as JSON, with "launchURL" and "additionalData" present only when set.
     */
    public JSONObject toJSONObject() {
        // The real SDK writes many more fields.
        JSONObject json = new JSONObject();
        try {
            if (launchURL != null) {
                json.put("launchURL", launchURL);
            }
            if (additionalData != null) {
                json.put("additionalData", additionalData);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
