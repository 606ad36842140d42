/*
 * Body for updating a user's social networks: device, token and language, plus a list of network
 * entries built by the caller.
 */
package com.norsanor.quienesquien.webservice.request.json;

import com.norsanor.quienesquien.webservice.request.params.JsonParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON
 *      {
            "DeviceId": "deviceId",
            "Token": "token",
            "Language": "languageCode",
            "RedesSociales": [ ... ]
         }

 */
public class UpdateSocialNetworkRequestJson extends JSONObject {
    public UpdateSocialNetworkRequestJson(String deviceId, String token, String language, JSONArray socialNetworkList) {
        try {
            put(JsonParams.DEVICE_ID, deviceId);
            put(JsonParams.TOKEN, token);
            put(JsonParams.LANGUAGE, language);
            // The JSONArray is nested as the value of RedesSociales, so its entries must already
            // be in the form the server expects. A null array leaves the key out, since org.json's
            // put removes the key for a null value.
            put(JsonParams.SOCIAL_NETWORK, socialNetworkList);
        } catch (JSONException e) {
        }
    }
}
