/*
 * Focus listener that acts only when focus is lost: it gets the input method service from the
 * view's context and asks it to hide the keyboard tied to that view's window.
 */
package com.norsanor.quienesquien.listeners.onfocuschangelistener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when a search field loses focus, so once the search clears the fields'
 * focus the keyboard does not stay over the results. A tap on another field shows it again, as
 * the tapped field asks for it after taking focus.
 */
public class EditTextFocusChangeListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Flag 0 hides the keyboard however it was shown.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
