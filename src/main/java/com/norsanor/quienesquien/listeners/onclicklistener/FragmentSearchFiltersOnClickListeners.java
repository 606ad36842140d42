/*
 * Toggles one search filter. Each click hides FragmentSearch's result list and shows its filters
 * button, clears the paired EditText, and flips that EditText between shown and gone. The paired
 * TextView's colour and background are restyled to match the new state.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.fragment.FragmentSearch;

public class FragmentSearchFiltersOnClickListeners implements View.OnClickListener {

    private FragmentSearch fragmentSearch;
    private   Activity activity;
    private EditText editText;
    private TextView textView;

    public FragmentSearchFiltersOnClickListeners(FragmentSearch fragmentSearch, TextView textView, EditText editText) {
        this.fragmentSearch = fragmentSearch;
        // The activity is taken once, at construction, so the fragment must already be attached to
        // an activity when this listener is built.
        this.activity = this.fragmentSearch.getActivity();
        this.editText = editText;
        this.textView = textView;
    }


    @Override
    public void onClick(View view) {
        setVisibility();
    }

    private void setVisibility(){
        fragmentSearch.hideList();
        fragmentSearch.showFiltersButton();

        // Visibility is read before the text is cleared. Any state other than VISIBLE, including
        // INVISIBLE, counts as hidden; it becomes VISIBLE with the dark text colour and the
        // selected background.
        int visibility = editText.getVisibility();
        editText.setText("");
        if(visibility == View.VISIBLE){
            editText.setVisibility(View.GONE);
            textView.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.textview_background));
        }else{
            editText.setVisibility(View.VISIBLE);
            textView.setTextColor(activity.getResources().getColor(R.color.colorButtonDark));
            textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.textview_background_selected));
        }
    }
}
