package com.norsanor.quienesquien.webservice.response.parsers;

import com.norsanor.quienesquien.utils.StringUtils;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the Code and Message of a social network update reply into a BaseResponse. Missing keys
 * become "".
 */
public class UpdateSocialNetworkParser {

    private static final String DEBUG_TAG = "PictureUpdateParser";

    /**
     * Json tags
     */
    private static final String RESPONSE_CODE = "Code";
    private static final String RESPONSE_MESSAGE = "Message";

    private JSONObject loginJson;
    private BaseResponse baseResponse;

    public UpdateSocialNetworkParser(JSONObject loginJson) {
        this.loginJson = loginJson;
    }

    public boolean isValidResponse() {
        return loginJson != null;
    }

    /**
     * Requires isValidResponse to be true. Returns true whenever both fields can be read, whatever
     * the code value, and drops a JSONException without logging it.
     */
    public boolean parseResponse(){

        try {

            //Create response
            baseResponse = new BaseResponse();

            //Code
            String code = "";
            if(loginJson.has(RESPONSE_CODE))
                code = StringUtils.handleNull(loginJson.getString(RESPONSE_CODE));
            baseResponse.setCode(code);

            //Message
            String message = "";
            if(loginJson.has(RESPONSE_MESSAGE))
                message = StringUtils.handleNull(loginJson.getString(RESPONSE_MESSAGE));
            baseResponse.setMessage(message);

            return true;

        } catch (JSONException e) {
            return false;
        }

    }

    /**
     * Null until parseResponse has run.
     */
    public BaseResponse getPictureUpdateResponse() {
        return baseResponse;
    }

}
