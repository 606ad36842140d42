/*
 * Shows the signed-in user's profile, read from the local Realm database, and lets the user change
 * their profile picture and link Facebook, Twitter and LinkedIn profiles. onCreateView opens
 * Realm, finds the Person whose account name matches the stored user name, binds the views, fills
 * them and builds a hidden Facebook login button. A picture is cropped, scaled, Base64-encoded and
 * uploaded; a network link comes from the matching SDK's login and is merged into an unmanaged
 * copy of the stored list, which is sent to the server. Each request gets a response object that
 * holds this fragment, and Realm is written only from the public success methods. Shared fields
 * carry data between the steps: personProfilePicture between upload and setImagePicture,
 * socialNetworkList between sendSocialNetworkToServer and updateSocialNetworkSuccess.
 */
package com.norsanor.quienesquien.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.constants.CodeStatus;
import com.norsanor.quienesquien.listeners.FacebookCallbackLogin;
import com.norsanor.quienesquien.listeners.onclicklistener.EditModeOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.SocialNetworkOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.UpdateSocialNetworkOnClickListener;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.model.SocialNetwork;
import com.norsanor.quienesquien.ui.activities.ActivityLogin;
import com.norsanor.quienesquien.ui.dialog.DialogImageView;
import com.norsanor.quienesquien.ui.widget.CircleImageView;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;
import com.norsanor.quienesquien.utils.DeviceUtils;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.utils.RegexUtils;
import com.norsanor.quienesquien.webservice.ServerRequest;
import com.norsanor.quienesquien.webservice.request.GetUserPictureRequest;
import com.norsanor.quienesquien.webservice.request.UpdateProfileImageRequest;
import com.norsanor.quienesquien.webservice.request.UpdateSocialNetworkRequest;
import com.norsanor.quienesquien.webservice.request.callback.OnPictureDownloadedCallback;
import com.norsanor.quienesquien.webservice.request.json.UpdateProfileImageRequestJson;
import com.norsanor.quienesquien.webservice.request.json.UpdateSocialNetworkRequestJson;
import com.norsanor.quienesquien.webservice.response.GetUserPictureResponse;
import com.norsanor.quienesquien.webservice.response.UpdateProfileImageResponse;
import com.norsanor.quienesquien.webservice.response.UpdateSocialNetworkResponse;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.theartofdev.edmodo.cropper.CropImage;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPictureDownloadedCallback so that getUserPicture can pass this fragment to
 * GetUserPictureResponse and get the downloaded bitmap or the failure back through
 * onPictureDownloaded and onPictureDownloadFailed.
 */
public class FragmentPersonalProfile extends Fragment implements OnPictureDownloadedCallback {

    /*      CONSTANT     */

    /**
     * DEBUG Tag
     */
    private static final String DEBUG_TAG = "FragmentPersonalProfile";
    /**
     * Group value that marks a SocialNetwork entry as a network link. Only entries in this group
     * are read by setInfo, enterEditMode and exitEditMode, and every entry created here gets this
     * group.
     */
    private static final String NETWORK = "NETWORK";
    /**
     * These three keys are the case labels of the switches that show the icons and the keys
     * written by updateOrAddSocialNetwork. A stored entry whose key matches none of them falls to
     * the default branch and is not shown.
     */
    private static final String FACEBOOK = "Facebook";
    private static final String TWITTER = "Twitter";
    private static final String LINKEDIN = "LinkedIn";

    /**
     * Field names of each JSON object that getJSONArraySocialNetwork builds per entry for the
     * server request, holding group, key and value.
     */
    private static final String GROUP = "Grupo";
    private static final String KEY = "Clave";
    private static final String VALUE = "Valor";
    
    /**
     * Request path for the LinkedIn profile of the authorized user, asking for the id and public
     * profile URL fields; PROFILE_JSON names the field read from the answer.
     */
    private static final String LINKEDIN_API = "https://api.linkedin.com/v1/people/~:(id,public-profile-url)";
    private static final String PROFILE_JSON = "publicProfileUrl";

    /**
     * Order of the three entries that createAllSocialNetwork builds when the person has no stored
     * list.
     */
    private static final String[] NETWORKS = new String[]{FACEBOOK, TWITTER, LINKEDIN};

    /*      VARIABLES     */

    private boolean editMode;
    /**
     * Managed Realm object found by getPerson, or null when no stored user matches. It is changed
     * only inside realm transactions, in setImagePicture and updateSocialNetworkSuccess.
     */
    private Person person;
    private View fragmentView;
    private Activity activity;
    private NorsanorToolbar norsanorToolbar;

    private LoginButton loginButton;
    private CallbackManager callbackManager;

    /**
     * Base64 JPEG of the last cropped picture. onActivityResult sets it before the upload is
     * queued, and setImagePicture later shows it and saves it, so it has to hold the value that
     * was uploaded.
     */
    private String personProfilePicture;
    /**
     * List last sent to the server. updateSocialNetworkSuccess copies exactly this list into
     * Realm, so it is only meaningful after sendSocialNetworkToServer has run.
     */
    private List<SocialNetwork> socialNetworkList;

