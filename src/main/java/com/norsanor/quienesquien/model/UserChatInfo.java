/*
 * Gson-serialised holder of the chat operator id, name and pending chat count. pendingChatsCounter
 * has only a setter, but Gson still writes and reads it, because Gson serialises every
 * non-transient field rather than going through accessors.
 */
package com.norsanor.quienesquien.model;

/**
 * The user's account on the chat server. Stored in the preferences as Gson JSON, so the field
 * names are the stored keys. The id is the operator id sent in the chat-movil-id header.
 */
public class UserChatInfo {

    private String id;
    private String userName;
    private int pendingChatsCounter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPendingChatsCounter(int pendingChatsCounter) {
        this.pendingChatsCounter = pendingChatsCounter;
    }
}
