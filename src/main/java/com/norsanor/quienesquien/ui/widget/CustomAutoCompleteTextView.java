/*
 * Makes the suggestion list show for an empty field. enoughToFilter always agrees to filter, and
 * when the view gains focus it filters by its current text and opens the list itself.
 */
package com.norsanor.quienesquien.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * AutoCompleteTextView that lists suggestions with no text typed: with the threshold at 0 an
 * empty field lists every suggestion, and the list opens as soon as the field takes focus.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The platform view asks for at least one character even with a threshold of 0; any text,
     * the empty one too, is enough here.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // A first tap only focuses the field, so the list is opened here, filtered by the text
        // already in the field. The suggestions may not have loaded yet.
        if (focused && getAdapter() != null && getWindowToken() != null) {
            // performFiltering needs an adapter to get its filter from, and showDropDown needs a
            // window to anchor its popup to, hence both checks above. The 0 is the keyCode
            // argument, since no key was pressed.
            performFiltering(getText(), 0);
            showDropDown();
        }
    }
}
