/*
 * Builds a one-button dialog, with no title bar, that reports an empty search result.
 */
package com.norsanor.quienesquien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.norsanor.quienesquien.R;

/**
 * Tells that a contact search found nobody; the accept button closes it.
 */
public class DialogNoResult extends Dialog {

    public DialogNoResult(Activity activity) {
        super(activity);
        // Has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_no_result);
        findViewById(R.id.dialog_no_result_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
