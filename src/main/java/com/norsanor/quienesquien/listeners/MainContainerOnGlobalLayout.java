package com.norsanor.quienesquien.listeners;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.norsanor.quienesquien.utils.Preferences;

/**
 * Stores the container's measured size once, after a layout pass, then unregisters itself so later
 * layouts do not run it again.
 */
public class MainContainerOnGlobalLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private Context context;
    private LinearLayout mainContainer;
    private Preferences preferences;

    public MainContainerOnGlobalLayout(Context context, LinearLayout mainContainer) {
        this.context = context;
        this.mainContainer = mainContainer;

        preferences = Preferences.getInstance();
    }

    @Override
    public void onGlobalLayout() {
        // Measured sizes are only non-zero after layout, so this runs from the layout callback,
        // not the constructor.
        saveMainContainerWidthInPreferencesIfNotExist();
        removeListener();
    }

    private void saveMainContainerWidthInPreferencesIfNotExist(){
        /**
         * Save if needed mainContainerWidth value in preferences
         */
        if(getMainContainerWidth() == 0){
            preferences.setPreference(context, "display_width", getMainContainerMeasuredWidth());
        }

        /**
         * Save if needed mainContainerHeight value in preferences
         */
        if(getMainContainerHeight() == 0){
            preferences.setPreference(context, "display_height", getMainContainerMeasuredHeight());
        }
    }

    /**
     * It returns mainContainer width saved in preferences
     * @return
     */
    private int getMainContainerWidth(){
        return preferences.getPreferenceInt(context, "display_width", 0);
    }

    /**
     * It returns mainContainer height saved in preferences
     * @return
     */
    private int getMainContainerHeight(){
        return preferences.getPreferenceInt(context, "display_height", 0);
    }

    /**
     * It return mainContainer width measured
     * @return
     */
    private int getMainContainerMeasuredWidth(){
        return mainContainer.getMeasuredWidth();
    }

    /**
     * It return mainContainer height measured
     * @return
     */
    private int getMainContainerMeasuredHeight(){
        return mainContainer.getMeasuredHeight();
    }

    /**
     * It remove listener from main container object
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void removeListener(){
        // Below API 16 only the older removal method exists; the renamed one is used from API 16
        // on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mainContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            mainContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
