// Stand-in for ConnectSDK (com.connectsdk, not served), which talks to DLNA and smart-TV devices.
// It discovers one stand-in device whose media player records what it was asked to play.
package com.connectsdk.service.sessions;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchSession {
    private String appId;
    private String sessionId;

    public JSONObject toJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.putOpt("appId", appId);
        obj.putOpt("sessionId", sessionId);
        return obj;
    }

    public static LaunchSession launchSessionFromJSONObject(JSONObject json) {
        LaunchSession session = new LaunchSession();
        session.appId = json.optString("appId", null);
        session.sessionId = json.optString("sessionId", null);
        return session;
    }
}
