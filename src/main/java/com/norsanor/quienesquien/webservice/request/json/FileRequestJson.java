package com.norsanor.quienesquien.webservice.request.json;

import com.norsanor.quienesquien.BuildConfig;
import com.norsanor.quienesquien.webservice.request.params.JsonParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body for downloading one document. fileId goes under "identificador", with the same platform
 * and apiversion values as the folder listing.
 */
public class FileRequestJson extends JSONObject {

    public FileRequestJson(String userName, String language, String token, String deviceId, int fileId) {
        try {
            put(JsonParams.USER_NAME, userName );
            put(JsonParams.PLATFORM, BuildConfig.PLATFORM );
            put(JsonParams.LANG, language );
            put(JsonParams.API_VERSION, BuildConfig.API_VERSION );
            put(JsonParams.TOKEN, token);
            put(JsonParams.DEV_ID, deviceId);
            put(JsonParams.FILE_ID, fileId);
        } catch (JSONException e) {
        }
    }
}
