/*
 * Plain holder for the code and message of a reply. Both are null until their setters run, and the
 * getters return them as stored.
 */
package com.norsanor.quienesquien.webservice.response.base;

/**
 * The code and message every portal reply carries. Codes are strings: "0" is success (see
 * constants/CodeStatus).
 */
public class BaseResponse {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
