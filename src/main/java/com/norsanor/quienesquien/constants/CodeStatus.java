/*
 * Status codes are held as strings, so compare them with equals, not ==; the private constructor
 * blocks instances.
 */
package com.norsanor.quienesquien.constants;

public final class CodeStatus {

    public static final String OK = "0";
    public static final String USER_NOT_AUTHENTICATED_ERROR = "101";
    public static final String USER_AUTHENTICATED_ERROR = "104";
    public static final String USER_UPDATE_PICTURE_ERROR = "103";

    private CodeStatus() {
    }
}
