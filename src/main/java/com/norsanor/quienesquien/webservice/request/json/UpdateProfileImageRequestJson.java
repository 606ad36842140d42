/*
 * Body for changing the profile picture. Device, token and username go under the capitalized keys,
 * and the image goes as a Base64 string under FotoPerfilBase64.
 */
package com.norsanor.quienesquien.webservice.request.json;

import com.norsanor.quienesquien.webservice.request.params.JsonParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfileImageRequestJson extends JSONObject {
    public UpdateProfileImageRequestJson(String deviceId, String token, String username, String userPicture64) {
        try {
            put(JsonParams.DEVICE_ID, deviceId);
            put(JsonParams.TOKEN, token);
            put(JsonParams.USERNAME, username);
            // The caller must already have encoded the picture, because the string is stored as
            // given.
            put(JsonParams.USER_PICTURE_64, userPicture64);
        } catch (JSONException e) {
        }
    }
}
