/*
 * Static device helpers: getId reads the Settings.Secure ANDROID_ID through the given Context's
 * content resolver, and getLanguage returns "es" whatever the device locale.
 */
package com.norsanor.quienesquien.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {
    public static final String DISPLAY_HEIGHT =  "display_Height";
    public static final String DISPLAY_WIDTH = "display_width";
    public static final String ENGLISH = "en";
    public static final String SPANISH = "es";

    private DeviceUtils(){}

    @SuppressLint("HardwareIds")
    public static String getId(Context activity) {
        return Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getLanguage() {
        return SPANISH;
    }
}
