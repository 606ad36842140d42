/*
 * Reads the "Code" and "Message" keys of a JSON reply into a BaseResponse. Callers check
 * isValidResponse first, because parseResponse reads the stored object without a null check, then
 * call parseResponse and read the result with getResponse. A key that is absent leaves an empty
 * string in its field instead of failing the parse.
 */
package com.norsanor.quienesquien.webservice.response.parsers;

import com.norsanor.quienesquien.utils.StringUtils;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSocialNetworkParser {

    private static final String DEBUG_TAG = "PictureUpdateParser";

    /**
     * Json tags
     */
    private static final String RESPONSE_CODE = "Code";
    private static final String RESPONSE_MESSAGE = "Message";

    /**
     * May be null. isValidResponse is the only check made on it.
     */
    private JSONObject jsonObject;
    private BaseResponse baseResponse;

    public UpdateSocialNetworkParser(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public boolean isValidResponse() {
        return jsonObject != null;
    }

    /**
     * Returns false only when getString throws a JSONException. A reply with neither key still
     * returns true, with both fields set to empty strings.
     */
    public boolean parseResponse(){

        try {

            //Create response
            baseResponse = new BaseResponse();

            //Code
            String code = "";
            if(jsonObject.has(RESPONSE_CODE))
                code = StringUtils.handleNull(jsonObject.getString(RESPONSE_CODE));
            baseResponse.setCode(code);

            //Message
            String message = "";
            if(jsonObject.has(RESPONSE_MESSAGE))
                message = StringUtils.handleNull(jsonObject.getString(RESPONSE_MESSAGE));
            baseResponse.setMessage(message);

            return true;

        } catch (JSONException e) {
            return false;
        }

    }

    /**
     * Null until parseResponse has run.
     */
    public BaseResponse getResponse() {
        return baseResponse;
    }

}
