/*
 * Stand-in for com.ittianyu:BottomNavigationViewEx (not served): a support-library
 * BottomNavigationView with the three enable* switches the app calls, done through the
 * BottomNavigationView and BottomNavigationMenuView public API.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.R;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * BottomNavigationView whose selection animation, shifting mode and item shifting can be
 * switched off.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With false, the checked item's label keeps the size of the other labels, so selecting an
     * item neither grows its label nor moves the icon. With true, the labels get back the active
     * size they had before.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View itemView = menuView.getChildAt(i);
            TextView largeLabel = itemView.findViewById(R.id.largeLabel);
            TextView smallLabel = itemView.findViewById(R.id.smallLabel);
            if (largeLabel == null || smallLabel == null) {
                continue;
            }
            Object activeSize = largeLabel.getTag(R.id.largeLabel);
            if (enable) {
                if (activeSize != null) {
                    largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) activeSize);
                    largeLabel.setTag(R.id.largeLabel, null);
                }
            } else {
                if (activeSize == null) {
                    largeLabel.setTag(R.id.largeLabel, largeLabel.getTextSize());
                }
                largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallLabel.getTextSize());
            }
        }
        return this;
    }

    /**
     * With false every item always shows its label (no shifting mode); with true the labels
     * follow the support library's automatic mode again.
     */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    /**
     * With false the items do not move sideways when one of them is selected.
     */
    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /**
     * The menu view is the one child BottomNavigationView adds in its constructor.
     */
    private BottomNavigationMenuView getBottomNavigationMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomNavigationMenuView) {
                return (BottomNavigationMenuView) child;
            }
        }
        throw new IllegalStateException("BottomNavigationView has no BottomNavigationMenuView");
    }
}
