/*
 * Turns a person's four stored numbers into choices in OptionsDialog and starts a call intent for
 * the chosen one. The choice is made at the tap: a call when CALL_PHONE is granted, the dialler
 * otherwise.
 */
package com.norsanor.quienesquien.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.Person;

/**
 * Lists a person's mobile and work numbers; the chosen one is called.
 */
public class DialogPhone extends OptionsDialog {

    /**
     * URI scheme passed with each number, so the chosen address becomes a tel: URI.
     */
    private static final String TEL = "tel";

    public DialogPhone(Activity activity, Person person) {
        super(activity, R.string.dialog_phone_title, R.string.dialog_phone_empty);
        addOption(R.string.dialog_label_mobile, person.getPhoneNumber(), TEL);
        // Both personal numbers share the mobile label, and both office numbers share the work
        // label.
        addOption(R.string.dialog_label_mobile, person.getPhoneNumber2(), TEL);
        addOption(R.string.dialog_label_work, person.getWorkNumber(), TEL);
        addOption(R.string.dialog_label_work, person.getWorkNumber2(), TEL);
    }

    /**
     * The caller asks for CALL_PHONE as the dialog opens; the permission is read at the tap, and
     * without it the dialler opens with the number ready instead of calling.
     */
    @Override
    protected void onOptionChosen(Uri address) {
        boolean canCall = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL needs CALL_PHONE; ACTION_DIAL needs no permission, which is why it is the
        // fallback.
        startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, address));
    }
}
