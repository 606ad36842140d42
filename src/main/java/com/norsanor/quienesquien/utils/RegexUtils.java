/*
 * Checks whether a whole string has the shape of a Facebook, Twitter or LinkedIn profile URL.
 */
package com.norsanor.quienesquien.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final String REGEX_FACEBOOK = "^(.+:\\/\\/.*|.+\\.|)facebook\\..+\\/.+$";
    private static final String REGEX_TWITTER = "^(.+:\\/\\/.*|.+\\.|)twitter\\..+\\/.+$";
    private static final String REGEX_LINKEDIN = "^(.+:\\/\\/.*|.+\\.|)linkedin\\..+\\/in\\/.+$";

    public static boolean checkRegexFacebook(String facebook) {
        return checkRegex(REGEX_FACEBOOK, facebook);
    }

    public static boolean checkRegexTwitter(String twitter) {
        return checkRegex(REGEX_TWITTER, twitter);
    }

    public static boolean checkRegexLinkedIn(String linkedIn) {
        return checkRegex(REGEX_LINKEDIN, linkedIn);
    }

    private static boolean checkRegex(String regex, String social) {
        // Pattern.matches compiles the pattern on every call and must match the whole string; a
        // null input throws NullPointerException.
        return Pattern.matches(regex, social);
    }
}
