/*
 * Downloads the directory. The request's only input is the URL, built from the session token, the
 * device id and the device language. The answer and any failure both go to GetUsersAllResponse.
 */
package com.norsanor.quienesquien.webservice.request;

import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.utils.DeviceUtils;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.response.GetUsersAllResponse;

/**
 * Fetches the whole directory. Token, deviceId and language travel in the query string; a null
 * body makes this a GET, and the response object also receives errors.
 */
public class GetUsersAllRequest extends JsonObjectRequest {

    public GetUsersAllRequest(GetUsersAllResponse getUsersAllResponse, String token, String deviceId) {
        super(Url.getUsersAll(token, deviceId, DeviceUtils.getLanguage()), null, getUsersAllResponse, getUsersAllResponse);
    }
}
