/*
 * JSON body that asks for the documents of one folder. User, language, token and device go under
 * the lower-case keys used by the document endpoints.
 */
package com.norsanor.quienesquien.webservice.request.json;

import com.norsanor.quienesquien.BuildConfig;
import com.norsanor.quienesquien.webservice.request.params.JsonParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FileFolderRequestJson extends JSONObject {

    public FileFolderRequestJson(String token, String userName,  String lastUpdateTime, String deviceId, String lang, int parentIdFolder) {
        try {
            put(JsonParams.USER_NAME, userName );
            // The platform and apiversion values are the same BuildConfig constants that
            // FileRequestJson sends.
            put(JsonParams.PLATFORM, BuildConfig.PLATFORM );
            put(JsonParams.LANG, lang );
            put(JsonParams.API_VERSION, BuildConfig.API_VERSION );
            put(JsonParams.TOKEN, token);
            put(JsonParams.DEV_ID, deviceId);
            // parentIdFolder is stored as a number under identificadorPadre. lastUpdateTime is
            // stored under fecha exactly as the caller passes it.
            put(JsonParams.PARENT_FOLDER_ID, parentIdFolder );
            put(JsonParams.LAST_REQUEST_DATE, lastUpdateTime);
            put(JsonParams.INCLUDE_ALL_FILES, true); //  incluir todos
        } catch (JSONException e) {
        }
    }
}
