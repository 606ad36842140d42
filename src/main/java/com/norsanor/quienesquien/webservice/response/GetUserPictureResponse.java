/*
 * Fetches a user's picture as a Base64 string, caches it on the matching Person in the default
 * Realm and returns it as a Bitmap through OnPictureDownloadedCallback. onResponse starts the
 * task, and doInBackground parses the string into imageString. onPostExecute, on the UI thread,
 * writes the string to Realm before decoding it. Parse failures and Volley errors both end in
 * onPictureDownloadFailed. An instance can run only once.
 */
package com.norsanor.quienesquien.webservice.response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.webservice.request.callback.OnPictureDownloadedCallback;
import com.norsanor.quienesquien.webservice.response.parsers.UserPictureParser;

import io.realm.Realm;

import org.json.JSONObject;

/**
 *
 * This response handle the picture to be able to get it later
 *
 */

public class GetUserPictureResponse extends AsyncTask<JSONObject, Integer, Boolean> implements Response.Listener<JSONObject>, Response.ErrorListener {

    private OnPictureDownloadedCallback callback;
    private String imageString;
    private String userName;

    /**
     * Realm field name used to find the Person whose account name equals userName.
     */
    private static final String ACCOUNT_NAME = "samaAccountName";

    public GetUserPictureResponse(OnPictureDownloadedCallback callback, String userName){
        this.callback = callback;
        this.userName = userName;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onPictureDownloadFailed();
    }

    @Override
    protected Boolean doInBackground(JSONObject... params) {
        if (params.length == 1) {
            imageString = parsePictureResponse(params[0]);
            return !imageString.isEmpty();
        }

        return false;
    }

    private String parsePictureResponse(JSONObject response){
        UserPictureParser userPictureParser = new UserPictureParser(response);
        if(userPictureParser.isValidResponse()){
            if(userPictureParser.parseResponse()){
                return userPictureParser.getUserPicture();
            }
        }
        // An empty string, not null, marks a failed parse, so doInBackground can report it as
        // false.
        return "";
    }

    @Override
    protected void onPostExecute(Boolean parseResult) {
        // Checks the string again beside the flag; a null or empty string is reported as a
        // failure.
        if(!parseResult || imageString == null || imageString.isEmpty()){
            callback.onPictureDownloadFailed();
        }else{

            Realm realm = Realm.getDefaultInstance();
            // Takes the first matching Person; with no match nothing is stored, but the bitmap is
            // still delivered.
            Person userPerson = realm.where(Person.class).equalTo(ACCOUNT_NAME, userName).findFirst();
            if(userPerson != null){
                // Realm only allows changes to a managed object inside a transaction, so
                // setPicture sits between begin and commit.
                realm.beginTransaction();
                userPerson.setPicture(imageString);
                realm.commitTransaction();
            }
            // The instance from getDefaultInstance is closed after the write, on the same thread
            // that opened it.
            realm.close();

            // The string is already stored at this point, even if decoding fails below.
            callback.onPictureDownloaded(getBitMapFromString(imageString));
        }
    }

    private Bitmap getBitMapFromString(String imageString){
        try {
            byte[] encodeByte = Base64.decode(imageString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            // Invalid Base64 lands here as null; BitmapFactory also returns null for bytes it
            // cannot decode. Either null is passed to onPictureDownloaded rather than to the
            // failure callback.
            return null;
        }
    }
}