    /* Components */
    private Realm realm;
    private ScrollView scrollView;
    private CircleImageView profilePicture;
    /**
     * Shown by enterEditMode and hidden by exitEditMode.
     */
    private ImageView profilePictureBackground;
    private TextView profileName;

    /**
     * setInfo only makes these rows visible, and only for non-empty values; it never hides a row.
     */
    private LinearLayout divisionNegocioContent;
    private LinearLayout unidadNegocioContent;
    private LinearLayout razonSocialContent;
    private LinearLayout organizationContent;
    private LinearLayout locationContent;
    private LinearLayout countryContent;
    private LinearLayout departmentContent;
    private LinearLayout jobContent;
    private LinearLayout emailContent;
    private LinearLayout homeNumberContent;
    private LinearLayout phoneNumberContent;
    private LinearLayout homeNumber2Content;
    private LinearLayout phoneNumber2Content;
    private LinearLayout webContent;
    private LinearLayout skypeContent;
    private LinearLayout socialNetworkContent;

    private TextView displayName;
    private TextView divisionNegocio;
    private TextView unidadNegocio;
    private TextView razonSocial;
    private TextView organization;
    private TextView location;
    private TextView country;
    private TextView department;
    private TextView job;
    private TextView email;
    private TextView homeNumber;
    private TextView phoneNumber;
    private TextView homeNumber2;
    private TextView phoneNumber2;
    private TextView web;
    private TextView skype;
    /**
     * The three network icons are shared by view mode and edit mode. Both modes replace their
     * visibility, alpha and click listeners, so whichever mode ran last decides what a tap does.
     */
    private ImageView facebookIcon;
    private ImageView linkedinIcon;
    private ImageView twitterIcon;

    /**
     * Edit button parts whose text, tint and background enterEditMode and exitEditMode switch
     * between the accent and grey styles.
     */
    private ImageView editIcon;
    private LinearLayout editButton;
    private TextView editText;


    /**
     * Keeps the host activity and its toolbar, if any, for later use. Every method reads these
     * fields and not getActivity, so they keep the activity from the time of creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        norsanorToolbar = getNorsanorToolbar();
    }

    /**
     * Order matters: Realm is opened before getPerson queries it, initViews fills the view fields
     * before setOnclick and setInfo use them, and setFacebookLogin creates loginButton and
     * callbackManager that updateFacebook and resultFacebook need later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = getFragmentView(inflater, container);
        realm = Realm.getDefaultInstance();
        getPerson();
        initViews();
        setOnclick();
        setInfo();
        setFacebookLogin();
        return fragmentView;
    }

    /**
     * Puts a fresh default Realm instance in the field on each resume, so after onStop has closed
     * the previous one the field holds an open instance again.
     */
    @Override
    public void onResume() {
        super.onResume();
        realm = Realm.getDefaultInstance();
        setNorsanorToolbar();
    }

    /**
     * Closes whatever instance the realm field holds at that moment.
     */
    @Override
    public void onStop() {
        super.onStop();
        realm.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the instance that onCreateView opened.
        realm.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the CropImage result from the intent before the result code is checked, because
        // both branches below read from it.
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        // On success the cropped image is loaded from its Uri, reduced, encoded and uploaded. Any
        // other code except the crop error code is ignored.
        if (resultCode == Activity.RESULT_OK) {

            Uri resultUri = result.getUri();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);
                // Scales to exactly 150 by 150 without keeping the aspect ratio and without
                // filtering; for example, a 600 by 400 crop becomes 150 by 150, squeezed
                // horizontally.
                Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, 150, 150, false);

