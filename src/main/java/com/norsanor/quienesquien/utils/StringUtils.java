/*
 * String helpers that pick a localized text or a sized image URL out of maps, turn null-like
 * strings into "", strip accents, validate e-mail addresses and title-case words.
 */
package com.norsanor.quienesquien.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.text.Normalizer;
import java.util.Locale;
import java.util.Map;

public final class StringUtils {
    private static final String NON_ASCII = "[^\\p{ASCII}]";

    private StringUtils(){}

    public static String getTranslatedString(Map<String,String> texts) {
        String lang = Locale.getDefault().getLanguage();
        // English is the default. It is replaced only when the device language is "es" and an "ES"
        // key exists, and the result is null when "EN" is missing and no replacement happens.
        String title = texts.get("EN");
        if(lang.equalsIgnoreCase("es")) {
            if (texts.containsKey("ES")) {
                title = texts.get("ES");
            }
        }

        return title;
    }

    public static String getBigImageUrl(Map<String,String> images) {
        // Each size falls back to the other. The mutual calls cannot loop, because the fallback
        // runs only when the other key exists.
        if(images.containsKey("Big")) {
            return images.get("Big");
        } else if(images.containsKey("Small")) {
            return getSmallImageUrl(images);
        } else {
            return "";
        }
    }

    public static String getSmallImageUrl(Map<String,String> images) {
        if(images.containsKey("Small")) {
            return images.get("Small");
        } else if(images.containsKey("Big")) {
            return getBigImageUrl(images);
        } else {
            return "";
        }
    }

    public static String handleNull(String string) {
        // The literal text "null" is treated like an empty string.
        if("null".equals(string) || TextUtils.isEmpty(string)) {
            return "";
        } else {
            return string;
        }
    }

    public static String getTextWithoutAccents(String text) {
        // NFD splits accented letters into a base letter and combining marks, which are non-ASCII
        // and get removed: "canción" becomes "cancion".
        String textWithoutAccents = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll(NON_ASCII, "");
        return textWithoutAccents.replaceAll("\u00f1","n");
    }

    public static boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String capitalizeFirst(String completeText) {
        if("null".equals(completeText) || TextUtils.isEmpty(completeText)) {
            return "";
        } else {
            String capitalizeFirst = "";
            // One-letter words and the empty strings left by repeated spaces are dropped, and the
            // rest of each word is lowercased: "ana de la o" gives "Ana De La".
            String[] separated = completeText.split(" ");

            for (String string : separated) {
                if (string.length() > 1) {
                    String capitalizedText = string.substring(0, 1).toUpperCase() + string.substring(1).toLowerCase();
                    if (TextUtils.isEmpty(capitalizeFirst)) {
                        capitalizeFirst = capitalizedText;
                    } else {
                        capitalizeFirst = capitalizeFirst + " " + capitalizedText;
                    }
                }
            }

            return capitalizeFirst;
        }
    }
}
