/*
 * Decides whether a profile picture upload worked and tells FragmentPersonalProfile. The reply is
 * parsed on the thread pool. onPostExecute then calls setImagePicture only when the parse
 * succeeded and the code equals CodeStatus.OK. Every other case, including a Volley error, goes to
 * showUpdatePictureError with the parsed response.
 */
package com.norsanor.quienesquien.webservice.response;

import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norsanor.quienesquien.constants.CodeStatus;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;
import com.norsanor.quienesquien.webservice.response.parsers.UpdateProfileImageParser;

import org.json.JSONObject;

/**
 *
 * Response to decide if the upload of the picture has made successfully or not
 *
 */

public class UpdateProfileImageResponse extends AsyncTask<JSONObject, Integer, Boolean> implements Response.Listener<JSONObject>, Response.ErrorListener{

    /**
     * Set only after a successful parse; after a Volley error or a failed parse it is still null
     * when handed to the fragment.
     */
    private BaseResponse baseResponseObject;
    private FragmentPersonalProfile fragmentPersonalProfile;

    public UpdateProfileImageResponse(FragmentPersonalProfile fragmentPersonalProfile) {
        this.fragmentPersonalProfile = fragmentPersonalProfile;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handleError();
    }

    @Override
    protected Boolean doInBackground(JSONObject... params) {
        if (params.length == 1) {
            return parseCodeResponse(params[0]);
        }

        return false;
    }

    private boolean parseCodeResponse(JSONObject response){
        UpdateProfileImageParser updateProfileImageParser = new UpdateProfileImageParser(response);
        if(updateProfileImageParser.isValidResponse()){
            if(updateProfileImageParser.parseResponse()){
                baseResponseObject = updateProfileImageParser.getPictureUpdateResponse();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean parseResult) {
        // The && stops before the code check when parsing failed and baseResponseObject is still
        // null.
        if(parseResult  && baseResponseObject.getCode().equals(CodeStatus.OK)){
            updatePicture();
        }else{
            handleError();
        }
    }

    private void updatePicture(){
        fragmentPersonalProfile.setImagePicture();
    }

    private void handleError(){
        fragmentPersonalProfile.showUpdatePictureError(baseResponseObject);
    }
}
