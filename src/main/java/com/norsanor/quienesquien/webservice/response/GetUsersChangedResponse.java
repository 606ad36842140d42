/*
 * Applies the reply that lists changed users during splash screen start-up. onResponse parses the
 * reply on the thread pool with UsersChangedParser. onPostExecute then calls updateError when the
 * result code is CodeStatus.USER_AUTHENTICATED_ERROR, and otherwise stores today's date under
 * "db_update_date". A Volley error also calls updateError. A reply the parser rejects leads to no
 * call at all.
 */
package com.norsanor.quienesquien.webservice.response;

import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norsanor.quienesquien.constants.CodeStatus;
import com.norsanor.quienesquien.ui.activities.ActivitySplashScreen;
import com.norsanor.quienesquien.utils.DateUtils;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;
import com.norsanor.quienesquien.webservice.response.parsers.UsersChangedParser;

import org.json.JSONObject;

/**
 *
 * This response handle the changes of the users
 *
 */

public class GetUsersChangedResponse extends AsyncTask<JSONObject, Integer, Boolean> implements Response.Listener<JSONObject>, Response.ErrorListener {

    private ActivitySplashScreen activitySplashScreen;
    private BaseResponse baseResponseObject;

    public GetUsersChangedResponse(ActivitySplashScreen activitySplashScreen){
        this.activitySplashScreen = activitySplashScreen;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        setError();
    }

    @Override
    protected Boolean doInBackground(JSONObject... params) {
        if (params.length == 1) {
            return parseResponse(params[0]);
        }

        return false;
    }

    private boolean parseResponse(JSONObject response){
        UsersChangedParser usersChangedParser = new UsersChangedParser(response);
        if(usersChangedParser.isValidResponse()){
            if(usersChangedParser.parseResponse()){
                baseResponseObject = usersChangedParser.getResponse();
                // True only means the reply parsed; the result code is judged later, on the UI
                // thread.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if(result){
            // Any other code, whether OK or not, updates the stored date.
            if(baseResponseObject.getCode().equals(CodeStatus.USER_AUTHENTICATED_ERROR)){
                setError();
            }else{
                String todayDate = DateUtils.getTodayDate();
                Preferences preferences = Preferences.getInstance();
                preferences.setPreference(activitySplashScreen, "db_update_date", todayDate);
            }
        }
    }

    private void setError(){
        activitySplashScreen.updateError();
    }
}
