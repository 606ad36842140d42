package com.norsanor.quienesquien.webservice.response.parsers;

import android.util.Log;

import com.norsanor.quienesquien.utils.StringUtils;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Picture update parser.
 */
public class UpdateProfileImageParser {

    /**
     * Constants
     */
    private static final String DEBUG_TAG = "PictureUpdateParser";

    /**
     * Json tags
     */
    private static final String RESPONSE_CODE = "Code";
    private static final String RESPONSE_MESSAGE = "Message";
    
    /**
     * Attributes
     */
    private JSONObject jsonObject;
    private BaseResponse baseResponse;

    /**
     * Instantiates a new Picture update parser.
     *
     * @param jsonObject the response json
     */
    public UpdateProfileImageParser(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Validate the response.
     *
     * @return the boolean
     */
    public boolean isValidResponse() {
        return jsonObject != null;
    }

    /**
     * Parse Response. (JSON object -> model).
     *
     * @return the boolean
     */
    public boolean parseResponse(){

        // Call only after isValidResponse returns true. A null object throws NullPointerException
        // here, which the catch does not handle.
        try {

            //Create response
            baseResponse = new BaseResponse();

            //Code
            String code = "";
            // A missing Code or Message leaves "" in the response rather than null.
            if(jsonObject.has(RESPONSE_CODE))
                code = StringUtils.handleNull(jsonObject.getString(RESPONSE_CODE));
            baseResponse.setCode(code);

            //Message
            String message = "";
            if(jsonObject.has(RESPONSE_MESSAGE))
                message = StringUtils.handleNull(jsonObject.getString(RESPONSE_MESSAGE));
            baseResponse.setMessage(message);

            // True means only that the fields could be read. Whether the server reported success
            // is left to the caller, through the code.
            return true;

        } catch (JSONException e) {
            Log.e(DEBUG_TAG, e.toString());
            return false;
        }

    }

    /**
     * Get picture update response.
     *
     * @return the picture update response
     */
    public BaseResponse getPictureUpdateResponse() {
        // Null until parseResponse has run.
        return baseResponse;
    }
    
}
