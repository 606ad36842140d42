/*
 * Builds the full endpoint URLs used by the web-service layer by joining one of two base hosts
 * with a fixed path. The intranet endpoints use URL_DOMAIN: login, profile, people changes, menu
 * apps and document downloads. The chat and push-registration endpoints use URL_DOMAIN_CHAT. Paths
 * that carry query values are templates filled by String.format, so the argument order must match
 * the template. Request classes such as GetChatsRequest and GetMenuAppsRequest call these getters
 * in their constructors.
 */
package com.norsanor.quienesquien.webservice;

import com.norsanor.quienesquien.BuildConfig;

public final class Url {

    /**
     * Each host is read once, when the class loads, from a system property, falling back to the
     * BuildConfig value. Setting the property after Url is first used has no effect.
     */
    private static final String URL_DOMAIN = System.getProperty("quienesquien.domain", BuildConfig.DOMAIN);
    private static final String URL_DOMAIN_CHAT = System.getProperty("quienesquien.domain.chat", BuildConfig.DOMAIN_CHAT);
    private static final String LOGIN = "/intranet/Desktopmodules/Sarein/Authentication/API/Authentication/Login";
    private static final String SET_IMAGE_PROFILE = "/intranet/Desktopmodules/Sarein/QuienesQuien/API/QuienesQuien/SetImageProfile";
    private static final String USER_IMAGE_PROFILE = "/intranet/Desktopmodules/Sarein/QuienesQuien/API/QuienesQuien/GetImageProfile?token=%s&deviceId=%s&username=%s";
    private static final String UPDATE_PERSON = "/intranet/Desktopmodules/Sarein/QuienesQuien/API/QuienesQuien/UpdatePersona";
    /**
     * Shared by getUsersAll and getUsersChanged. Its four %s slots take token, deviceId, date and
     * language, in that order.
     */
    private static final String CHANGE_USER = "/intranet/Desktopmodules/Sarein/QuienesQuien/API/QuienesQuien/GetChanges?token=%s&deviceId=%s&date=%s&language=%s";
    private static final String CHATS_STATUS = "/index.php/site_admin/chat/syncadmininterface/(limita)/30/(limitu)/30/(limitp)/30/(limito)/30/(limitc)/50/(limitd)/30";
    /**
     * Uses positional %1$s, %2$s and %3$s, so user, token and deviceId are filled by index.
     */
    private static final String NOTIFICATION_USER_URL = "/index.php?registerDevice=1&user=%1$s&token=%2$s&recibir=true&tipo=android&nombreaplicacion=com.norsanor.quienesquien&deviceId=%3$s";
    private static final String CHATS_CONVERSATION = "/index.php/site_admin/chat/adminchat/%s/(remember)/true?json=true";
    private static final String CHATS_SEND_MESSAGE = "/index.php/site_admin/chat/addmsgadmin/%s";
    private static final String MENU_APPS = "/intranet/Desktopmodules/Norsanor/Hawai/API/SystemApps/List?token=%s&deviceId=%s";
    private static final String CHAT_USER = "/index.php/restapi/user_info?user=%s";
    private static final String DOWNLOAD_FOLDER_LIST = "/intranet/Desktopmodules/Norsanor/Hawai/API/HawaiBox/DescargaListaDocumentosCarpeta";
    private static final String DOWNLOAD_DOCUMENT_LIST = "/intranet/Desktopmodules/Norsanor/Hawai/API/HawaiBox/DescargaListaDocumentos";
    private static final String DOWNLOAD_DOCUMENT = "/intranet/Desktopmodules/Norsanor/Hawai/API/HawaiBox/DescargarDocumento";

    /**
     * The private constructor leaves only the static getters.
     */
    private Url() {}

    public static String getLoginUser() {
        return URL_DOMAIN + LOGIN;
    }

    public static String getSetImageProfile() {
        return URL_DOMAIN + SET_IMAGE_PROFILE;
    }

    public static String getUpdatePerson() {
        return URL_DOMAIN + UPDATE_PERSON;
    }

    public static String getUserImageProfile(String token, String deviceId, String userName) {
        return URL_DOMAIN + String.format(USER_IMAGE_PROFILE, token, deviceId, userName);
    }

    /**
     * Asks for the full list by passing the fixed early date 01/01/1900 as the change date. For
     * example, token t, device d and language es give
     * ...GetChanges?token=t&deviceId=d&date=01/01/1900&language=es.
     */
    public static String getUsersAll(String token, String deviceId, String language) {
        return URL_DOMAIN + String.format(CHANGE_USER, token, deviceId, "01/01/1900", language);
    }

    public static String getUsersChanged(String token, String deviceId, String date, String language) {
        return URL_DOMAIN + String.format(CHANGE_USER, token, deviceId, date, language);
    }

    public static String getChats() {
        return URL_DOMAIN_CHAT + CHATS_STATUS;
    }

    public static String getNotificationUserUrl(String userName, String token, String deviceId) {
        return URL_DOMAIN_CHAT + String.format(NOTIFICATION_USER_URL, userName, token, deviceId);
    }

    /**
     * chatId fills the single slot of CHATS_CONVERSATION, ahead of the (remember)/true segment and
     * the json=true query.
     */
    public static String getChatMessages(String chatId) {
        return URL_DOMAIN_CHAT + String.format(CHATS_CONVERSATION, chatId);
    }

    public static String getSendMessage(String chatId) {
        return URL_DOMAIN_CHAT + String.format(CHATS_SEND_MESSAGE, chatId);
    }

    public static String getMenuApps(String token, String deviceId) {
        return URL_DOMAIN + String.format(MENU_APPS, token, deviceId);
    }

    public static String getChatUser(String username) {
        return URL_DOMAIN_CHAT + String.format(CHAT_USER, username);
    }

    public static String getFilesAndFolder() {
        return URL_DOMAIN + DOWNLOAD_FOLDER_LIST;
    }

    public static String getFile() {
        return URL_DOMAIN + DOWNLOAD_DOCUMENT;
    }

}
