package com.norsanor.quienesquien.webservice.response.parsers;

import android.util.Log;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.MenuApp;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "Apps" array of a menu response into MenuApp models, one per array entry and in array
 * order. Call isValidResponse first, because parseResponse uses the stored object without a null
 * check.
 */
public class MenuAppsParser {

    /**
     * Constants
     */
    private static final String DEBUG_TAG = "MenuAppsParser";

    public static final String APPS_NAME_ES = "ES";
    public static final String APPS_NAME_EN = "EN";
    public static final String APPS_ICON_SMALL = "Small";
    public static final String APPS_ICON_BIG = "Big";
    public static final String TYPE_HTML = "Html";
    public static final String TYPE_LINK = "Link";
    public static final String TYPE_INTERNAL = "Internal";
    private static final String MENU_APPS_DEFAULT_COLOR = "6C6998";
    private static final String MENU_APPS_PROFILE_COLOR = "489ABF";
    private static final String MENU_APPS_CHAT_COLOR = "C05F46";
    private static final String MENU_APPS_QEQ_COLOR = "BA4B47";
    /**
     * Id given to every app whose Data.Value matches none of the internal names, whatever its
     * Type.
     */
    final public static int MENU_APPS_WEB_ID = -1;
    final public static int MENU_APPS_PROFILE_ID = 1;
    final public static int MENU_APPS_CHAT_ID = 3;
    final public static int MENU_APPS_SEARCH_ID = 2;
    final public static int MENU_APPS_MYBOX_ID = 4;

    /**
     * Json tags
     */
    private static final String APPS = "Apps";
    private static final String APPS_NAME = "Name";
    private static final String APPS_ICON = "Icon";
    private static final String APPS_DATA = "Data";
    private static final String APPS_DATA_TYPE = "Type";
    private static final String APPS_DATA_VALUE = "Value";

    private static final String TYPE_INTERNAL_PROFILE = "profile";
    private static final String TYPE_INTERNAL_CHAT = "chat";
    private static final String TYPE_INTERNAL_QEQ = "QeQ";
    private static final String TYPE_INTERNAL_MYBOX = "MyBox";

    /**
     * Attributes
     */
    private JSONObject jsonObject;
    private ArrayList<MenuApp> menuAppArrayList;

