/*
 * Forwards taps on the Facebook, LinkedIn and Twitter entries of the profile info to the matching
 * update method on FragmentPersonalProfile. Other view ids are ignored.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.view.View;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;

public class UpdateSocialNetworkOnClickListener implements View.OnClickListener {

    private FragmentPersonalProfile fragmentPersonalProfile;
    private Person person;

    public UpdateSocialNetworkOnClickListener(FragmentPersonalProfile fragmentPersonalProfile, Person person) {
        this.fragmentPersonalProfile = fragmentPersonalProfile;
        this.person = person;
    }

    @Override
    public void onClick(View view) {
        // Each case maps one view id to one fragment call, and the called fragment methods take no
        // arguments, so the tapped view itself is not passed on.
        switch (view.getId()) {
            case R.id.profile_info_social_facebook:
                updateFacebook();
                break;

            case R.id.profile_info_social_linkedin:
                updateLinkedin();
                break;

            case R.id.profile_info_social_twitter:
                updateTwitter();
                break;

        }
    }

    private void updateFacebook() {
        fragmentPersonalProfile.updateFacebook();
    }

    private void updateLinkedin() {
        fragmentPersonalProfile.updateLinkedIn();
    }

    private void updateTwitter() {
        fragmentPersonalProfile.updateTwitter();
    }
}
