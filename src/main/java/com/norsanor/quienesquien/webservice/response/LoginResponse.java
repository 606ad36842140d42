/*
 * Handles the login reply for FragmentLogin, parsing it on the thread pool into a User and a
 * BaseResponse. Login succeeds only when the reply parses and the user's token is non-empty. In
 * that case successLogin gets the user; otherwise showError gets the parsed response. A Volley
 * error calls showError with null, since no response object exists yet.
 */
package com.norsanor.quienesquien.webservice.response;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norsanor.quienesquien.model.User;
import com.norsanor.quienesquien.ui.fragment.FragmentLogin;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;
import com.norsanor.quienesquien.webservice.response.parsers.LoginParser;

import org.json.JSONObject;

/**
 *
 * This response handle the login
 *
 */

public class LoginResponse extends AsyncTask<JSONObject, Integer, Boolean> implements Response.Listener<JSONObject>, Response.ErrorListener {

    private FragmentLogin fragmentLogin;
    private User user;
    private BaseResponse responseObject;

    public LoginResponse(FragmentLogin fragment){
        fragmentLogin = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragmentLogin.showError(null);
    }

    @Override
    protected Boolean doInBackground(JSONObject... params) {
        if (params.length == 1) {
            // The result only says whether parsing finished; the token test happens in
            // onPostExecute.
            return parseLoginResponse(params[0]);
        }

        return false;
    }

    private boolean parseLoginResponse(JSONObject response){
        LoginParser loginParser = new LoginParser(response);
        if(loginParser.isValidResponse()){
            if(loginParser.parseResponse()){
                user = loginParser.getLoginUser();
                responseObject = loginParser.getLoginResponse();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean parseResult) {
        // TextUtils.isEmpty treats a null token and an empty one alike, so both count as failure.
        // When parseResult is false, && stops before user is read.
        if(parseResult && !TextUtils.isEmpty(user.getToken())){
            fragmentLogin.successLogin(user);
        }else {
            // responseObject is null when parsing did not complete.
            fragmentLogin.showError(responseObject);
        }
    }
}
