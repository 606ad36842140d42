/*
 * Realm model of three plain strings with getters and setters. With no primary key, Realm never
 * merges two links that hold equal values: each stored object is its own row. Removing a link from
 * a Person's list does not delete that row.
 */
package com.norsanor.quienesquien.model;

import io.realm.RealmObject;

/**
 * One link of a Person's profile (key names the network, value holds the link, group its kind).
 * It has no primary key: each one is created in Realm with createObject.
 */
public class SocialNetwork extends RealmObject {

    private String key;
    private String value;
    private String group;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
