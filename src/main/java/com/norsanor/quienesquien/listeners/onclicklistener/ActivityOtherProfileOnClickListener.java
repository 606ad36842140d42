package com.norsanor.quienesquien.listeners.onclicklistener;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.model.SocialNetwork;
import com.norsanor.quienesquien.ui.activities.ActivityOtherProfile;
import com.norsanor.quienesquien.ui.dialog.DialogImageView;
import com.norsanor.quienesquien.ui.dialog.DialogPhone;
import com.norsanor.quienesquien.ui.dialog.DialogSaveContact;
import com.norsanor.quienesquien.ui.dialog.DialogSendMessage;

import java.util.List;

/**
 * Handles every tap on another person's profile screen, dispatching by view id to call, message,
 * favourite, contact, picture and social link actions.
 */
public class ActivityOtherProfileOnClickListener implements View.OnClickListener {

    //----------------------
    // CTES
    //----------------------
    private static final String NETWORK = "NETWORK";
    /**
     * These keys must equal SocialNetwork.getKey() exactly, since openSocialNetwork compares with
     * equals and switches on them.
     */
    private static final String FACEBOOK = "Facebook";
    private static final String TWITTER = "Twitter";
    private static final String LINKEDIN = "LinkedIn";
    private static final String COPIED_TEXT = "Copied Text";
    /**
     * Sent with the CALL_PHONE request; onRequestPermissionsResult receives this same value back.
     */
    private final static int REQUEST_CODE_ASK_PERMISSIONS = 1;

    //----------------------
    // Variables
    //----------------------
    private ActivityOtherProfile activityOtherProfile;
    private Person person;

    public ActivityOtherProfileOnClickListener(ActivityOtherProfile activityOtherProfile, Person person) {
        this.activityOtherProfile = activityOtherProfile;
        this.person = person;
    }

    @Override
    public void onClick(View view) {
        // Taps on ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.toolbar_other_back:
                activityOtherProfile.onBackPressed();
                break;
            case R.id.profile_call_button:
                call();
                break;
            case R.id.profile_message_button:
                sendMessage();
                break;
            case R.id.profile_star_button:
                updateFavourite();
                break;
            case R.id.profile_add_contact_button:
                openDialogAddContact();
                break;
            case R.id.profile_picture:
                openImageView();
                break;
            case R.id.profile_info_social_facebook:
                openSocialNetwork(FACEBOOK);
                break;
            case R.id.profile_info_social_twitter:
                openSocialNetwork(TWITTER);
                break;
            case R.id.profile_info_social_linkedin:
                openSocialNetwork(LINKEDIN);
                break;
        }
    }

    /**
     * It updates favourite when user clicks in star icon
     */
    private void updateFavourite(){
        activityOtherProfile.updateFavourite();
    }

    /**
     * It opens add to contact dialog to add contact to user contact list
     */
    private void openDialogAddContact(){
        DialogSaveContact dialogSaveContact = new DialogSaveContact(activityOtherProfile, person);
        dialogSaveContact.show();
    }

    /**
     * It open send message dialog to send message to clicked user
     */
    private void sendMessage() {
        DialogSendMessage dialogSendMessage = new DialogSendMessage(activityOtherProfile, person);
        dialogSendMessage.show();
    }

    /**
     * It call to clicked user
     */
    private void call() {
        // The permission request does not wait for an answer, so the dialog opens straight away
        // whether or not CALL_PHONE is granted yet.
        callCheckPermission();

        DialogPhone dialogPhone = new DialogPhone(activityOtherProfile, person);
        dialogPhone.show();
    }

    /**
     * It open user image
     */
    private void openImageView() {
        DialogImageView dialogImageView = new DialogImageView(activityOtherProfile, person.getPicture());
        dialogImageView.show();
    }

    /**
     * It check if permission to call is active. If not, it will require it
     */
    private void callCheckPermission() {
        // Runtime permissions exist only from API 23; below that CALL_PHONE is granted at install,
        // so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int callPhonePermission = activityOtherProfile.checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (callPhonePermission != PackageManager.PERMISSION_GRANTED) {
                activityOtherProfile.requestPermissions(new String[] {Manifest.permission.CALL_PHONE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
    }

    /**
     * It open clicked social network depending of socialNetworkKey
     * @param socialNetworkKey
     */
    private void openSocialNetwork(String socialNetworkKey){
        if(person == null) return;

        // Every entry with group NETWORK, a non-empty value and a matching key is opened, so
        // duplicate entries open more than one screen.
        if(!person.getSocialNetworkList().isEmpty()) {
            List<SocialNetwork> socialNetworkList = person.getSocialNetworkList();
            for(SocialNetwork socialNetwork : socialNetworkList){
                String group = socialNetwork.getGroup();

                /**
                 * Check if it is a social network
                 */
                if(group.equals(NETWORK)) {

                    /**
                     * Check if social network key is equal to input key (Facebook, LinkedIn, etc)
                     */
                    String socialNetworkKeyObject = socialNetwork.getKey();
                    String socialNetworkValueObject = socialNetwork.getValue();
                    // TextUtils.isEmpty covers both null and empty, so no intent is built from a
                    // blank value.
                    if(!TextUtils.isEmpty(socialNetworkValueObject)) {
                        if (socialNetworkKeyObject.equals(socialNetworkKey)) {

                            /**
                             * Opening social network in intern app or web depending on social network
                             */
                            switch (socialNetworkKeyObject){
                                case FACEBOOK:
                                    openFacebook(socialNetworkValueObject);
                                    break;
                                case TWITTER:
                                    openTwitter(socialNetworkValueObject);
                                    break;
                                case LINKEDIN:
                                    openLinkedIn(socialNetworkValueObject);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * It open facebook in intern app if is installed and enabled. If not, nothing is opened
     * @param facebookKeyUrl
     */
    private void openFacebook(String facebookKeyUrl){
        // Only an installed and enabled Facebook app is used; otherwise nothing opens and no
        // browser fallback is tried.
        try {
            /**
             * Check if Facebook app is installed
             */
            ApplicationInfo applicationInformation = activityOtherProfile.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (applicationInformation.enabled) {

                /**
                 * Opening Facebook app
                 */
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookKeyUrl);
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
                activityOtherProfile.startActivity(facebookIntent);
            }
        } catch (PackageManager.NameNotFoundException e){
        }
    }

    /**
     * It open LinkedIn in web app using chrome or browser installed
     * @param linkedInKeyUrl
     */
    private void openLinkedIn(String linkedInKeyUrl){
        // The stored value is used directly as the URI, so it has to be a full address including
        // its scheme.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkedInKeyUrl));
        activityOtherProfile.startActivity(browserIntent);
    }

    /**
     * It open Twitter in intern app if is installed. If not, it will open it in web app
     * @param twitterKeyUrl the stored profile address, whose last segment is the user name
     */
    private void openTwitter(String twitterKeyUrl){
        String twitterKeyUsername = Uri.parse(twitterKeyUrl).getLastPathSegment();
        // When no app handles the twitter scheme, startActivity throws ActivityNotFoundException
        // and the catch opens the web profile instead.
        try {
            /**
             * Inicia la app de twitter en caso de estar instalada, si no abre la pagina de twitter.
             */
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=@" + twitterKeyUsername));
            activityOtherProfile.startActivity(twitterIntent);
        } catch (Exception e) {
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/@" + twitterKeyUsername));
            activityOtherProfile.startActivity(twitterIntent);
        }
    }
}
