/*
 * Confirms and then hands a person's details to the system contact editor without writing contacts
 * itself. The constructor builds the message from getFullName; the save button closes the dialog
 * and builds an insert intent. Blank fields and numbers are dropped by putIfPresent and addPhone,
 * and the numbers travel as typed data rows.
 */
package com.norsanor.quienesquien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.utils.StringUtils;

import java.util.ArrayList;

/**
 * Asks whether to add a person to the device contacts; accepting opens the contacts app's new
 * contact form filled with the person's name, numbers, email, company and position.
 */
public class DialogSaveContact extends Dialog {

    /**
     * Kept to start the contacts app and show the toast after the dialog has closed.
     */
    private final Activity activity;
    private final Person person;

    public DialogSaveContact(Activity activity, Person person) {
        super(activity);
        this.activity = activity;
        this.person = person;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save_contact);

        TextView message = (TextView) findViewById(R.id.dialog_save_contact_message);
        // The name shown here is the same one the contact form is pre-filled with.
        message.setText(activity.getString(R.string.dialog_save_contact_message, getFullName()));
        findViewById(R.id.dialog_save_contact_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_save_contact_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is gone when the contacts app comes to the front.
                dismiss();
                openContactForm();
            }
        });
    }

    private void openContactForm() {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        // The raw contact type makes the system pick an app able to insert a contact.
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, getFullName());
        putIfPresent(intent, ContactsContract.Intents.Insert.EMAIL, person.getEmail());
        putIfPresent(intent, ContactsContract.Intents.Insert.COMPANY, person.getCompany());
        putIfPresent(intent, ContactsContract.Intents.Insert.JOB_TITLE, person.getPosition());

        // Rows of data travel as a list, which holds all four numbers; the PHONE extras hold
        // three at most.
        ArrayList<ContentValues> phones = new ArrayList<>();
        addPhone(phones, person.getPhoneNumber(), Phone.TYPE_MOBILE);
        addPhone(phones, person.getPhoneNumber2(), Phone.TYPE_MOBILE);
        addPhone(phones, person.getWorkNumber(), Phone.TYPE_WORK);
        addPhone(phones, person.getWorkNumber2(), Phone.TYPE_WORK);
        // Rows are added in order mobile, mobile, work, work; with the second mobile and second
        // work blank, two rows are sent.
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, phones);

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.dialog_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Name and surname; the display name when both are empty.
     */
    private String getFullName() {
        // Trimming removes the joining space: "Ana" and "" give "Ana", and two empty parts give
        // "", which selects the display name.
        String fullName = (StringUtils.handleNull(person.getName()) + " "
                + StringUtils.handleNull(person.getSurname())).trim();
        return fullName.isEmpty() ? StringUtils.handleNull(person.getNombreMostrar()) : fullName;
    }

    /**
     * Values that are blank after trimming are left out, so the form shows an empty field rather
     * than spaces.
     */
    private static void putIfPresent(Intent intent, String key, String value) {
        String cleanValue = StringUtils.handleNull(value).trim();
        if (!cleanValue.isEmpty()) {
            intent.putExtra(key, cleanValue);
        }
    }

    /**
     * Each row needs the phone MIME type, or the contacts app cannot tell what kind of data it
     * holds.
     */
    private static void addPhone(ArrayList<ContentValues> phones, String number, int type) {
        String cleanNumber = StringUtils.handleNull(number).trim();
        if (cleanNumber.isEmpty()) return;
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        row.put(Phone.NUMBER, cleanNumber);
        row.put(Phone.TYPE, type);
        phones.add(row);
    }
}
