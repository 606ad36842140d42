/*
 * Stand-in for the LinkedIn Mobile SDK (not served): answers LinkedIn API v1 GET requests for the
 * signed-in member ("people/~" with a field selector of id and public-profile-url) from the
 * session LISessionManager keeps. No network calls.
 */
package com.linkedin.platform;

import android.content.Context;
import android.net.Uri;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.utils.Scope;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes LinkedIn API requests for the signed-in member.
 */
public class APIHelper {

    private static final String PEOPLE_ME = "https://api.linkedin.com/v1/people/~";

    private static APIHelper instance;

    private APIHelper() {
    }

    public static synchronized APIHelper getInstance(Context context) {
        if (instance == null) {
            instance = new APIHelper();
        }
        return instance;
    }

    /**
     * GETs url and tells apiListener the JSON answer or the error.
     */
    public void getRequest(Context context, String url, ApiListener apiListener) {
        LISessionManager session = LISessionManager.getInstance(context);
        if (!session.isSessionValid()) {
            apiListener.onApiError(new LIApiError(401, "access token is not set"));
            return;
        }
        String path = Uri.parse(url).buildUpon().clearQuery().build().toString();
        if (!path.startsWith(PEOPLE_ME)) {
            apiListener.onApiError(new LIApiError(404, "Resource not found: " + path));
            return;
        }
        if (!session.isPermissionGranted(Scope.R_BASICPROFILE.getName())) {
            apiListener.onApiError(new LIApiError(403, "Access to people/~ denied"));
            return;
        }
        String selector = path.substring(PEOPLE_ME.length());
        String[] fields;
        if (selector.isEmpty()) {
            fields = new String[]{"id"};
        } else if (selector.startsWith(":(") && selector.endsWith(")")) {
            fields = selector.substring(2, selector.length() - 1).split(",");
        } else {
            apiListener.onApiError(new LIApiError(404, "Resource not found: " + path));
            return;
        }

        JSONObject answer = new JSONObject();
        try {
            for (String field : fields) {
                String name = field.trim();
                if ("id".equals(name)) {
                    answer.put("id", session.getMemberId());
                } else if ("public-profile-url".equals(name)) {
                    answer.put("publicProfileUrl", session.getPublicProfileUrl());
                } else {
                    apiListener.onApiError(new LIApiError(400, "Unknown field {" + name + "} in resource {Person}"));
                    return;
                }
            }
        } catch (JSONException e) {
            apiListener.onApiError(new LIApiError(500, e.toString()));
            return;
        }
        apiListener.onApiSuccess(new ApiResponse(answer));
    }
}
