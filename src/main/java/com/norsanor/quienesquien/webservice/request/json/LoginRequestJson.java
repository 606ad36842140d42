/*
 * Login body built with the capitalized keys Username, Password, DeviceId and DeviceType.
 */
package com.norsanor.quienesquien.webservice.request.json;

import com.norsanor.quienesquien.webservice.request.params.JsonParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequestJson extends JSONObject {

    public LoginRequestJson(String username, String password, String deviceId, String deviceType) {
        try {
            put(JsonParams.USERNAME, username);
            put(JsonParams.PASSWORD, password);
            put(JsonParams.DEVICE_ID, deviceId);
            // DeviceType is filled from the constant JsonParams.DEVICE_ANDROID, the string
            // android.
            put(JsonParams.DEVICE_TYPE, JsonParams.DEVICE_ANDROID);
        } catch (JSONException e) {
        }
    }
}
