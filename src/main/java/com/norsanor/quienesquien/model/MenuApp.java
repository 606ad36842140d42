/*
 * Describes one menu entry, with localized text and icon tables, a type and value string, an id
 * and two resource ints. Gson reads it from JSON, where name, icon and value use the capitalized
 * keys "Name", "Icon" and "Value". @Parcel lets Parceler write and read its public fields through
 * MenuApp$$Parcelable. It also implements Serializable so it can travel that way too.
 */
package com.norsanor.quienesquien.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Hashtable;

import org.parceler.Parcel;

@Parcel
public class MenuApp implements Serializable {

    public String type;
    /**
     * The keys and values are kept as Strings exactly as received; no lookup logic lives here.
     */
    @SerializedName("Name")
    public Hashtable<String, String> name;
    @SerializedName("Icon")
    public Hashtable<String, String> icon;
    @SerializedName("Value")
    public String value;
    /**
     * id, defaultResource and defaultDrawerResource have no SerializedName, so Gson matches them
     * by field name; absent keys leave them at 0.
     */
    public int id;
    public int defaultResource;
    public int defaultDrawerResource;

    /**
     * Stores both Hashtables by reference, so later changes by the caller show up here.
     */
    public MenuApp(int id, String type, Hashtable<String, String> name, Hashtable<String, String> icon, String value,
                   int defaultResource, int defaultDrawerResource) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.value = value;
        this.defaultResource = defaultResource;
        this.defaultDrawerResource = defaultDrawerResource;
    }

    /**
     * MenuApp$$Parcelable.read builds instances through this constructor before filling fields,
     * and Gson can use it as well.
     */
    public MenuApp() {
    }

    public String getType() {
        return type;
    }

    public Hashtable<String, String> getName() {
        return name;
    }

    public Hashtable<String, String> getIcon() {
        return icon;
    }

    public String getValue() {
        return value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(Hashtable<String, String> name) {
        this.name = name;
    }

    public void setIcon(Hashtable<String, String> icon) {
        this.icon = icon;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDefaultResource() {
        return defaultResource;
    }

    public int getDefaultDrawerResource() {
        return defaultDrawerResource;
    }

    /**
     * Leaves out id, defaultResource and defaultDrawerResource, so two entries differing only in
     * those print alike.
     */
    @Override
    public String toString() {
        return "MenuApp{" +
                "type='" + type + '\'' +
                ", name=" + name +
                ", icon=" + icon +
                ", value='" + value + '\'' +
                '}';
    }
}
