/*
 * Stand-in for the LinkedIn Mobile SDK (not served): the body of a LinkedIn API answer.
 */
package com.linkedin.platform.listeners;

import org.json.JSONObject;

/**
 * Answer of a LinkedIn API request.
 */
public class ApiResponse {

    private final JSONObject responseData;

    public ApiResponse(JSONObject responseData) {
        this.responseData = responseData;
    }

    /** The answer's JSON body. */
    public JSONObject getResponseDataAsJson() {
        return responseData;
    }
}
