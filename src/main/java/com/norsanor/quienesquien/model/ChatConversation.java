/*
 * Mutable holder for one chat message, filled through setters: the message text, its time text,
 * the chat it belongs to, the sending user's id, the support name and the client flag. Nothing is
 * parsed or checked here.
 */
package com.norsanor.quienesquien.model;

/**
 * One message of a chat. time is unix seconds as text; client marks the visitor's messages.
 */
public class ChatConversation {

    private String id;
    private String message;
    private String time;
    private String chatId;
    private String userId;
    private String nameSupport;
    /**
     * A boolean defaults to false, so a message whose flag is never set counts as not from the
     * visitor.
     */
    private boolean client;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNameSupport() {
        return nameSupport;
    }

    public void setNameSupport(String nameSupport) {
        this.nameSupport = nameSupport;
    }

    public boolean isClient() {
        return client;
    }

    public void setClient(boolean client) {
        this.client = client;
    }
}
