/*
 * Header names and fixed header values for the Volley requests. The chat requests send
 * chat-movil-id together with the User-Agent HawaiQSQ.
 */
package com.norsanor.quienesquien.webservice.request.params;

public interface HeaderParams {
    String CSRFTOKEN = "HTTP_X_CSRFTOKEN";
    String CHAT_MOBILE_ID = "chat-movil-id";
    String USER_AGENT = "User-Agent";
    String USER_AGENT_HAWAI_QSQ = "HawaiQSQ";



    /**
     * Content-Type value for form-encoded bodies.
     */
    interface ContentType {
        String X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    }
}