                String tempPicture = getStringImageFrom(bitmapScaled);
                // Stored before the upload starts so that setImagePicture can show and save the
                // same string once the server answers.
                personProfilePicture = tempPicture;
                // Sends the device id, the stored user token, the person's account name and the
                // Base64 picture. person must be non-null here.
                uploadPictureToServer(DeviceUtils.getId(activity), getDeviceToken(), person.getSamaAccountName(), tempPicture);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            // Crop failures are only logged; the picture stays unchanged.
            Exception error = result.getError();
            Log.e(DEBUG_TAG, error.toString());
        }
    }

    /**
     * Passes an activity result to a new TwitterAuthClient, which finishes the authorization
     * started in updateTwitter and calls that method's callback.
     */
    public void resultTwitter(int requestCode, int resultCode, Intent data) {
        TwitterAuthClient authClient = new TwitterAuthClient();
        authClient.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Open Twitter for update.
     */
    public void updateTwitter() {

        // Starts Twitter authorization for the host activity. On success the profile URL is the
        // fixed Twitter address followed by the session's user name, and it goes through the same
        // merge-and-send path as the other networks.
        final TwitterAuthClient authClient = new TwitterAuthClient();
        authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(final Result<TwitterSession> result) {
                TwitterSession twitterSession = result.data;
                String profileUrl = "http://twitter.com/" + twitterSession.getUserName();
                updateOrAddSocialNetwork(TWITTER, profileUrl);
            }

            @Override
            public void failure(TwitterException e) {
                // On failure only a generic error toast is shown; nothing is stored or sent.
                Toast.makeText(activity, R.string.fragment_profile_error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Passes an activity result to the LinkedIn session manager, which completes the authorization
     * started in updateLinkedIn and calls its AuthListener.
     */
    public void resultLinkedIn(int requestCode, int resultCode, Intent data) {
        LISessionManager.getInstance(activity)
                .onActivityResult(activity,
                        requestCode, resultCode, data);
    }

    /**
     * Open LinkedIn for update.
     */
    public void updateLinkedIn() {

        // The session is cleared before init, so authorization starts with no stored access token.
        LISessionManager.getInstance(activity)
                .clearSession();

        // Asks only for the basic profile scope. Once authorization succeeds, the profile URL is
        // fetched by getLinkedInUser.
        LISessionManager.getInstance(activity)
                .init(activity, Scope.build(Scope.R_BASICPROFILE), new AuthListener() {
                    @Override
                    public void onAuthSuccess() {
                        getLinkedInUser();
                    }

                    @Override
                    public void onAuthError(LIAuthError error) {
                        Log.e(DEBUG_TAG, error.toString());
                        Toast.makeText(activity, R.string.fragment_profile_error, Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }

    /**
     * Makes an authorized GET request for the profile fields and passes the public profile URL to
     * updateOrAddSocialNetwork. If the URL field is missing, an empty string is sent, and the
     * display code later treats that entry as unlinked. A JSONException ends the callback without
     * sending anything.
     */
    private void getLinkedInUser() {
        APIHelper apiHelper = APIHelper.getInstance(activity);
        apiHelper.getRequest(activity, LINKEDIN_API, new ApiListener() {
            @Override
            public void onApiSuccess(ApiResponse apiResponse) {
                // Read the public profile URL of the logged user.
                JSONObject jsonObject = apiResponse.getResponseDataAsJson();
                try {
                    String profileUserUrl;
                    // has is checked before getString because getString throws when the field is
                    // absent.
                    if (jsonObject.has(PROFILE_JSON)) {
                        profileUserUrl = jsonObject.getString(PROFILE_JSON);
                    } else {
                        profileUserUrl="";
                    }
                    updateOrAddSocialNetwork(LINKEDIN, profileUserUrl);

                } catch (JSONException e) {
                }
            }

            @Override
            public void onApiError(LIApiError liApiError) {
                // API errors show a generic toast and change nothing.
                Toast.makeText(activity, R.string.fragment_profile_error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Passes the result to the CallbackManager, which calls the FacebookCallbackLogin registered
     * in setFacebookLogin. callbackManager is null until onCreateView has run.
     */
    public void resultFacebook(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Save the Facebook profile URL when logged.
     *
     * @param profileUrl Facebook profile URL
     */
    public void updateFacebookToServer(String profileUrl) {
        // Uses the same merge-and-send path as Twitter and LinkedIn, under the Facebook key.
        updateOrAddSocialNetwork(FACEBOOK, profileUrl);
    }

    /**
     * Open Facebook for update.
     */
    public void updateFacebook() {
        // Clicking the LoginButton built in setFacebookLogin starts the Facebook login flow
        // without adding the button to the layout; the outcome reaches callbackManager through
        // resultFacebook.
        loginButton.performClick();
    }

    /**
     * Set the String image into the {@link CircleImageView}.
     * Store the picture and its name in the person.
     */
    public void setImagePicture() {
        // When a picture is pending it is decoded and shown, then saved on the person together
        // with the person's name as picture name. setInfo later relies on a non-empty picture name
        // to decide whether to show the stored image and fetch it from the server. With no pending
        // picture, the default avatar is shown and nothing is written.
        if (!TextUtils.isEmpty(personProfilePicture)) {
            profilePicture.setImageBitmap(getBitMapFromString(personProfilePicture));
            // The transaction is opened and committed even if person is null, in which case it
            // commits no change.
            realm.beginTransaction();
            if (person != null) {
                person.setPictureName(person.getName());
                person.setPicture(personProfilePicture);
            }
            realm.commitTransaction();
        } else {
            profilePicture.setImageResource(R.drawable.ic_avatar_red);
        }

    }

    /**
     * Only the picture-update error code from CodeStatus gets the specific toast and a log line
     * with code and message; a null error or any other code gets the generic toast.
     */
    public void showUpdatePictureError(BaseResponse error) {
        if (error != null && error.getCode().equals(CodeStatus.USER_UPDATE_PICTURE_ERROR)) {
            Toast.makeText(activity, R.string.fragment_profile_update_error, Toast.LENGTH_SHORT).show();
            Log.e(DEBUG_TAG, error.getCode() + " " + error.getMessage());
        } else {
            Toast.makeText(activity, R.string.fragment_profile_error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only an error whose code is the string "103" gets the social-network message; a null error
     * or any other code gets the generic message.
     */
    public void showUpdateSocialNetworkError(BaseResponse error) {
        if (error != null && error.getCode().equals("103")) {
            Toast.makeText(activity, R.string.fragment_profile_update_social_network_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.fragment_profile_error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Switches between the two modes based on editMode, which only enterEditMode and exitEditMode
     * change.
     */
    public void setEditMode() {
        if (editMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    /**
     * Shows all three network icons at half opacity and gives each an update listener, then sets
     * full opacity on each network that has a stored value passing its regex check. A dimmed icon
     * therefore means not linked yet. For example, a person with only a valid Facebook entry sees
     * Facebook at 1.0 and LinkedIn and Twitter at 0.5. person must be non-null.
     */
    public void enterEditMode() {
        RealmList<SocialNetwork> socialNetworkRealmList = person.getSocialNetworkList();
        facebookIcon.setVisibility(View.VISIBLE);
        linkedinIcon.setVisibility(View.VISIBLE);
        twitterIcon.setVisibility(View.VISIBLE);
        socialNetworkContent.setVisibility(View.VISIBLE);
        facebookIcon.setAlpha(0.5f);
        linkedinIcon.setAlpha(0.5f);
        twitterIcon.setAlpha(0.5f);

        // Each icon gets its own UpdateSocialNetworkOnClickListener, replacing the profile-opening
        // listener that setInfo or exitEditMode may have set.
        facebookIcon.setOnClickListener(new UpdateSocialNetworkOnClickListener(this, person));
        linkedinIcon.setOnClickListener(new UpdateSocialNetworkOnClickListener(this, person));
        twitterIcon.setOnClickListener(new UpdateSocialNetworkOnClickListener(this, person));

        if (socialNetworkRealmList != null && socialNetworkRealmList.size() != 0) {
            for (SocialNetwork socialNetwork : socialNetworkRealmList) {
                // Only entries in the NETWORK group count, and entries with an empty value are
                // skipped before the key switch.
                if (socialNetwork.getGroup().equals(NETWORK)) {
                    String key = socialNetwork.getKey();
                    String value = socialNetwork.getValue();

                    if (!TextUtils.isEmpty(value)) {
                        switch (key) {
                            case FACEBOOK: {
                                if (RegexUtils.checkRegexFacebook(value)) {
                                    facebookIcon.setAlpha(1f);
                                }

                                break;
                            }
                            case LINKEDIN: {
                                if (RegexUtils.checkRegexLinkedIn(value)) {
                                    linkedinIcon.setAlpha(1f);
                                }

                                break;
                            }
                            case TWITTER: {
                                if (RegexUtils.checkRegexTwitter(value)) {
                                    twitterIcon.setAlpha(1f);
                                }

                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // Scrolls down so the social network row, now visible, can be seen.
        scrollToBottom(scrollView);

        editMode = true;

        // Sets the edit button to the exit label in the accent colour; exitEditMode restores the
        // grey style.
        editText.setText(R.string.fragment_profile_exit_text);
        editText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        editIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        editButton.setBackgroundResource(R.drawable.text_round_red);

        profilePictureBackground.setVisibility(View.VISIBLE);

    }

    /**
     * Keeps the list in socialNetworkList for updateSocialNetworkSuccess, converts it to JSON and
     * queues the update with the device id, stored token and device language.
     */
    public void sendSocialNetworkToServer(List<SocialNetwork> socialNetworkRealmList) {
        socialNetworkList = socialNetworkRealmList;
        JSONArray socialNetworks = getJSONArraySocialNetwork(socialNetworkList);
        setUserServerSocialNetwork(DeviceUtils.getId(activity), getDeviceToken(), DeviceUtils.getLanguage(), socialNetworks);
    }

    /**
     * Runs after the server accepts the update. Inside one transaction it creates a managed
     * SocialNetwork for each entry of socialNetworkList, copying group, key and value, and sets
     * that new RealmList on the person. socialNetworkList must have been set by
     * sendSocialNetworkToServer. The icons are not refreshed here.
     */
    public void updateSocialNetworkSuccess() {
        Toast.makeText(getContext(), R.string.social_network_added, Toast.LENGTH_SHORT).show();
        realm.beginTransaction();
        RealmList<SocialNetwork> realmSocialNetwork = new RealmList<>();

        for (SocialNetwork socialNetwork : socialNetworkList) {
            SocialNetwork sn = realm.createObject(SocialNetwork.class);
            sn.setGroup(socialNetwork.getGroup());
            sn.setKey(socialNetwork.getKey());
            sn.setValue(socialNetwork.getValue());
            realmSocialNetwork.add(sn);
        }

        if (person != null) {
            person.setSocialNetworkList(realmSocialNetwork);
        }
        realm.commitTransaction();
    }

    /**
     * Open the image selector or show the image in a Dialog
     */
    public void openDialogImageView() {
        // In edit mode a tap opens the image picker. Otherwise the stored picture is shown in a
        // dialog, and nothing happens when no picture is stored.
        if (editMode) {
            openImageGallery();
        } else {
            String picture = person.getPicture();
            if (!TextUtils.isEmpty(picture)) {
                DialogImageView dialogImageView = new DialogImageView(activity, person.getPicture());
                dialogImageView.show();
            }
        }
    }

    /**
     * Get the fragment layout to use.
     *
     * @param inflater  layout inflater
     * @param container container
     * @return fragment view
     */
    private View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_personal_profile, container, false);
    }

    /**
     * Get the module {@link NorsanorToolbar}.
     *
     * @return NorsanorToolbar if exists
     */
    private NorsanorToolbar getNorsanorToolbar() {
        // The toolbar exists only when the host is ActivityLogin; otherwise this returns null and
        // norsanorToolbar stays null.
        if (activity != null && activity instanceof ActivityLogin) {
            // Only the ActivityLogin host provides the toolbar.
            return ((ActivityLogin) activity).getNorsanorToolbar();
        }
        return null;
    }

    /**
     * Toolbar setup on resume; the {@link NorsanorToolbar} is left unchanged.
     */
    private void setNorsanorToolbar() {
    }

    /**
     * Init all views.
     */
    private void initViews() {
        // Binds every view field from fragmentView. It must run before any method that reads these
        // fields, which is why onCreateView calls it before setOnclick and setInfo.
        scrollView = fragmentView.findViewById(R.id.profile_personal_scrollview);
        profilePicture = fragmentView.findViewById(R.id.profile_personal_picture);
        profilePictureBackground = fragmentView.findViewById(R.id.profile_personal_picture_background);
        profileName = fragmentView.findViewById(R.id.profile_personal_name);

        displayName = fragmentView.findViewById(R.id.profile_display_name);
        divisionNegocioContent = fragmentView.findViewById(R.id.profile_division_negocio_content);
        unidadNegocioContent = fragmentView.findViewById(R.id.profile_unidad_negocio_content);
        razonSocialContent = fragmentView.findViewById(R.id.profile_razon_social_content);
        organizationContent = fragmentView.findViewById(R.id.profile_info_organization_content);
        locationContent = fragmentView.findViewById(R.id.profile_info_location_content);
        countryContent = fragmentView.findViewById(R.id.profile_info_country_content);
        departmentContent = fragmentView.findViewById(R.id.profile_info_department_content);
        jobContent = fragmentView.findViewById(R.id.profile_info_job_content);
        emailContent = fragmentView.findViewById(R.id.profile_info_email_content);
        homeNumberContent = fragmentView.findViewById(R.id.profile_info_home_number_content);
        phoneNumberContent = fragmentView.findViewById(R.id.profile_info_phone_number_content);
        homeNumber2Content = fragmentView.findViewById(R.id.profile_info_home_number2_content);
        phoneNumber2Content = fragmentView.findViewById(R.id.profile_info_phone_number2_content);
        webContent = fragmentView.findViewById(R.id.profile_info_web_content);
        skypeContent = fragmentView.findViewById(R.id.profile_info_skype_content);
        socialNetworkContent = fragmentView.findViewById(R.id.profile_info_social_network_content);

        divisionNegocio = fragmentView.findViewById(R.id.profile_division_negocio);
        unidadNegocio = fragmentView.findViewById(R.id.profile_unidad_negocio);
        razonSocial = fragmentView.findViewById(R.id.profile_razon_social);
        organization = fragmentView.findViewById(R.id.profile_info_organization);
        location = fragmentView.findViewById(R.id.profile_info_location);
        country = fragmentView.findViewById(R.id.profile_info_country);
        department = fragmentView.findViewById(R.id.profile_info_department);
        job = fragmentView.findViewById(R.id.profile_info_job);
        email = fragmentView.findViewById(R.id.profile_info_email);
        homeNumber = fragmentView.findViewById(R.id.profile_info_home_number);
        phoneNumber = fragmentView.findViewById(R.id.profile_info_phone_number);
        homeNumber2 = fragmentView.findViewById(R.id.profile_info_home_number2);
        phoneNumber2 = fragmentView.findViewById(R.id.profile_info_phone_number2);
        web = fragmentView.findViewById(R.id.profile_info_web);
        skype = fragmentView.findViewById(R.id.profile_info_skype);
        facebookIcon = fragmentView.findViewById(R.id.profile_info_social_facebook);
        linkedinIcon = fragmentView.findViewById(R.id.profile_info_social_linkedin);
        twitterIcon = fragmentView.findViewById(R.id.profile_info_social_twitter);

        editIcon = fragmentView.findViewById(R.id.fragment_personal_profile_edit_icon);
        editButton = fragmentView.findViewById(R.id.fragment_personal_profile_edit_button);
        editText = fragmentView.findViewById(R.id.fragment_personal_profile_edit_text);

    }

    /**
     * Set onclickListener to views.
     */
    private void setOnclick() {
        // The profile picture and the edit button each get their own EditModeOnClickListener
        // holding this fragment.
        profilePicture.setOnClickListener(new EditModeOnClickListener(this));
        editButton.setOnClickListener(new EditModeOnClickListener(this));
    }

    /**
     * Set info in all views.
     */
    private void setInfo() {
        // With a null person every view keeps its layout default. A non-empty picture name means a
        // picture was saved: the stored Base64 copy, if any, is shown at once, and a server fetch
        // is queued whose result arrives through onPictureDownloaded. With no picture name, the
        // default avatar is shown and no request is made.
        if (person != null) {
            String pictureName = person.getPictureName();
            if (!TextUtils.isEmpty(pictureName)) {
                String picture64 = person.getPicture();
                if (!TextUtils.isEmpty(picture64)) {
                    profilePicture.setImageBitmap(getBitMapFromString(picture64));
                }

                getUserPicture(getDeviceToken(), DeviceUtils.getId(activity));
            } else {
                profilePicture.setImageResource(R.drawable.ic_avatar_red);
            }

            // Fills the format string with the surname first and the name second.
            profileName.setText(String.format(activity.getString(R.string.fragment_profile_name), person.getSurname(), person.getName()));
            // These locals have the same names as the view fields, so the fields below are reached
            // through this.
            String displayName = person.getNombreMostrar();
            String divisionNegocio = person.getDivisionNegocio();
            String unidadNegocio = person.getUnidadNegocio();
            String razonSocial = person.getRazonSocial();
            String organization = person.getCompany();
            String location = person.getCity();
            String country = person.getCountry();
            String department = person.getDepartment();
            String job = person.getPosition();
            String email = person.getEmail();
            String homeNumber = person.getWorkNumber();
            String homeNumber2 = person.getWorkNumber2();
            String phoneNumber = person.getPhoneNumber();
            String phoneNumber2 = person.getPhoneNumber2();
            String web = person.getWeb();
            String skype = person.getSkype();
            RealmList<SocialNetwork> socialNetworkRealmList = person.getSocialNetworkList();

            if (!TextUtils.isEmpty(displayName)) {
                this.displayName.setText(displayName);
                this.displayName.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(divisionNegocio)) {
                this.divisionNegocio.setText(divisionNegocio);
                divisionNegocioContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(unidadNegocio)) {
                this.unidadNegocio.setText(unidadNegocio);
                unidadNegocioContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(razonSocial)) {
                this.razonSocial.setText(razonSocial);
                razonSocialContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(organization)) {
                this.organization.setText(organization);
                organizationContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(location)) {
                locationContent.setVisibility(View.VISIBLE);
                this.location.setText(location);
            }
            if (!TextUtils.isEmpty(country)) {
                countryContent.setVisibility(View.VISIBLE);
                this.country.setText(country);

            }
            if (!TextUtils.isEmpty(department)) {
                this.department.setText(department);
                departmentContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(job)) {
                this.job.setText(job);
                jobContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(email)) {
                this.email.setText(email);
                emailContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(homeNumber)) {
                this.homeNumber.setText(homeNumber);
                homeNumberContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                this.phoneNumber.setText(phoneNumber);
                phoneNumberContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(homeNumber2)) {
                this.homeNumber2.setText(homeNumber2);
                homeNumber2Content.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(phoneNumber2)) {
                this.phoneNumber2.setText(phoneNumber2);
                phoneNumber2Content.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(skype)) {
                this.skype.setText(skype);
                skypeContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(web)) {
                this.web.setText(web);
                webContent.setVisibility(View.VISIBLE);
            }

            // The network row is made visible only when at least one entry passes its regex; each
            // valid icon gets a listener built with the stored value. Unlike exitEditMode, this
            // method never hides the row.
            if (socialNetworkRealmList != null && socialNetworkRealmList.size() != 0) {
                boolean haveNetwork = false;
                for (SocialNetwork socialNetwork : socialNetworkRealmList) {
                    String group = socialNetwork.getGroup();
                    if (group.equals(NETWORK)) {
                        String key = socialNetwork.getKey();
                        String value = socialNetwork.getValue();

                        if (!TextUtils.isEmpty(value)) {
                            switch (key) {
                                case FACEBOOK: {
                                    if (RegexUtils.checkRegexFacebook(value)) {
                                        haveNetwork = true;
                                        facebookIcon.setVisibility(View.VISIBLE);
                                        facebookIcon.setOnClickListener(new SocialNetworkOnClickListener(getContext(), value));
                                    }

                                    break;
                                }
                                case LINKEDIN: {
                                    if (RegexUtils.checkRegexLinkedIn(value)) {
                                        haveNetwork = true;
                                        linkedinIcon.setVisibility(View.VISIBLE);
                                        linkedinIcon.setOnClickListener(new SocialNetworkOnClickListener(getContext(), value));
                                    }

                                    break;
                                }
                                case TWITTER: {
                                    if (RegexUtils.checkRegexTwitter(value)) {
                                        haveNetwork = true;
                                        twitterIcon.setVisibility(View.VISIBLE);
                                        twitterIcon.setOnClickListener(new SocialNetworkOnClickListener(getContext(), value));
                                    }

                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                }
                if (haveNetwork) {
                    socialNetworkContent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Get the {@link Person} object from realm database.
     */
    private void getPerson() {
        Preferences preferences = Preferences.getInstance();
        // An empty default user name is matched literally against samaAccountName.
        String userName = preferences.getPreferenceString(activity, "user_name", "");
        // With no match person stays null: setInfo checks for that, but the edit, picture and
        // network methods use person without checking.
        person = realm.where(Person.class).equalTo("samaAccountName", userName).findFirst();
    }

    /**
     * Set Facebook login
     */
    private void setFacebookLogin() {
        // Initialize Facebook Login button
        callbackManager = CallbackManager.Factory.create();
        // The button is created in code and only used by updateFacebook. It asks for the
        // public_profile permission only, and its login result goes to a FacebookCallbackLogin
        // that holds this fragment.
        loginButton = new LoginButton(activity);
        loginButton.setReadPermissions(Collections.singletonList("public_profile"));
        loginButton.registerCallback(callbackManager, new FacebookCallbackLogin(this));

    }

    /**
     * Queues the picture upload with caching off for this request; the answer goes to an
     * UpdateProfileImageResponse that holds this fragment.
     */
    private void uploadPictureToServer(String deviceId, String token, String userName, String picture) {
        ServerRequest serverRequest = ServerRequest.getInstance(activity);
        UpdateProfileImageRequestJson updateProfileImageRequestJson = new UpdateProfileImageRequestJson(deviceId, token, userName, picture);
        UpdateProfileImageRequest updateProfileImageRequest = new UpdateProfileImageRequest(new UpdateProfileImageResponse(this), updateProfileImageRequestJson);
        updateProfileImageRequest.setShouldCache(false);
        serverRequest.addToRequestQueue(updateProfileImageRequest);
    }

    /**
     * Transform the string with the image information to Bitmap.
     *
     * @param encodedString image coded in Base 64 String.
     * @return Bitmap
     */
    private Bitmap getBitMapFromString(String encodedString) {
        // Any exception during Base64 decoding is logged and turned into null. BitmapFactory also
        // returns null for bytes it cannot decode, so callers can pass null to setImageBitmap,
        // which leaves the image view empty.
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            Log.e(DEBUG_TAG, e.toString());
            return null;
        }
    }

    /**
     * Encode the Bitmap to a String to send it to the server.
     *
     * @param bmp Bitmap
     * @return String encode in Base 64
     */
    private String getStringImageFrom(Bitmap bmp) {
        // Encodes as JPEG at quality 100. Base64.DEFAULT adds line breaks to the output, and
        // getBitMapFromString decodes with the same flag.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Get the device token from a Preference.
     *
     * @return stored user token, empty if none
     */
    private String getDeviceToken() {
        // Returns an empty string when no token is stored, and requests are still queued with it.
        Preferences preferences = Preferences.getInstance();
        return preferences.getPreferenceString(activity, "user_token", "");
    }

    /**
     * The parameter order here is token then device, the reverse of uploadPictureToServer and
     * setUserServerSocialNetwork. The user name is read again from preferences and given to the
     * response object together with this fragment.
     */
    private void getUserPicture(String token, String device) {

        Preferences preferences = Preferences.getInstance();
        String userName = preferences.getPreferenceString(activity, "user_name", "");

        GetUserPictureRequest getUserPictureRequest = new GetUserPictureRequest(
                new GetUserPictureResponse(this, userName),
                token,
                device,
                userName);

        ServerRequest serverRequest = ServerRequest.getInstance(activity);
        serverRequest.addToRequestQueue(getUserPictureRequest);
    }

    /**
     * Queues the social network update with caching off for this request;
     * UpdateSocialNetworkResponse holds this fragment.
     */
    private void setUserServerSocialNetwork(String deviceId, String token, String language, JSONArray socialNetworkList) {
        ServerRequest serverRequest = ServerRequest.getInstance(activity);
        UpdateSocialNetworkRequestJson updateSocialNetworkRequestJson = new UpdateSocialNetworkRequestJson(deviceId, token, language, socialNetworkList);
        UpdateSocialNetworkRequest updateSocialNetworkRequest = new UpdateSocialNetworkRequest(new UpdateSocialNetworkResponse(this), updateSocialNetworkRequestJson);
        updateSocialNetworkRequest.setShouldCache(false);
        serverRequest.addToRequestQueue(updateSocialNetworkRequest);
    }


    /**
     * Scroll to the bottom.
     *
     * @param scrollview view to scroll
     */
    private void scrollToBottom(final ScrollView scrollview) {
        // The Handler is bound to the calling thread's looper, the main thread here. Posting the
        // scroll runs it after the current work, once the views just made visible have been laid
        // out, so the scroll reaches the real bottom.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Resets all icons to full opacity, hides them and removes their listeners, then shows again
     * only the valid networks with profile-opening listeners, as setInfo does. Unlike setInfo, it
     * hides the network row when none is valid. person must be non-null.
     */
    private void exitEditMode() {
        RealmList<SocialNetwork> socialNetworkRealmList = person.getSocialNetworkList();
        facebookIcon.setAlpha(1f);
        linkedinIcon.setAlpha(1f);
        twitterIcon.setAlpha(1f);
        facebookIcon.setVisibility(View.GONE);
        linkedinIcon.setVisibility(View.GONE);
        twitterIcon.setVisibility(View.GONE);

        facebookIcon.setOnClickListener(null);
        linkedinIcon.setOnClickListener(null);
        twitterIcon.setOnClickListener(null);

        boolean haveNetwork = false;
        if (socialNetworkRealmList != null && socialNetworkRealmList.size() != 0) {
            for (SocialNetwork socialNetwork : socialNetworkRealmList) {
                if (socialNetwork.getGroup().equals(NETWORK)) {
                    String key = socialNetwork.getKey();
                    String value = socialNetwork.getValue();

                    if (!TextUtils.isEmpty(value)) {
                        switch (key) {
                            case FACEBOOK: {
                                if (RegexUtils.checkRegexFacebook(value)) {
                                    haveNetwork = true;
                                    facebookIcon.setVisibility(View.VISIBLE);
                                    facebookIcon.setOnClickListener(new SocialNetworkOnClickListener(getContext(), value));
                                }

                                break;
                            }
                            case LINKEDIN: {
                                if (RegexUtils.checkRegexLinkedIn(value)) {
                                    haveNetwork = true;
                                    linkedinIcon.setVisibility(View.VISIBLE);
                                    linkedinIcon.setOnClickListener(new SocialNetworkOnClickListener(getContext(), value));
                                }

                                break;
                            }
                            case TWITTER: {
                                if (RegexUtils.checkRegexTwitter(value)) {
                                    haveNetwork = true;
                                    twitterIcon.setVisibility(View.VISIBLE);
                                    twitterIcon.setOnClickListener(new SocialNetworkOnClickListener(getContext(), value));
                                }

                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
        if (haveNetwork) {
            socialNetworkContent.setVisibility(View.VISIBLE);
        } else {
            socialNetworkContent.setVisibility(View.GONE);
        }
        editMode = false;

        editText.setText(R.string.fragment_profile_edit_text);
        editText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextGrey));
        editIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorTextGrey));
        editButton.setBackgroundResource(R.drawable.text_round_grey);
        profilePictureBackground.setVisibility(View.GONE);
    }

    /**
     * Transform list of SocialNetwork to JSONArray.
     *
     * @param socialNetworkRealmList List of SocialNetwork
     * @return JSONArray
     */
    private JSONArray getJSONArraySocialNetwork(List<SocialNetwork> socialNetworkRealmList) {
        // Builds one object per entry with group, key and value. A JSONException drops only that
        // entry, so the array can be shorter than the list.
        JSONArray socialNetworkArray = new JSONArray();
        for (SocialNetwork socialNetwork : socialNetworkRealmList
                ) {
            try {
                JSONObject socialObj = new JSONObject();
                socialObj.put(GROUP, socialNetwork.getGroup());
                socialObj.put(KEY, socialNetwork.getKey());
                socialObj.put(VALUE, socialNetwork.getValue());
                socialNetworkArray.put(socialObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return socialNetworkArray;
    }

    /**
     * Open the image selector.
     */
    private void openImageGallery() {
        // From Android M on, CropImage may require the camera permission to be requested first; in
        // that case only the permission request is made and the picker is not started. Below M the
        // picker always starts. Both calls go through the host activity, so the results are
        // delivered to the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CropImage.isExplicitCameraPermissionRequired(activity)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
            } else {
                CropImage.startPickImageActivity(activity);
            }
        } else {
            CropImage.startPickImageActivity(activity);
        }
    }

    /**
     * Update social network of the person or add a new social network.
     *
     * @param socialNetworkKey  String
     * @param socialNetworkLink String
     */
    private void updateOrAddSocialNetwork(String socialNetworkKey, String socialNetworkLink) {
        // The request is queued before the commit, and person must be non-null.
        realm.beginTransaction();
        // The stored list, or three empty entries when there is none, is copied into a plain
        // ArrayList. The first entry whose key matches gets the new link; if none matches, a new
        // NETWORK entry is appended. For example, a stored list holding only Facebook plus a
        // Twitter link becomes a two-entry list with Twitter last.
        RealmList<SocialNetwork> realmSocialNetwork = person.getSocialNetworkList();
        List<SocialNetwork> socialNetworkList;
        if (realmSocialNetwork != null) {
            socialNetworkList = new ArrayList<>(realm.copyFromRealm(realmSocialNetwork));
        } else {
            socialNetworkList = new ArrayList<>(createAllSocialNetwork());
        }

        boolean added = false;

        // The ArrayList holds unmanaged copies of the stored entries, so nothing reaches the
        // database until the server has answered and updateSocialNetworkSuccess copies them in.
        for (SocialNetwork socialNetwork : socialNetworkList) {

            // Only the first matching key is updated; any later duplicate keeps its old value.
            if (socialNetwork.getKey().equals(socialNetworkKey)) {
                socialNetwork.setValue(socialNetworkLink);
                added = true;
                break;
            }
        }

        if (!added) {
            SocialNetwork newSocialNetwork = new SocialNetwork();
            newSocialNetwork.setGroup(NETWORK);
            newSocialNetwork.setKey(socialNetworkKey);
            newSocialNetwork.setValue(socialNetworkLink);
            socialNetworkList.add(newSocialNetwork);
        }

        sendSocialNetworkToServer(socialNetworkList);
        realm.commitTransaction();
    }


    /**
     * Builds unmanaged entries, one per network in NETWORKS order, each in the NETWORK group with
     * an empty value, so that updateOrAddSocialNetwork always finds its key in the list.
     */
    private List<SocialNetwork> createAllSocialNetwork() {
        List<SocialNetwork> socialNetworkList = new ArrayList<>();
        for (String network : NETWORKS
                ) {
            SocialNetwork newSocialNetwork = new SocialNetwork();
            newSocialNetwork.setGroup(NETWORK);
            newSocialNetwork.setKey(network);
            newSocialNetwork.setValue("");
            socialNetworkList.add(newSocialNetwork);
        }
        return socialNetworkList;
    }

    /**
     * A null bitmap is handled like a failed download and shows the default avatar.
     */
    @Override
    public void onPictureDownloaded(Bitmap bitmap) {
        if (bitmap != null) {
            profilePicture.setImageBitmap(bitmap);
        } else {
            onPictureDownloadFailed();
        }
    }

    @Override
    public void onPictureDownloadFailed() {
        profilePicture.setImageResource(R.drawable.ic_avatar_red);
    }
}
