/*
 * Key names shared by the JSON request body classes.
 */
package com.norsanor.quienesquien.webservice.request.params;

public interface JsonParams {
    //    {
    //        "Username": "usuario",
    //        "Password": "password",
    //        "DeviceId": "deviceId",
    //        "DeviceType": "android"
    //    }
    String USERNAME = "Username";
    String PASSWORD = "Password";
    /**
     * DeviceId and deviceId differ only by case. The login, profile-image and social-network
     * bodies use DeviceId, while the document bodies use deviceId. The same split holds for
     * Username versus usuario and Language versus idioma, so pick the key that matches the body's
     * endpoint.
     */
    String DEVICE_ID = "DeviceId";
    String DEVICE_TYPE = "DeviceType";
    String DEVICE_ANDROID = "android";
    String PLATFORM = "platform";
    String LANG = "idioma" ;
    String USER_NAME =  "usuario";
    String API_VERSION = "apiversion";
    String TOKEN = "Token";
    String DEV_ID = "deviceId";
    String LANGUAGE = "Language";
    String SOCIAL_NETWORK = "RedesSociales";
    String USER_PICTURE_64 = "FotoPerfilBase64";
    String CHAT_MESSAGE = "msg";
    String PARENT_FOLDER_ID = "identificadorPadre";
    String LAST_REQUEST_DATE = "fecha";
    String INCLUDE_ALL_FILES = "incluirdesmovilizados";
    String FILE_ID = "identificador";

}
