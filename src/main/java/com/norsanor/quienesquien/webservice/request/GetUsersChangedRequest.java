/*
 * Requests the directory changes. The URL carries the token, the device id, the cut-off date and
 * the device language. GetUsersChangedResponse handles the JSON answer or the failure.
 */
package com.norsanor.quienesquien.webservice.request;

import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.utils.DeviceUtils;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.response.GetUsersChangedResponse;

/**
 * Fetches the people changed since date (dd/MM/yyyy). A null body makes this a GET, and the
 * response object also receives errors.
 */
public class GetUsersChangedRequest extends JsonObjectRequest {

    public GetUsersChangedRequest(GetUsersChangedResponse getUsersChangedResponse, String token, String deviceId, String date) {
        super(Url.getUsersChanged(token, deviceId, date, DeviceUtils.getLanguage()), null, getUsersChangedResponse, getUsersChangedResponse);
    }
}
