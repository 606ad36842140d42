/*
 * Holder for one waiting chat: its id, the visitor's name, the department and the wait text.
 * Unlike ChatActive it has no department user name, because no operator has taken it yet.
 */
package com.norsanor.quienesquien.model;

/**
 * A pending chat that no operator has taken yet. time is the server's wait time text.
 */
public class ChatNew {

    private String id;
    private String userName;
    private String departmentName;
    private String time;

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

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
