/*
 * Receives the reply to a social network update request as a Volley listener, parses it on a
 * background thread and reports the outcome to the personal profile fragment. A successful network
 * reply is passed to this same object running as a thread pool AsyncTask. doInBackground parses it
 * and stores the BaseResponse, then onPostExecute on the UI thread calls
 * updateSocialNetworkSuccess only when parsing succeeded and the code equals CodeStatus.OK, and
 * calls showUpdateSocialNetworkError otherwise. A Volley error goes straight to the error
 * callback, before anything has been parsed.
 */
package com.norsanor.quienesquien.webservice.response;

import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norsanor.quienesquien.constants.CodeStatus;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;
import com.norsanor.quienesquien.webservice.response.parsers.UpdateSocialNetworkParser;

import org.json.JSONObject;

public class UpdateSocialNetworkResponse extends AsyncTask<JSONObject, Integer, Boolean> 
	implements Response.Listener<JSONObject>, Response.ErrorListener {

	private BaseResponse baseResponseObject;
	private FragmentPersonalProfile fragmentPersonalProfile;
	
	public UpdateSocialNetworkResponse (FragmentPersonalProfile fragmentPersonalProfile) {
		this.fragmentPersonalProfile = fragmentPersonalProfile;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		// An AsyncTask instance can be executed only once, so each listener object can handle a
		// single reply.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		handleError();
	}

	@Override
	protected Boolean doInBackground(JSONObject... params) {
		// Only a single JSON object is parsed; any other argument count yields false.
		if (params.length == 1) {			
			return parseCodeResponse(params[0]);			
		}     
		
		return false;
	}

	private boolean parseCodeResponse(JSONObject response) {
		 UpdateSocialNetworkParser parser = new UpdateSocialNetworkParser(response);
	     
	     if(parser.isValidResponse()){
	    	if(parser.parseResponse()){
	    		baseResponseObject  = parser.getResponse();
	    		
	    		return true;
	    	}
	    }    
		
		return false;
	}
	
	@Override
    protected void onPostExecute(Boolean result) {                
        // result is tested first, so getCode is not reached when parsing failed and
        // baseResponseObject was never assigned.
        if(result && baseResponseObject.getCode().equals(CodeStatus.OK)) {	
        	updateSocialNetwork(); 
		} else {
			handleError();
		}
    }

	private void updateSocialNetwork() {
		fragmentPersonalProfile.updateSocialNetworkSuccess();
	}
	
	private void handleError() {		
		// The argument is null when the failure happened before parsing stored a response, as with
		// a Volley error.
		fragmentPersonalProfile.showUpdateSocialNetworkError(baseResponseObject);
	}
}
