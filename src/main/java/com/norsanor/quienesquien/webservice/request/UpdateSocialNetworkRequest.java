/*
 * Posts the social network body to the person update URL (Url.getUpdatePerson), with
 * UpdateSocialNetworkRequestJson as the JSONObject sent. UpdateSocialNetworkResponse handles the
 * answer and any failure.
 */
package com.norsanor.quienesquien.webservice.request;

import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.request.json.UpdateSocialNetworkRequestJson;
import com.norsanor.quienesquien.webservice.response.UpdateSocialNetworkResponse;

/**
 * Sends the user's social network links. The non-null body makes this a POST, and the response
 * object also receives errors.
 */
public class UpdateSocialNetworkRequest extends JsonObjectRequest {

    public UpdateSocialNetworkRequest(UpdateSocialNetworkResponse updateSocialNetworkResponse, UpdateSocialNetworkRequestJson updateSocialNetworkRequestJson) {
        super(Url.getUpdatePerson(), updateSocialNetworkRequestJson, updateSocialNetworkResponse, updateSocialNetworkResponse);
    }
}
