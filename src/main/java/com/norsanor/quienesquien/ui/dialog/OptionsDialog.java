/*
 * Shows a titled list of label/value rows with a cancel button. Subclasses call addOption from
 * their constructor and get the tapped row back as a Uri in onOptionChosen. The empty text stays
 * visible until the first row is added. startActivity lets a subclass launch an intent on the
 * owning activity, and it shows a toast when no app can handle the intent.
 */
package com.norsanor.quienesquien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.utils.StringUtils;

/**
 * Base of the dialogs that list a person's numbers or addresses: a tap on one closes the dialog
 * and hands its address (scheme and value) to the subclass.
 */
abstract class OptionsDialog extends Dialog {

    protected final Activity activity;
    private final LinearLayout optionsList;
    private final TextView emptyText;

    OptionsDialog(Activity activity, int titleRes, int emptyTextRes) {
        super(activity);
        this.activity = activity;
        // Must come before setContentView, because Android refuses a window feature requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_options);

        ((TextView) findViewById(R.id.dialog_options_title)).setText(titleRes);
        optionsList = (LinearLayout) findViewById(R.id.dialog_options_list);
        // Shown until the first option is added.
        emptyText = (TextView) findViewById(R.id.dialog_options_empty);
        emptyText.setText(emptyTextRes);
        findViewById(R.id.dialog_options_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Adds a row unless the value is empty (or the literal "null" the server may send).
     */
    protected void addOption(int labelRes, String value, final String scheme) {
        // Trimming turns a value made only of spaces into an empty one, so such a value adds no
        // row either.
        final String cleanValue = StringUtils.handleNull(value).trim();
        if (cleanValue.isEmpty()) return;

        // Inflated against the list so the row gets the list's layout params, but attached only by
        // the addView below.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.dialog_option_row, optionsList, false);
        ((TextView) row.findViewById(R.id.dialog_option_label)).setText(labelRes);
        ((TextView) row.findViewById(R.id.dialog_option_value)).setText(cleanValue);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The scheme goes before the colon and the trimmed value after it, so the subclass
                // receives for example an smsto: Uri holding the shown number.
                onOptionChosen(Uri.fromParts(scheme, cleanValue, null));
            }
        });
        optionsList.addView(row);
        emptyText.setVisibility(View.GONE);
    }

    protected abstract void onOptionChosen(Uri address);

    /**
     * A device without an app for the intent shows a message instead.
     */
    protected void startActivity(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.dialog_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
