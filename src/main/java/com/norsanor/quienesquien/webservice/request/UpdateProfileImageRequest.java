/*
 * Sends the picture body to the set-image URL, with UpdateProfileImageRequestJson serving as the
 * JSONObject body. The request holds nothing else, and UpdateProfileImageResponse receives the
 * result or the failure.
 */
package com.norsanor.quienesquien.webservice.request;

import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.request.json.UpdateProfileImageRequestJson;
import com.norsanor.quienesquien.webservice.response.UpdateProfileImageResponse;

/**
 * Uploads the user's picture. The non-null body makes this a POST, and the response object also
 * receives errors.
 */
public class UpdateProfileImageRequest extends JsonObjectRequest {

    public UpdateProfileImageRequest(UpdateProfileImageResponse updateProfileImageResponse, UpdateProfileImageRequestJson updateProfileImageRequestJson) {
        super(Url.getSetImageProfile(), updateProfileImageRequestJson, updateProfileImageResponse, updateProfileImageResponse);
    }
}
