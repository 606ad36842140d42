/*
 * Plain holder, filled through setters, for one active chat: its id, the visitor's user name, the
 * department name, the department user name and the time text. Nothing here parses or validates
 * the values, so time stays a string and callers must convert it themselves, multiplying by 1000
 * to get milliseconds.
 */
package com.norsanor.quienesquien.model;

/**
 * A chat already taken by an operator. time is the last visitor message (or close) time in unix
 * seconds, as text.
 */
public class ChatActive {

    private String id;
    private String userName;
    private String departmentName;
    private String departmentUserName;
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

    public String getDepartmentUserName() {
        return departmentUserName;
    }

    public void setDepartmentUserName(String departmentUserName) {
        this.departmentUserName = departmentUserName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
