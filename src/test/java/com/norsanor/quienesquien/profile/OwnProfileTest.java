/*
 * Drives the own-profile screen under Robolectric with native graphics: each test logs in, opens
 * the profile from the apps grid, then checks the shown fields and server picture, the edit mode
 * of the social icons, a new picture taken through the picker and cropper and stored in Realm as a
 * Base64 150-pixel square, the messages of failed uploads, and social links added through the
 * Facebook, Twitter and LinkedIn sign-in screens. Screens started for a result are run as real
 * activities by answer, which feeds their result back to the profile. The sign-in screens use
 * accounts set before each test, and the @After method clears all three so none reaches the next
 * test.
 */
package com.norsanor.quienesquien.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.linkedin.platform.LIAuthActivity;
import com.norsanor.quienesquien.AppTestCase;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.model.SocialNetwork;
import com.norsanor.quienesquien.start.Host;
import com.norsanor.quienesquien.ui.activities.ActivityAllApps;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;
import com.norsanor.quienesquien.webservice.response.UpdateProfileImageResponse;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.twitter.sdk.android.core.identity.OAuthActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The own profile: its fields, links and picture, the edit mode, a new picture through the
 * picker and cropper, and social links through the sign-in screens. NATIVE graphics make
 * Bitmap.compress write real JPEGs, which the server checks by signature.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnProfileTest extends AppTestCase {

    @After
    public void signOutEveryone() {
        // Nulls clear every account, so a test that sets none, like the cancel test, gets
        // cancelled sign-ins.
        FacebookActivity.setSignInAccountForTests(null, null);
        OAuthActivity.setSignInAccountForTests(null);
        LIAuthActivity.setSignInAccountForTests(null, null);
    }

    @Test
    public void ownProfileShowsFieldsLinksAndPictureAndTogglesEditMode() {
        Activity qeq = openOwnProfile("agarcia", "Garcia2024");
        List<String> texts = Host.shownTexts(qeq);
        // The list of shown texts is the assertion message, so a failure prints what was on
        // screen.
        assertTrue(texts.toString(), texts.contains("García López, Ana"));
        assertTrue(texts.contains("Técnica de selección"));
        assertTrue(texts.contains("agarcia@norsanor.example"));

        // The server's picture replaces the avatar and is kept in Realm.
        pumpUntil("server picture", () -> shownBitmap(qeq) != null);
        // Width 64 tells the server's picture apart from the 150-pixel upload of the picture test.
        assertEquals(64, shownBitmap(qeq).getWidth());
        assertTrue(ownPerson().getPicture().length() > 0);

        // The stored LinkedIn link is the only icon, and it opens the address.
        assertEquals(View.GONE, qeq.findViewById(R.id.profile_info_social_facebook).getVisibility());
        qeq.findViewById(R.id.profile_info_social_linkedin).performClick();
        assertEquals("https://www.linkedin.com/in/agarcia-example",
                shadowOf(qeq).getNextStartedActivity().getDataString());

        // Outside edit mode a tap on the picture enlarges it.
        qeq.findViewById(R.id.profile_personal_picture).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        TextView editText = qeq.findViewById(R.id.fragment_personal_profile_edit_text);
        // Edit mode relabels the button with the exit text and shows every social icon, unlinked
        // ones at half alpha, the linked one opaque.
        qeq.findViewById(R.id.fragment_personal_profile_edit_button).performClick();
        assertEquals(qeq.getString(R.string.fragment_profile_exit_text), editText.getText().toString());
        assertEquals(View.VISIBLE, qeq.findViewById(R.id.profile_info_social_facebook).getVisibility());
        assertEquals(0.5f, qeq.findViewById(R.id.profile_info_social_facebook).getAlpha(), 0f);
        assertEquals(1f, qeq.findViewById(R.id.profile_info_social_linkedin).getAlpha(), 0f);
        // A second tap leaves edit mode, bringing back the edit label and hiding the unlinked
        // icons.
        qeq.findViewById(R.id.fragment_personal_profile_edit_button).performClick();
        assertEquals(qeq.getString(R.string.fragment_profile_edit_text), editText.getText().toString());
        assertEquals(View.GONE, qeq.findViewById(R.id.profile_info_social_facebook).getVisibility());
    }

    @Test
    public void newPictureIsCroppedScaledUploadedShownAndStored() throws Exception {
        // With the permission already held, the picture tap below starts the picker for a result.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity qeq = openOwnProfile("agarcia", "Garcia2024");
        pumpUntil("server picture", () -> shownBitmap(qeq) != null);
        // Edit mode comes first: outside it the same tap enlarges the picture instead.
        qeq.findViewById(R.id.fragment_personal_profile_edit_button).performClick();
        qeq.findViewById(R.id.profile_personal_picture).performClick();

        // The picker gives a 400x200 image; the crop screen makes it square.
        ShadowActivity.IntentForResult pick = shadowOf(qeq).getNextStartedActivityForResult();
        shadowOf(qeq).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(imageFile(400, 200)));
        // The crop screen runs on the picked image and its result goes back to the profile.
        answer(qeq, CropImageActivity.class);

        // Waits for width 150, since the 64-pixel server picture is already shown and a null check
        // alone would pass at once.
        pumpUntil("upload answer", () -> shownBitmap(qeq) != null && shownBitmap(qeq).getWidth() == 150);
        // The Realm copy is Base64 text; decoding it checks the 400x200 pick was cropped square
        // and scaled to 150 on both sides.
        byte[] stored = Base64.decode(ownPerson().getPicture(), Base64.DEFAULT);
        Bitmap storedBitmap = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(150, storedBitmap.getWidth());
        assertEquals(150, storedBitmap.getHeight());
    }

    @Test
    public void pictureUploadFailuresShowTheirMessages() throws Exception {
        Activity qeq = openOwnProfile("agarcia", "Garcia2024");
        // The response handlers are built directly on the current fragment and fed answers without
        // a network call.
        FragmentPersonalProfile profile = (FragmentPersonalProfile) ((ActivityQeQ) qeq).getCurrentFragment();

        // Code 103 shows the update error text.
        new UpdateProfileImageResponse(profile).onResponse(new JSONObject("{\"Code\":\"103\",\"Message\":\"\"}"));
        pumpUntil("103 message", () -> qeq.getString(R.string.fragment_profile_update_error).equals(ShadowToast.getTextOfLatestToast()));
        // Code 104 shows the generic profile error.
        new UpdateProfileImageResponse(profile).onResponse(new JSONObject("{\"Code\":\"104\",\"Message\":\"\"}"));
        pumpUntil("104 message", () -> qeq.getString(R.string.fragment_profile_error).equals(ShadowToast.getTextOfLatestToast()));
        // A Volley error shows the generic error too, checked here without pumping.
        new UpdateProfileImageResponse(profile).onErrorResponse(new com.android.volley.VolleyError());
        assertEquals(qeq.getString(R.string.fragment_profile_error), ShadowToast.getTextOfLatestToast());
        // Three toasts, one for each failure.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void facebookSignInLinksTheProfileAddress() {
        String address = "https://www.facebook.com/ana.garcia.example";
        // Set before the profile opens, so the Facebook screen signs in with this id and address.
        FacebookActivity.setSignInAccountForTests("1001", address);
        Activity qeq = openOwnProfile("agarcia", "Garcia2024");
        qeq.findViewById(R.id.fragment_personal_profile_edit_button).performClick();
        qeq.findViewById(R.id.profile_info_social_facebook).performClick();
        answer(qeq, FacebookActivity.class);

        pumpUntil("link stored", () -> qeq.getString(R.string.social_network_added).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(address, ownLink("Facebook"));
        // Adding Facebook keeps the existing LinkedIn link.
        assertEquals("https://www.linkedin.com/in/agarcia-example", ownLink("LinkedIn"));

        // Leaving edit mode makes the Facebook icon open the stored address instead of signing in.
        qeq.findViewById(R.id.fragment_personal_profile_edit_button).performClick();
        qeq.findViewById(R.id.profile_info_social_facebook).performClick();
        assertEquals(address, shadowOf(qeq).getNextStartedActivity().getDataString());
    }

    @Test
    public void twitterAndLinkedInSignInsLinkTheirAddresses() {
        OAuthActivity.setSignInAccountForTests("cruiz_example");
        LIAuthActivity.setSignInAccountForTests("li-7", "https://www.linkedin.com/in/cruiz-example");
        Activity qeq = openOwnProfile("cruiz", "Ruiz2024");
        qeq.findViewById(R.id.fragment_personal_profile_edit_button).performClick();

        qeq.findViewById(R.id.profile_info_social_twitter).performClick();
        answer(qeq, OAuthActivity.class);
        pumpUntil("twitter stored", () -> "http://twitter.com/cruiz_example".equals(ownLink("Twitter")));

        qeq.findViewById(R.id.profile_info_social_linkedin).performClick();
        answer(qeq, LIAuthActivity.class);
        pumpUntil("linkedin stored", () -> "https://www.linkedin.com/in/cruiz-example".equals(ownLink("LinkedIn")));
        // Adding LinkedIn keeps the Twitter link.
        assertEquals("http://twitter.com/cruiz_example", ownLink("Twitter"));
    }

    @Test
    public void cancelledSignInsChangeNothing() {
        Activity qeq = openOwnProfile("agarcia", "Garcia2024");
        qeq.findViewById(R.id.fragment_personal_profile_edit_button).performClick();

        qeq.findViewById(R.id.profile_info_social_facebook).performClick();
        answer(qeq, FacebookActivity.class);
        // With no account set, the Facebook screen returns without a toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Twitter and LinkedIn report a cancel as a failed sign-in.
        qeq.findViewById(R.id.profile_info_social_twitter).performClick();
        answer(qeq, OAuthActivity.class);
        assertEquals(qeq.getString(R.string.fragment_profile_error), ShadowToast.getTextOfLatestToast());
        qeq.findViewById(R.id.profile_info_social_linkedin).performClick();
        answer(qeq, LIAuthActivity.class);
        // Two toasts: the Twitter and LinkedIn failures, none from Facebook.
        assertEquals(2, ShadowToast.shownToastCount());

        // Pumping gives any late write a chance before checking that only the original LinkedIn
        // link is left.
        Host.pump(500);
        assertEquals(1, ownPerson().getSocialNetworkList().size());
        assertEquals("https://www.linkedin.com/in/agarcia-example", ownLink("LinkedIn"));
    }

    /** Logs in, opens "My profile" from the apps grid and waits for the profile to show. */
    private static Activity openOwnProfile(String user, String password) {
        ActivityAllApps all = (ActivityAllApps) logIn(user, password);
        // The menu apps arrive asynchronously; the extra pump lets the grid bind them before a
        // holder is looked up.
        pumpUntil("apps", () -> all.getMenuApps() != null && !all.getMenuApps().isEmpty());
        Host.pump(200);
        List<MenuApp> apps = all.getMenuApps();
        int position = -1;
        for (int i = 0; i < apps.size(); i++) {
            // Keeps the adapter position of the app whose id is 1; if several matched, the last
            // one wins.
            if (apps.get(i).getId() == 1) position = i;
        }
        RecyclerView grid = all.findViewById(R.id.rvApps);
        grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.all_apps_grid_cell_content).performClick();
        Activity qeq = Host.follow(all, 500, 5000);
        // The profile fragment is shown after the activity starts, hence the wait on the current
        // fragment.
        pumpUntil("profile", () -> ((ActivityQeQ) qeq).getCurrentFragment() instanceof FragmentPersonalProfile);
        return qeq;
    }

    /** Runs the screen (sign-in, crop) the app started for result and hands its answer back. */
    private static void answer(Activity qeq, Class<? extends Activity> screenType) {
        ShadowActivity.IntentForResult started = shadowOf(qeq).getNextStartedActivityForResult();
        // Checks the started screen has the expected type before running it with the same intent.
        assertEquals(screenType.getName(), started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenType, started.intent).setup().get();
        // The result code and intent the screen set on itself are handed back as if it had
        // finished.
        shadowOf(qeq).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static Bitmap shownBitmap(Activity qeq) {
        Drawable drawable = ((ImageView) qeq.findViewById(R.id.profile_personal_picture)).getDrawable();
        // Null while the view holds a drawable that is not a bitmap.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static Person ownPerson() {
        Realm realm = Realm.getDefaultInstance();
        // Looks the person up by the user name stored at login.
        Person person = realm.where(Person.class).equalTo("samaAccountName", loggedUser()).findFirst();
        assertNotNull(person);
        return person;
    }

    private static String loggedUser() {
        return com.norsanor.quienesquien.utils.Preferences.getInstance()
                .getPreferenceString(RuntimeEnvironment.getApplication(), "user_name", "");
    }

    private static String ownLink(String network) {
        // Returns the value of the first link whose key is the network name, or null when none
        // matches.
        for (SocialNetwork link : new ArrayList<>(ownPerson().getSocialNetworkList())) {
            if (network.equals(link.getKey())) return link.getValue();
        }
        return null;
    }

    /** A PNG of the given size in the app's cache dir, as a picker would hand it over. */
    private static Uri imageFile(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour is enough, as only the picture's size is checked.
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect here, PNG being lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
