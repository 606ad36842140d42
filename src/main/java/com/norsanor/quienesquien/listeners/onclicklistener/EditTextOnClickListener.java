/*
 * When the tapped view is an AutoCompleteTextView, clears its text and then shows its suggestion
 * drop-down. Taps on any other view type do nothing.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.view.View;
import android.widget.AutoCompleteTextView;

public class EditTextOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if(view instanceof AutoCompleteTextView){
            AutoCompleteTextView v = (AutoCompleteTextView) view;
            v.setText("");
            v.showDropDown();
        }
    }
}
