/*
 * Routes taps on the personal profile screen to FragmentPersonalProfile. The edit button calls
 * setEditMode and the profile picture opens the image dialog; other view ids are ignored.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.view.View;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;

public class EditModeOnClickListener implements View.OnClickListener {

    private FragmentPersonalProfile fragmentPersonalProfile;

    public EditModeOnClickListener(FragmentPersonalProfile fragmentPersonalProfile) {
        this.fragmentPersonalProfile = fragmentPersonalProfile;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fragment_personal_profile_edit_button:
                onEditTapButton();
                break;

            case R.id.profile_personal_picture:
                onSelectImageClick();
                break;
        }
    }

    private void onSelectImageClick() {
        fragmentPersonalProfile.openDialogImageView();
    }

    private void onEditTapButton() {
        fragmentPersonalProfile.setEditMode();
    }
}
