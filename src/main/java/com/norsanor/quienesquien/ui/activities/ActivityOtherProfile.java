/*
 * Shows a stored person's profile from Realm, looked up by the account name passed in the
 * launching intent. onCreate opens a Realm instance that stays open until onDestroy, finds the
 * person, binds the views, attaches one shared click listener and fills the fields. Each field's
 * row is only ever made visible, never hidden, and only when its value is non-empty, so missing
 * data leaves its row untouched. The profile picture is requested over the network with the stored
 * token and device id, and arrives through the OnPictureDownloadedCallback methods.
 * updateFavourite toggles the person's favourite flag inside a Realm write transaction and redraws
 * the star.
 */
package com.norsanor.quienesquien.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.listeners.onclicklistener.ActivityOtherProfileOnClickListener;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.model.SocialNetwork;
import com.norsanor.quienesquien.ui.widget.CircleImageView;
import com.norsanor.quienesquien.utils.DeviceUtils;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.utils.RegexUtils;
import com.norsanor.quienesquien.webservice.ServerRequest;
import com.norsanor.quienesquien.webservice.request.GetUserPictureRequest;
import com.norsanor.quienesquien.webservice.request.callback.OnPictureDownloadedCallback;
import com.norsanor.quienesquien.webservice.response.GetUserPictureResponse;

import io.realm.Realm;
import io.realm.RealmList;

public class ActivityOtherProfile extends AppCompatActivity implements OnPictureDownloadedCallback {

    private static final String DEBUG_TAG = ActivityOtherProfile.class.getSimpleName();
    /**
     * Group value that marks social network entries. Entries with any other group are skipped in
     * setInfo.
     */
    private static final String NETWORK = "NETWORK";
    /**
     * Keys compared against SocialNetwork.getKey in the switch of setInfo. The match is exact and
     * case-sensitive.
     */
    private static final String FACEBOOK = "Facebook";
    private static final String LINKEDIN = "LinkedIn";
    private static final String TWITTER = "Twitter";
    /**
     * Intent extra key for the account name, used both for the Realm lookup and for the picture
     * request.
     */
    public static final String SAME_NAME_EXTRA = "same_name";

