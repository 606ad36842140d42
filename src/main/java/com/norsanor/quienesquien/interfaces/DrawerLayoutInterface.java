/*
 * Declares drawer open and close operations and access to the list of menu entries.
 */
package com.norsanor.quienesquien.interfaces;

import com.norsanor.quienesquien.model.MenuApp;

import java.util.ArrayList;

public interface DrawerLayoutInterface {

    void openDrawerLayout();
    void closeDrawerLayout();

    ArrayList<MenuApp> getMenuAppArrayList();
}
