/*
 * Volley GET for the app menu list. Token and deviceId travel in the query string built by
 * Url.getMenuApps, and one GetMenuAppsResponse receives both the success and the error callbacks.
 */
package com.norsanor.quienesquien.webservice.request;

import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.response.GetMenuAppsResponse;

public class GetMenuAppsRequest extends JsonObjectRequest {

    public GetMenuAppsRequest(GetMenuAppsResponse getMenuAppsResponse, String token, String deviceId) {
        super(Url.getMenuApps(token, deviceId), null, getMenuAppsResponse, getMenuAppsResponse);
    }
}
