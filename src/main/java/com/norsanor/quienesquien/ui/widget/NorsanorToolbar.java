/*
 * Wraps an activity's Toolbar and an optional ActionBar, and forwards calls to them only when the
 * held reference is non-null. setMenu swaps the up indicator and attaches a
 * ToolbarMenuOnClickListeners, built from the stored activity, to the menu button. setActionBar
 * has to be called before setMenu, setHomeButtonVisible, show or hide; otherwise those calls leave
 * the action bar untouched.
 */
package com.norsanor.quienesquien.ui.widget;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.listeners.onclicklistener.ToolbarMenuOnClickListeners;

public class NorsanorToolbar {
    private Toolbar toolbar;
    private ActionBar actionBar;
    private Activity activity;

    public NorsanorToolbar(Activity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    public void setActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setMenu() {
        if(toolbar != null) {
            if(actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left);
            }
            // Only the toolbar's first child is searched, so the menu button must sit directly
            // inside a RelativeLayout at index 0, or no listener is attached.
            View view = toolbar.getChildAt(0);
            if (view != null && view instanceof RelativeLayout) {
                RelativeLayout toolbarContent = (RelativeLayout) view;
                int containerChildCount = toolbarContent.getChildCount();
                for (int j = 0; j < containerChildCount; j++) {
                    View containerChild = toolbarContent.getChildAt(j);
                    if (containerChild.getId() == R.id.toolbar_open_menu) {
                        // The view carrying this id must be an ImageView, or the cast throws
                        // ClassCastException.
                        ImageView menuButton = (ImageView) containerChild;
                        menuButton.setOnClickListener(new ToolbarMenuOnClickListeners(activity));
                    }
                }
            }
        }
    }

    public void setHomeButtonVisible(boolean visible) {
        if(actionBar != null) {
            // The up arrow's visibility and its clickability are switched together.
            actionBar.setDisplayHomeAsUpEnabled(visible);
            actionBar.setHomeButtonEnabled(visible);
        }
    }

    public void show() {
        if(actionBar != null) {
            actionBar.show();
        }
    }

    public void hide() {
        if(actionBar != null) {
            actionBar.hide();
        }
    }

    public Toolbar getToolbar() {
        if(toolbar != null) {
            return toolbar;
        } else {
            // Without a toolbar, each call returns a new Toolbar that no layout here contains.
            return new Toolbar(activity);
        }
    }
}
