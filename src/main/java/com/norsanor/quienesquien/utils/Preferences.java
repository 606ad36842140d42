/*
 * Stores and reads app settings in one private SharedPreferences file through a lazily created
 * shared instance. The typed getters return the caller's default when a key is missing.
 * setPreference chooses the editor call by the value's runtime type and stores UserChatInfo and
 * MenuAppWrapper as Gson JSON strings. getChatSectionName and getMenuAppsWrapper decode those
 * strings again from the USER_CHAT_INFO and MENU_APPS keys. Each method opens the file through the
 * Context it is given.
 */
package com.norsanor.quienesquien.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.model.MenuAppWrapper;
import com.norsanor.quienesquien.model.UserChatInfo;

import java.util.List;

/**
 * Holds no state of its own. Every call opens the private file "norsanor_preference", so any
 * instance reads the same values.
 */
public class Preferences {
    public final static String APP_VERSION = "app_version";
    public final static String DISPLAY_WIDTH = "display_width";
    public final static String DISPLAY_HEIGHT = "display_height";
    public final static String USER_TOKEN = "user_token";
    public final static String USER_NAME = "user_name";
    public final static String SUCCESS_LOAD_DB = "success_load_db";
    public final static String DB_UPDATE_DATE = "db_update_date";
    private final static String DEBUG_TAG = "Preferences";
    private final static String APPLICATION_PREFERENCE_NAME = "norsanor_preference";
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static Preferences instance;
    public final static String MENU_APPS = "menu_apps";
    public final static String USER_CHAT_INFO = "user_chat_info";
    public final static String LOG_OUT = "log_out";
    public final static String LAST_UPDATED = "LAST_UPDATED";
    public final static String NAVIGATION_MODE = "NAVIGATION_MODE";



    private Preferences() {
    }

    public static Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }

        return instance;
    }

    /**
     * Returns the stored String preference, or initialStatus if it is not set.
     */
    public String getPreferenceString(Context context, String preferenceName, String initialStatus) {
        String value;

        SharedPreferences preferences = context.getSharedPreferences(APPLICATION_PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        value = preferences.getString(preferenceName, initialStatus);

        return value;
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a value of another type; the
     * same holds for the other typed getters.
     */
    public int getPreferenceInt(Context context, String preferenceName, int initialStatus) {
        int value;

        SharedPreferences preferences = context.getSharedPreferences(APPLICATION_PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        value = preferences.getInt(preferenceName, initialStatus);

        return value;
    }

    public float getPreferenceFloat(Context context, String preferenceName, float initialStatus) {
        float value;

        SharedPreferences preferences = context.getSharedPreferences(APPLICATION_PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        value = preferences.getFloat(preferenceName, initialStatus);

        return value;
    }

    public boolean getPreferenceBoolean(Context context, String preferenceName, boolean initialStatus) {
        boolean value;

        SharedPreferences preferences = context.getSharedPreferences(APPLICATION_PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        value = preferences.getBoolean(preferenceName, initialStatus);

        return value;
    }

    public long getPreferenceLong(Context context, String preferenceName, long initialStatus) {
        long value;

        SharedPreferences preferences = context.getSharedPreferences(APPLICATION_PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        value = preferences.getLong(preferenceName, initialStatus);

        return value;
    }

    public UserChatInfo getChatSectionName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APPLICATION_PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // A missing key reads as "", which is returned as null, so callers must check for null.
        String json = preferences.getString(USER_CHAT_INFO, "");
        if(TextUtils.isEmpty(json)) {
            return null;
        } else {
            return gson.fromJson(json, UserChatInfo.class);
        }

    }

    public void clearChatSectionName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APPLICATION_PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        // apply writes in the background, unlike the commit calls elsewhere in this class.
        preferences.edit().remove(USER_CHAT_INFO).apply();
    }

    public boolean setPreference(
            Context context, String preferenceName, Object object) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(APPLICATION_PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            // The first matching type wins. A value of any other type, such as Double or null,
            // writes nothing, yet the empty edit is still committed and true is returned.
            if (object instanceof String) {
                editor.putString(preferenceName, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(preferenceName, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(preferenceName, (Boolean) object);
            } else if (object instanceof Long) {
                editor.putLong(preferenceName, (Long) object);
            } else if (object instanceof Float) {
                editor.putFloat(preferenceName, (Float) object);
            } else if (object instanceof UserChatInfo) {
                // The JSON is stored under the caller's key, but getChatSectionName reads only
                // USER_CHAT_INFO, so the value must be saved under that key to be found again.
                Gson gson = new Gson();
                String json = gson.toJson(object);
                editor.putString(preferenceName, json);
            } else if (object instanceof MenuAppWrapper) {
                Gson gson = new Gson();
                String json = gson.toJson(object);
                editor.putString(preferenceName, json);
            }
            // commit writes on the calling thread. Its result is not checked, so the method
            // returns true unless an exception was thrown.
            editor.commit();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void clearAllPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APPLICATION_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in the file, including the token, user name and stored JSON objects.
        editor.clear();
        editor.commit();
    }

    public MenuAppWrapper getMenuAppsWrapper(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APPLICATION_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString(MENU_APPS, "");

        if(TextUtils.isEmpty(json)) {
            // A missing key yields a new empty wrapper rather than null.
            return new MenuAppWrapper();
        } else {
            return gson.fromJson(json, MenuAppWrapper.class);
        }
    }

    @Nullable
    public MenuApp getMenuApp(Context context, int appId) {
        MenuAppWrapper wrapper = getMenuAppsWrapper(context);
        List<MenuApp> apps = wrapper.getApps();
        // Returns the first app with a matching id, or null when none matches.
        for(MenuApp app : apps) {
            if(app.getId() == appId) {
                return app;
            }
        }

        return null;
    }
}
