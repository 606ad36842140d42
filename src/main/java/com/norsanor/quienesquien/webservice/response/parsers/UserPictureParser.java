/*
 * Pulls a base64 picture string out of a JSON reply, but only when the reply's "Code" equals
 * CodeStatus.OK. Callers check isValidResponse, then parseResponse, then read getUserPicture.
 */
package com.norsanor.quienesquien.webservice.response.parsers;

import com.norsanor.quienesquien.constants.CodeStatus;
import com.norsanor.quienesquien.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPictureParser {

    /**
     * Json tags
     */
    private static final String RESPONSE_CODE = "Code";
    private static final String RESPONSE_MESSAGE = "Message";
    private static final String PICTURE_BASE_64 = "FotoPerfilBase64";

    private JSONObject json;
    private String pictureString;

    public UserPictureParser(JSONObject json) {
        // Starts as an empty string, so getUserPicture returns "" when parsing fails, is not run,
        // or finds no picture key.
        pictureString = "";
        this.json = json;
    }

    public boolean isValidResponse() {
        return json != null;
    }

    /**
     * Requires a non-null json (see isValidResponse). A reply whose code matches OK but has no
     * "FotoPerfilBase64" key still returns true, leaving pictureString empty.
     */
    public boolean parseResponse(){
        try {

            String code = "";
            if(json.has(RESPONSE_CODE))
                 code = StringUtils.handleNull(json.getString(RESPONSE_CODE));

            if(code.equals(CodeStatus.OK)){
                if(json.has(PICTURE_BASE_64))
                    pictureString = StringUtils.handleNull(json.getString(PICTURE_BASE_64));
                return true;
            }else{
                return false;
            }

        } catch (JSONException e) {
             return false;
        }
    }

    public String getUserPicture(){
        return pictureString;
    }

}
