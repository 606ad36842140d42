/*
 * Builds a contact dialog from one Person: the two phone numbers and then the email become rows in
 * that order. The chosen row's address goes to ACTION_SENDTO, which opens an app that composes a
 * message to it.
 */
package com.norsanor.quienesquien.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.Person;

/**
 * Lists a person's mobile numbers and email address; the chosen one opens the messaging app (an
 * SMS to a number, a mail to the address) addressed to it.
 */
public class DialogSendMessage extends OptionsDialog {

    private static final String SMS_TO = "smsto";
    private static final String MAIL_TO = "mailto";

    public DialogSendMessage(Activity activity, Person person) {
        super(activity, R.string.dialog_send_message_title, R.string.dialog_send_message_empty);
        // Both numbers carry the mobile label. A null or blank number adds no row, so a person
        // with no contact data shows only the empty text.
        addOption(R.string.dialog_label_mobile, person.getPhoneNumber(), SMS_TO);
        addOption(R.string.dialog_label_mobile, person.getPhoneNumber2(), SMS_TO);
        addOption(R.string.dialog_label_email, person.getEmail(), MAIL_TO);
    }

    @Override
    protected void onOptionChosen(Uri address) {
        startActivity(new Intent(Intent.ACTION_SENDTO, address));
    }
}
