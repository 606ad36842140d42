/*
 * Posts the login body to the login URL. LoginRequestJson is passed as Volley's JSONObject body,
 * so its JSON content is what is sent, and LoginResponse gets the outcome.
 */
package com.norsanor.quienesquien.webservice.request;

import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.request.json.LoginRequestJson;
import com.norsanor.quienesquien.webservice.response.LoginResponse;

/**
 * Signs the user in. The non-null body makes Volley send a POST, and the response object is both
 * the success and the error listener.
 */
public class LoginRequest extends JsonObjectRequest {

    public LoginRequest(LoginResponse loginResponse, LoginRequestJson loginRequestJson) {
        super(Url.getLoginUser(), loginRequestJson, loginResponse, loginResponse);
    }
}
