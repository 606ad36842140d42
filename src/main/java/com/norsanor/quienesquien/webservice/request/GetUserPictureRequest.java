/*
 * Builds the picture request entirely from its URL: token, deviceId and userName go to
 * Url.getUserImageProfile. GetUserPictureResponse handles both the JSON answer and any failure.
 */
package com.norsanor.quienesquien.webservice.request;

import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.response.GetUserPictureResponse;

/**
 * Fetches one person's picture as Base64. A null body makes this a GET, and the response object
 * also receives errors.
 */
public class GetUserPictureRequest extends JsonObjectRequest {

    public GetUserPictureRequest(GetUserPictureResponse getUserPictureResponse, String token, String deviceId, String userName) {
        super(Url.getUserImageProfile(token, deviceId, userName), null, getUserPictureResponse, getUserPictureResponse);
    }
}
