/*
 * Holds a list of MenuApp entries under the field name apps, which stays null with the no-argument
 * constructor until setApps is called.
 */
package com.norsanor.quienesquien.model;

import java.util.ArrayList;

public class MenuAppWrapper {

    private ArrayList<MenuApp> apps;

    public MenuAppWrapper() {
    }

    public MenuAppWrapper(ArrayList<MenuApp> apps) {
        this.apps = apps;
    }

    public ArrayList<MenuApp> getApps() {
        return apps;
    }

    public void setApps(ArrayList<MenuApp> apps) {
        this.apps = apps;
    }
}
