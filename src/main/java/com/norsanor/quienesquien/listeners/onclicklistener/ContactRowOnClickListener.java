/*
 * Routes a click on a contact row to a profile. The logged-in user's own row swaps in the personal
 * profile fragment, while any other person opens ActivityOtherProfile for that account name.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.ui.activities.ActivityOtherProfile;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;
import com.norsanor.quienesquien.utils.Preferences;

public class ContactRowOnClickListener implements View.OnClickListener {

    private Activity activity;
    private Person person;

    public ContactRowOnClickListener(Activity activity, Person person) {
        this.activity = activity;
        this.person = person;
    }

    @Override
    public void onClick(View view) {
        goToProfile();
    }

    private void goToProfile() {
        // A case-insensitive match against the stored user name decides own versus other profile;
        // the own branch casts to ActivityQeQ, so it needs that host activity.
        if (getUserName().equalsIgnoreCase(person.getSamaAccountName())) {
            FragmentPersonalProfile fragmentPersonalProfile = new FragmentPersonalProfile();
            ((ActivityQeQ) activity).replaceFragment(fragmentPersonalProfile, false, false);
        } else {
            Intent i = new Intent(activity, ActivityOtherProfile.class);
            // The account name is passed under the extra key "same_name", which
            // ActivityOtherProfile must read.
            i.putExtra("same_name", person.getSamaAccountName());
            activity.startActivity(i);
        }
    }

    /**
     * Returns user sama account name
     * @return
     */
    private String getUserName(){
        Preferences preferences = Preferences.getInstance();
        return preferences.getPreferenceString(activity, "user_name", "");
    }
}
