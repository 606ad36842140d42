/*
 * Shared constants: string keys, separator characters, a default color string and the int codes
 * for element types.
 */
package com.norsanor.quienesquien.constants;

public final class C {

    public static final String FOLDER_NAVIGATION = "FOLDER_NAVIGATION";
    public static final String NAVIGATION_MODE = "navigation_mode";
    public static final String FOLDER = "FOLDER";
    public static final String FOLDER_NAME = "FOLDER_NAME";
    /**
     * A color written in "#RRGGBB" form.
     */
    public static final String DEFAULT_COLOR = "#C7515F";

    public static final String EMPTY = "";
    public static final String UTF = "utf-8";
    public static final String COMA = ",";
    public static final String NULL = "null";
    public static final String WHITESPACE = " ";
    /**
     * The Dao queries test tipo against the same literals: 0 for files, 2 for folders, and tipo !=
     * 1 to leave links out.
     */
    public static final int ELEMENT_TYPE_FILE = 0;
    public static final int ELEMENT_TYPE_LINK = 1;
    public static final int ELEMENT_TYPE_FOLDER = 2;

    public static final String SLASH = "/";
    public static final String DOLLAR = "$";
    public static final String PARENT_FOLDER = "parent_folder";
    public static final String DEPTH = "depth";

    public static final String AUTHORITY_PROVIDER = "com.norsanor.quienesquien.fileprovider";
    public static final String QUESTION = "?";
    public static final String AMPERSAND = "&";
    public static final String EQUAL = "=";
    public static final String DOWNLOAD_ERROR = "download_error";
    public static final String DOWNLOAD_FROM_SERVER = "download_from_server";
    public static final String DASH = "-";
    public static final String PLUS = "+";
    public static final String COLON = ":";
    public static final String SEMICOLON = ";";
    public static final String AT = "@";
    public static final String DEGREE = "º";

    /**
     * In Java source "\\" is one character, so this string ends in a single backslash, and
     * BACK_SLASH is that backslash alone.
     */
    public static final String NORSANOR = "norsanor\\";
    public static final String BACK_SLASH = "\\";
}