    /**
     * Set before getPerson runs, because the query reads it.
     */
    public String personSameName;
    private ImageView starButton;
    private LinearLayout messageButton;
    private LinearLayout callButton;
    private ImageView addContactButton;
    private CircleImageView profilePicture;
    private TextView profileName;
    private TextView profileDisplayName;
    private LinearLayout emailContent;
    private LinearLayout phoneNumberContent;
    private LinearLayout jobContent;
    private LinearLayout organizationContent;
    private LinearLayout departmentContent;
    private LinearLayout skypeContent;
    private LinearLayout phoneNumber2Content;
    private LinearLayout webContent;
    private LinearLayout homeNumber2Content;
    private LinearLayout cityContent;
    private LinearLayout countryContent;
    private LinearLayout homeNumberContent;
    private TextView email;
    private TextView phoneNumber;
    private TextView job;
    private TextView organization;
    private TextView department;
    private TextView skype;
    private TextView phoneNumber2;
    private TextView web;
    private TextView homeNumber2;
    private TextView city;
    private TextView country;
    private TextView homeNumber;
    private LinearLayout socialNetworkContent;
    private ImageView facebookIcon;
    private ImageView linkedinIcon;
    private ImageView twitterIcon;
    private ImageView backButton;
    private Realm realm;
    /**
     * Null when no stored person matches. In that case setInfo fills nothing, and updateFavourite
     * runs an empty transaction and leaves the star alone.
     */
    private Person person;
    private TextView divisionNegocio;
    private TextView unidadNegocio;
    private TextView razonSocial;
    private LinearLayout divisionNegocioContent;
    private LinearLayout unidadNegocioContent;
    private LinearLayout razonSocialContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_profile);
        // The Person read below is a live object from this Realm instance, which is closed in
        // onDestroy, so the star still works after the screen comes back from the background.
        realm = Realm.getDefaultInstance();
        // Order matters here. getPerson needs personSameName, setOnClick hands person to the
        // listener, and setInfo needs the views bound by initViews.
        personSameName = getUserSameName();
        getPerson();
        initViews();
        setOnClick();
        setInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, person must not be used, since it belongs to the closed Realm instance.
        realm.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The flip happens between beginTransaction and commitTransaction because Realm accepts
     * changes to managed objects only inside a write transaction. For example, a person who is not
     * a favourite becomes one, and the star switches to ic_star_full. The icon is redrawn only
     * after the commit, from the stored value.
     */
    public void updateFavourite() {
        realm.beginTransaction();
        if (person != null) {
            person.setFavourite(!person.isFavourite());
        }
        realm.commitTransaction();
        if (person != null) {
            starButton.setImageResource(person.isFavourite() ? R.drawable.ic_star_full : R.drawable.ic_star);
        }
    }

    private void initViews() {
        addContactButton = (ImageView) findViewById(R.id.profile_add_contact_button);
        profilePicture = (CircleImageView) findViewById(R.id.profile_picture);
        profileName = (TextView) findViewById(R.id.profile_name);
        profileDisplayName = (TextView) findViewById(R.id.profile_display_name);
        starButton = (ImageView) findViewById(R.id.profile_star_button);
        messageButton = (LinearLayout) findViewById(R.id.profile_message_button);
        callButton = (LinearLayout) findViewById(R.id.profile_call_button);
        divisionNegocioContent = (LinearLayout) findViewById(R.id.profile_division_negocio_content);
        unidadNegocioContent = (LinearLayout) findViewById(R.id.profile_unidad_negocio_content);
        razonSocialContent = (LinearLayout) findViewById(R.id.profile_razon_social_content);
        organizationContent = (LinearLayout) findViewById(R.id.profile_info_organization_content);
        cityContent = (LinearLayout) findViewById(R.id.profile_info_location_content);
        countryContent = (LinearLayout) findViewById(R.id.profile_info_country_content);
        departmentContent = (LinearLayout) findViewById(R.id.profile_info_department_content);
        jobContent = (LinearLayout) findViewById(R.id.profile_info_job_content);
        emailContent = (LinearLayout) findViewById(R.id.profile_info_email_content);
        homeNumberContent = (LinearLayout) findViewById(R.id.profile_info_home_number_content);
        phoneNumberContent = (LinearLayout) findViewById(R.id.profile_info_phone_number_content);
        homeNumber2Content = (LinearLayout) findViewById(R.id.profile_info_home_number2_content);
        phoneNumber2Content = (LinearLayout) findViewById(R.id.profile_info_phone_number2_content);
        webContent = (LinearLayout) findViewById(R.id.profile_info_web_content);
        skypeContent = (LinearLayout) findViewById(R.id.profile_info_skype_content);
        socialNetworkContent = (LinearLayout) findViewById(R.id.profile_info_social_network_content);
        divisionNegocio = (TextView) findViewById(R.id.profile_division_negocio);
        unidadNegocio = (TextView) findViewById(R.id.profile_unidad_negocio);
        razonSocial = (TextView) findViewById(R.id.profile_razon_social);
        organization = (TextView) findViewById(R.id.profile_info_organization);
        city = (TextView) findViewById(R.id.profile_info_location);
        country = (TextView) findViewById(R.id.profile_info_country);
        department = (TextView) findViewById(R.id.profile_info_department);
        job = (TextView) findViewById(R.id.profile_info_job);
        email = (TextView) findViewById(R.id.profile_info_email);
        homeNumber = (TextView) findViewById(R.id.profile_info_home_number);
        phoneNumber = (TextView) findViewById(R.id.profile_info_phone_number);
        homeNumber2 = (TextView) findViewById(R.id.profile_info_home_number2);
        phoneNumber2 = (TextView) findViewById(R.id.profile_info_phone_number2);
        web = (TextView) findViewById(R.id.profile_info_web);
        skype = (TextView) findViewById(R.id.profile_info_skype);
        facebookIcon = (ImageView) findViewById(R.id.profile_info_social_facebook);
        linkedinIcon = (ImageView) findViewById(R.id.profile_info_social_linkedin);
        twitterIcon = (ImageView) findViewById(R.id.profile_info_social_twitter);
        backButton = (ImageView) findViewById(R.id.toolbar_other_back);

        // Hides the shared toolbar's title on this screen.
        findViewById(R.id.toolbar_title).setVisibility(View.GONE);
    }

    private void setOnClick() {
        // One listener instance serves all nine clickable views. It is built with the person found
        // in getPerson, which may be null.
        ActivityOtherProfileOnClickListener onClickListener = new ActivityOtherProfileOnClickListener(this, person);
        starButton.setOnClickListener(onClickListener);
        messageButton.setOnClickListener(onClickListener);
        callButton.setOnClickListener(onClickListener);
        addContactButton.setOnClickListener(onClickListener);
        profilePicture.setOnClickListener(onClickListener);
        facebookIcon.setOnClickListener(onClickListener);
        linkedinIcon.setOnClickListener(onClickListener);
        twitterIcon.setOnClickListener(onClickListener);
        backButton.setOnClickListener(onClickListener);
    }

    /**
     * Fills the screen only when a person was found. Otherwise every view keeps its layout state
     * and no picture is requested.
     */
    private void setInfo() {

        if (person != null) {
            // Debug logging of the stored picture fields; it has no effect on what is displayed.
            Log.d("XX", "setInfo: "+person.getPicture());
            Log.d("XX", "setInfo: "+person.getPictureName());
            // The picture is fetched from the server each time the screen is created. The result
            // arrives in onPictureDownloaded or onPictureDownloadFailed.
            getUserPicture(personSameName, getUserToken(), DeviceUtils.getId(this));
            // The format string receives the surname first, then the name.
            profileName.setText(String.format(getString(R.string.fragment_profile_name), person.getSurname(), person.getName()));
            starButton.setImageResource(person.isFavourite() ? R.drawable.ic_star_full : R.drawable.ic_star);

            // Each value is read once up front. These locals share names with the view fields,
            // which is why the views below are reached through this.
            String displayName = person.getNombreMostrar();
            //Campos y lineas de division de negocio
            String divisionNegocio = person.getDivisionNegocio();
            String unidadNegocio = person.getUnidadNegocio();
            String razonSocial = person.getRazonSocial();

            String company = person.getCompany();
            String city = person.getCity();
            String country = person.getCountry();
            String department = person.getDepartment();
            String job = person.getPosition();
            String email = person.getEmail();
            String skype = person.getSkype();
            String workNumber = person.getWorkNumber();
            String workNumber2 = person.getWorkNumber2();
            String phoneNumber = person.getPhoneNumber();
            String phoneNumber2 = person.getPhoneNumber2();
            String web = person.getWeb();
            RealmList<SocialNetwork> socialNetworkList = person.getSocialNetworkList();

            // Every field below follows the same rule. TextUtils.isEmpty treats null and an empty
            // string alike, so either one leaves that row untouched, and a non-empty value both
            // fills the text and shows the row.
            if (!TextUtils.isEmpty(displayName)) {
                profileDisplayName.setText(displayName);
                profileDisplayName.setVisibility(View.VISIBLE);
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


            if (!TextUtils.isEmpty(company)) {
                organization.setText(company);
                organizationContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(city)) {
                cityContent.setVisibility(View.VISIBLE);
                this.city.setText(city);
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
            // workNumber fills the views named homeNumber, and workNumber2 fills homeNumber2.
            if (!TextUtils.isEmpty(workNumber)) {
                homeNumber.setText(workNumber);
                homeNumberContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                this.phoneNumber.setText(phoneNumber);
                phoneNumberContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(workNumber2)) {
                homeNumber2.setText(workNumber2);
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

            // This early return skips only the social network part, since it is the last step of
            // setInfo.
            if (socialNetworkList == null || socialNetworkList.size() == 0) {
                return;
            }

            // The social network row is shown only if at least one icon passed its pattern check.
            boolean containsNetwork = false;

            for (SocialNetwork network : socialNetworkList) {
                // Only entries whose group equals NETWORK are considered. The key picks the icon
                // and the value is the profile text that gets checked.
                String group = network.getGroup();
                if (group.equals(NETWORK)) {
                    String type = network.getKey();
                    String profile = network.getValue();
                    // Entries with an empty profile value are skipped before the key is examined.
                    if (TextUtils.isEmpty(profile)) {
                        continue;
                    }
                    // A switch on a String compares with equals, so "LinkedIn" matches but
                    // "linkedin" does not. Unknown keys fall to the empty default and show
                    // nothing.
                    switch (type) {
                        case FACEBOOK:
                            // An icon appears only when RegexUtils accepts the profile value. A
                            // rejected value leaves that icon untouched even though the entry
                            // exists.
                            if (RegexUtils.checkRegexFacebook(profile)) {
                                containsNetwork = true;
                                facebookIcon.setVisibility(View.VISIBLE);
                            }
                            break;
                        case LINKEDIN:
                            if (RegexUtils.checkRegexLinkedIn(profile)) {
                                containsNetwork = true;
                                linkedinIcon.setVisibility(View.VISIBLE);
                            }
                            break;
                        case TWITTER:
                            if (RegexUtils.checkRegexTwitter(profile)) {
                                containsNetwork = true;
                                twitterIcon.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                    }
                }
            }
            // Several accepted entries with the same key just make the same icon visible again.
            // One shared flag decides the row's visibility.
            if(containsNetwork) {
                socialNetworkContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the stored token, or an empty string when none is stored.
     */
    private String getUserToken() {
        Preferences preferences = Preferences.getInstance();
        return preferences.getPreferenceString(this, "user_token", "");
    }

    /**
     * The account name goes both to the response handler and to the request.
     */
    private void getUserPicture(String samAccountName, String token, String deviceId) {
        ServerRequest serverRequest = ServerRequest.getInstance(this);
        GetUserPictureRequest request = new GetUserPictureRequest(
                new GetUserPictureResponse(this, samAccountName),
                token,
                deviceId,
                samAccountName
        );
        serverRequest.addToRequestQueue(request);
    }

    /**
     * Returns null when the extra is absent.
     */
    private String getUserSameName() {
        return getIntent().getStringExtra(SAME_NAME_EXTRA);
    }

    private void getPerson() {
        // Matches on the field named samaAccountName. Realm's findFirst returns null when nothing
        // matches, or the first match if several do.
        person = realm.where(Person.class)
                .equalTo("samaAccountName", personSameName)
                .findFirst();
    }


    @Override
    public void onPictureDownloaded(Bitmap bitmap) {
        // A null bitmap keeps whatever picture is currently shown.
        if (bitmap != null) {
            profilePicture.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onPictureDownloadFailed() {

    }

}