    /**
     * Instantiates a new Menu apps parser.
     * @param jsonObject json object which must be parsed.
     */
    public MenuAppsParser(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Validate the response.
     * @return the boolean
     */
    public boolean isValidResponse() {
        return jsonObject != null;
    }

    /**
     * Parse Response. (JSON object -> model).
     * @return the boolean
     */
    public boolean parseResponse(){

        try {

            // A response without "Apps" returns false and leaves the list from any earlier call
            // untouched, which is null before the first success.
            JSONArray appsJsonArray = getAppsJsonArray(jsonObject);

            if(appsJsonArray!=null){

                // A fresh list is made on each call. If an entry throws JSONException part way,
                // this list keeps the apps built before it while the method returns false.
                menuAppArrayList = new ArrayList<>();
                for (int i = 0; i < appsJsonArray.length(); i++) {
                    //Get JSONObject
                    JSONObject jsonObject = appsJsonArray.getJSONObject(i);
                    //Build menu app.
                    MenuApp menuApp = getMenuAppFromJsonObject(jsonObject);
                    //Add menu app to list
                    menuAppArrayList.add(menuApp);

                }
            }else{
                return false;
            }

            return true;

        } catch (JSONException e) {
            Log.e(DEBUG_TAG, e.getMessage());
            return false;
        }

    }

    /**
     * Get array "Apps" from Json
     * @param jsonObject JSONObject
     * @return Json Array "Apps" if exists, if not, null.
     */
    private JSONArray getAppsJsonArray(JSONObject jsonObject) throws JSONException {
        if(jsonObject.has(APPS)){
            return jsonObject.getJSONArray(APPS);
        }else{
            return null;
        }
    }

    /**
     * Get Menu app from json object.
     * @param jsonObject JSONObject with all the information of the menu app.
     * @return Menu app model.
     * @throws JSONException
     */
    private MenuApp getMenuAppFromJsonObject(JSONObject jsonObject) throws JSONException {

        int MENU_APPS_ID;
        String MENU_APPS_TYPE;
        Hashtable<String, String> MENU_APPS_NAME;
        Hashtable<String, String> MENU_APPS_ICON;
        String MENU_APPS_ENDPOINT;
        int MENU_APPS_RESOURCE;
        int MENU_APPS_DRAWER_RESOURCE;

        JSONObject nameJson = getNameJson(jsonObject);
        JSONObject iconJson = getIconJson(jsonObject);
        JSONObject dataJson = getDataJson(jsonObject);

        MENU_APPS_NAME = buildNameHashTable(nameJson);
        MENU_APPS_ICON = buildIconHashTable(iconJson);

        // Type and endpoint default to "" rather than null, so the switch and equalsIgnoreCase
        // calls below cannot throw when the Data block is missing. Such an app ends up with the
        // web id and the default icons.
        MENU_APPS_TYPE = "";
        if (dataJson!=null && dataJson.has(APPS_DATA_TYPE)){
            MENU_APPS_TYPE = dataJson.getString(APPS_DATA_TYPE);
        }

        MENU_APPS_ENDPOINT = "";
        if(dataJson!=null && dataJson.has(APPS_DATA_VALUE))
            MENU_APPS_ENDPOINT = dataJson.getString(APPS_DATA_VALUE);

        // The id comes from the endpoint alone. A Link or Html app whose Value is "chat" also gets
        // MENU_APPS_CHAT_ID.
        MENU_APPS_ID = getIdFromValue(MENU_APPS_ENDPOINT);

        MENU_APPS_RESOURCE = getDefaultResource(MENU_APPS_TYPE,MENU_APPS_ENDPOINT);
        MENU_APPS_DRAWER_RESOURCE = getDefaultDrawerResource(MENU_APPS_TYPE,MENU_APPS_ENDPOINT);

        return new MenuApp(MENU_APPS_ID,MENU_APPS_TYPE,MENU_APPS_NAME,MENU_APPS_ICON,MENU_APPS_ENDPOINT,MENU_APPS_RESOURCE,MENU_APPS_DRAWER_RESOURCE);

    }

    /**
     * Get menu apps array list.
     * @return list which contains all menu apps.
     */
    public ArrayList<MenuApp> getMenuAppArrayList() {
        // Null until a parse has found an "Apps" array. After a failed parse it may hold only part
        // of the apps.
        return menuAppArrayList;
    }

    /**
     * Get Name json object from json object.
     * @param jsonObject JSONObject.
     * @return NameJson if exists, if not null.
     * @throws JSONException
     */
    private JSONObject getNameJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject.has(APPS_NAME)){
            return jsonObject.getJSONObject(APPS_NAME);
        }else{
            return null;
        }
    }

    /**
     *  Get Icon json object from json object.
     * @param jsonObject JSONObject.
     * @return IconJson if exists, if not null.
     * @throws JSONException
     */
    private JSONObject getIconJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject.has(APPS_ICON)){
            return jsonObject.getJSONObject(APPS_ICON);
        }else{
            return null;
        }
    }

    /**
     * Get Data json object from json object.
     * @param jsonObject JSONObject.
     * @return DataJson if exists, if not null.
     * @throws JSONException
     */
    private JSONObject getDataJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject.has(APPS_DATA)){
            return jsonObject.getJSONObject(APPS_DATA);
        }else{
            return null;
        }
    }

    /**
     * Build name hash table.
     * @param nameJson json object which contains name information.
     * @return Hash Table with the name information.
     * @throws JSONException
     */
    private Hashtable<String, String> buildNameHashTable(JSONObject nameJson) throws JSONException {
        Hashtable<String, String> MENU_APPS_NAME;
        MENU_APPS_NAME = new Hashtable<String, String>();
        // When a Name object is present, both ES and EN keys are always set, with "" for a missing
        // language. When there is none, the table is empty.
        if(nameJson!=null){
            if(nameJson.has(APPS_NAME_ES))
                MENU_APPS_NAME.put(APPS_NAME_ES,nameJson.getString(APPS_NAME_ES));
            else
                MENU_APPS_NAME.put(APPS_NAME_ES,"");
            if(nameJson.has(APPS_NAME_EN))
                MENU_APPS_NAME.put(APPS_NAME_EN,nameJson.getString(APPS_NAME_EN));
            else
                MENU_APPS_NAME.put(APPS_NAME_EN,"");
        }
        return MENU_APPS_NAME;
    }

    /**
     * Build icon hash table.
     * @param iconJson JSONObject which contains icon information.
     * @return HashTable with the icon information.
     * @throws JSONException
     */
    private Hashtable<String, String>  buildIconHashTable(JSONObject iconJson) throws JSONException {
        Hashtable<String, String> MENU_APPS_ICON;
        MENU_APPS_ICON = new Hashtable<String, String>();
        // Unlike names, icon sizes get no default. A missing Small or Big key is simply absent
        // from the table.
        if(iconJson!=null){
            if(iconJson.has(APPS_ICON_SMALL))
                MENU_APPS_ICON.put(APPS_ICON_SMALL,iconJson.getString(APPS_ICON_SMALL));
            if(iconJson.has(APPS_ICON_BIG))
                MENU_APPS_ICON.put(APPS_ICON_BIG,iconJson.getString(APPS_ICON_BIG));
        }
        return MENU_APPS_ICON;
    }

    /**
     * Get identifier depending the endpoint.
     * @param value Endpoint value.
     * @return id of the app.
     */
    private int getIdFromValue(String value){
        int out = MENU_APPS_WEB_ID;
        // Matching is case-sensitive: "QeQ" gives MENU_APPS_SEARCH_ID (2) but "qeq" gives
        // MENU_APPS_WEB_ID (-1). The type check in getDefaultResource ignores case.
        switch (value){
            case (TYPE_INTERNAL_QEQ):
                out = MENU_APPS_SEARCH_ID;
                break;
            case (TYPE_INTERNAL_PROFILE):
                out = MENU_APPS_PROFILE_ID;
                break;
            case (TYPE_INTERNAL_CHAT):
                out = MENU_APPS_CHAT_ID;
                break;
            case (TYPE_INTERNAL_MYBOX):
                out = MENU_APPS_MYBOX_ID;
                break;
        }
        return out;
    }

    /**
     * Picks the menu icon. Only an Internal type, in any case, looks at the endpoint; every other
     * type gets ic_menuapp_default.
     */
    private int getDefaultResource(String MenuAppType, String MenuAppEndpoint){
        int out;
        if(MenuAppType.equalsIgnoreCase(TYPE_INTERNAL))
            out = getDefaultInternalResource(MenuAppEndpoint);
        else
            out = getDefaultNonInternalResource();
        return out;
    }

    /**
     * Case-sensitive like getIdFromValue. An Internal app with an unknown endpoint falls back to
     * the same icon as a non-internal app.
     */
    private int getDefaultInternalResource(String MenuAppEndpoint){
        int out;
        switch (MenuAppEndpoint){
            case (TYPE_INTERNAL_QEQ):
                out = R.drawable.ic_qeq;
                break;
            case (TYPE_INTERNAL_PROFILE):
                out = R.drawable.ic_profile;
                break;
            case (TYPE_INTERNAL_CHAT):
                out = R.drawable.ic_chat;
                break;
            case (TYPE_INTERNAL_MYBOX):
                out = R.drawable.ic_box;
                break;
            default:
                out = R.drawable.ic_menuapp_default;
                break;
        }
        return out;
    }

    private int getDefaultNonInternalResource(){
        return R.drawable.ic_menuapp_default;
    }

    /**
     * Same selection as getDefaultResource, differing only in the fallback drawable
     * ic_drawer_default. Keep the cases of both switches in step when adding an internal app.
     */
    private int getDefaultDrawerResource(String MenuAppType, String MenuAppEndpoint){
        int out;
        if(MenuAppType.equalsIgnoreCase(TYPE_INTERNAL))
            out = getDefaultInternalDrawerResource(MenuAppEndpoint);
        else
            out = getDefaultNonInternalDrawerResource();
        return out;
    }

    private int getDefaultInternalDrawerResource(String MenuAppEndpoint){
        int out;
        switch (MenuAppEndpoint){
            case (TYPE_INTERNAL_QEQ):
                out = R.drawable.ic_qeq;
                break;
            case (TYPE_INTERNAL_PROFILE):
                out = R.drawable.ic_profile;
                break;
            case (TYPE_INTERNAL_CHAT):
                out = R.drawable.ic_chat;
                break;
            case (TYPE_INTERNAL_MYBOX):
                out = R.drawable.ic_box;
                break;
            default:
                out = R.drawable.ic_drawer_default;
                break;
        }
        return out;
    }

    private int getDefaultNonInternalDrawerResource(){
        return R.drawable.ic_drawer_default;
    }
}
