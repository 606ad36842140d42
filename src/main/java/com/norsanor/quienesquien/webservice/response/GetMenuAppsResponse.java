/*
 * Receives the list of menu apps from Volley, parses it on the thread pool and reports to
 * whichever of two activities started the request. The Activity field is tested with instanceof.
 * ActivitySplashScreen hears only about failures. ActivityAllApps gets the parsed list on success,
 * or failedDownloadingApps when parsing fails. A Volley error calls showErrorScreen on
 * ActivityAllApps or menuAppsResponseError on the splash screen, and does nothing for any other
 * activity type.
 */
package com.norsanor.quienesquien.webservice.response;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.model.MenuAppWrapper;
import com.norsanor.quienesquien.ui.activities.ActivityAllApps;
import com.norsanor.quienesquien.ui.activities.ActivitySplashScreen;
import com.norsanor.quienesquien.webservice.response.parsers.MenuAppsParser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *
 * This response handle the list of apps
 *
 */

public class GetMenuAppsResponse extends AsyncTask<JSONObject, Integer, Boolean> implements Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * Any Activity is accepted, but onPostExecute casts every activity that is not
     * ActivitySplashScreen to ActivityAllApps.
     */
    private Activity activity;
    /**
     * Set by doInBackground and read by onPostExecute; null when parsing failed.
     */
    private ArrayList<MenuApp> menuAppArrayList;

    public GetMenuAppsResponse(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(activity instanceof ActivityAllApps){
            ((ActivityAllApps) activity).showErrorScreen();
        }else if(activity instanceof ActivitySplashScreen){
            ((ActivitySplashScreen) activity).menuAppsResponseError();
        }
    }

    @Override
    protected Boolean doInBackground(JSONObject... params) {
        if (params.length == 1) {
            menuAppArrayList = parseTaskResponse(params[0]);
            return menuAppArrayList != null;
        }

        return false;
    }

    private ArrayList<MenuApp> parseTaskResponse(JSONObject taskResponse){
        MenuAppsParser menuAppsParser = new MenuAppsParser(taskResponse);
        if(menuAppsParser.isValidResponse()){
            if(menuAppsParser.parseResponse()){
                // Logs the whole reply JSON at debug level after a successful parse.
                Log.d("parseTaskResponse", taskResponse.toString());
                return menuAppsParser.getMenuAppArrayList();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean parseResult) {
        // The adapter is built from the list before it is attached. After that, the list is
        // wrapped and saved to preferences. The launch screen shows no list: it is told only of a
        // failure, as in onErrorResponse.
        if(activity instanceof ActivitySplashScreen){
            // A successful parse needs no action for the launch screen.
            if(!parseResult) ((ActivitySplashScreen) activity).menuAppsResponseError();
        }else if(parseResult){
            ((ActivityAllApps) activity).initAdapterWithData(menuAppArrayList);
            ((ActivityAllApps) activity).setAdapterAndLayoutManager();
            // Wraps the same list the adapter was built from.
            MenuAppWrapper menuAppWrapper = new MenuAppWrapper(menuAppArrayList);
            ((ActivityAllApps) activity).saveMenuAppsOnPreferences(menuAppWrapper);
        }else{
            ((ActivityAllApps) activity).failedDownloadingApps();
        }
    }
}
