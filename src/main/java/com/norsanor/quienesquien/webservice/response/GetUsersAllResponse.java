/*
 * Downloads the whole user database for FragmentLogin. onResponse shows a horizontal progress bar
 * and starts the task. UsersAllParser, which is given this object, reports progress through
 * setProgressBarMax and updateLoadingProgress while it parses in the background. When the result
 * code is CodeStatus.OK, onPostExecute stores today's date under "db_update_date" and true under
 * "success_load_db", then moves to the menu app activity. Otherwise the fragment shows the parsed
 * response as an error, and a Volley error calls showErrorDownloading.
 */
package com.norsanor.quienesquien.webservice.response;

import android.app.Activity;
import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norsanor.quienesquien.constants.CodeStatus;
import com.norsanor.quienesquien.ui.fragment.FragmentLogin;
import com.norsanor.quienesquien.utils.DateUtils;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;
import com.norsanor.quienesquien.webservice.response.parsers.UsersAllParser;

import org.json.JSONObject;

/**
 *
 * This response handle the download of the users database
 *
 */

public class GetUsersAllResponse extends AsyncTask<JSONObject, Integer, Boolean> implements Response.Listener<JSONObject>, Response.ErrorListener {

    private FragmentLogin fragmentLogin;
    private Activity activity;
    private BaseResponse baseResponseObject;

    public GetUsersAllResponse(FragmentLogin fragment){
        fragmentLogin = fragment;
        // Captured once at construction and used as the context for the preference writes.
        activity = fragmentLogin.getActivity();
    }

    /**
     * Called by the parser on the background thread; publishProgress delivers the value to
     * onProgressUpdate on the UI thread.
     */
    public void updateLoadingProgress(int progress){
        publishProgress(progress);
    }

    /**
     * Unlike updateLoadingProgress, this calls the fragment directly on the calling thread.
     */
    public void setProgressBarMax(int max){
        fragmentLogin.setProgressBarMax(max);
    }

    @Override
    public void onResponse(JSONObject response) {
        fragmentLogin.showProgressBarHorizontal();
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragmentLogin.showErrorDownloading();
    }

    @Override
    protected Boolean doInBackground(JSONObject... params) {
        if (params.length == 1) {
            return parseUsersAllResponse(params[0]);
        }

        return false;
    }

    private boolean parseUsersAllResponse(JSONObject response){
        UsersAllParser usersAllParser = new UsersAllParser(this, response);
        if(usersAllParser.isValidResponse()){
            if(usersAllParser.parseResponse()){
                baseResponseObject = usersAllParser.getResponse();
                // A complete parse is not enough: the response code must also equal CodeStatus.OK.
                return baseResponseObject.getCode().equals(CodeStatus.OK);
            }
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean updateSuccess) {
        if(updateSuccess){

            String todayDate = DateUtils.getTodayDate();
            Preferences preferences = Preferences.getInstance();
            preferences.setPreference(activity, "db_update_date", todayDate);
            preferences.setPreference(activity, "success_load_db", true);

            fragmentLogin.goToMenuAppActivity();
        }else{
            // baseResponseObject is whatever the parser returned, or null if parsing did not
            // complete, and the fragment receives it as is.
            fragmentLogin.showError(baseResponseObject);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first value is used; each updateLoadingProgress call publishes exactly one.
        fragmentLogin.updateProgressHorizontal(values[0]);
    }

}
