/*
 * Drives another person's profile screen. Each test searches the directory, taps a result row,
 * launches the intent that tap recorded and then taps the profile's controls. Actions that leave
 * the app are checked through the next intent the shadow activity recorded. Option dialogs are
 * checked through the latest dialog, whose rows choose reads and taps. One test instead builds the
 * screens with activity controllers, so it can run them through their lifecycle and then check
 * that every Realm reference they took was closed.
 */
package com.norsanor.quienesquien.directory;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.start.Host;
import com.norsanor.quienesquien.ui.activities.ActivityOtherProfile;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;
import com.norsanor.quienesquien.ui.dialog.DialogImageView;
import com.norsanor.quienesquien.ui.fragment.FragmentPersonalProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another person's profile (ActivityOtherProfile), opened from a search row: fields, picture,
 * favourite star, the call, message and save-contact dialogs, and the social links.
 */
public class OtherProfileTest extends DirectoryTestCase {

    @Test
    public void searchRowOpensTheProfileWithFieldsPictureAndStar() {
        ActivityOtherProfile profile = openProfile("martin", "Luis Martín Pérez");

        // The row passes the person's account name, not the displayed name, as the extra the
        // profile is opened with.
        assertEquals("lmartin", profile.getIntent().getStringExtra(ActivityOtherProfile.SAME_NAME_EXTRA));
        // containsAll checks presence only, so extra texts or their order on screen do not matter.
        assertTrue(Host.shownTexts(profile).containsAll(asList("Martín Pérez, Luis", "Luis Martín Pérez",
                "Corporativo", "Tecnología", "Norsanor Servicios S.L.", "Norsanor Servicios", "Administrador de sistemas",
                "Sistemas", "lmartin@norsanor.example", "+34 930 000 102", "+34 600 000 102", "+34 930 000 112",
                "Barcelona", "España", "https://www.norsanor.example", "lmartin.norsanor")));
        ImageView picture = profile.findViewById(R.id.profile_picture);
        // The picture loads asynchronously and the view holds some other drawable until then, so
        // the test pumps until a bitmap arrives.
        pumpUntil("the picture", () -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        profile.findViewById(R.id.profile_star_button).performClick();
        // The profile star sets the same stored flag as the search row star, and a second tap
        // clears it.
        assertTrue(FavouritesTest.isFavourite("lmartin"));
        profile.findViewById(R.id.profile_star_button).performClick();
        assertFalse(FavouritesTest.isFavourite("lmartin"));
    }

    @Test
    public void dialogsHandTheChosenNumberAddressOrContactToTheApps() {
        ActivityOtherProfile profile = openProfile("martin", "Luis Martín Pérez");

        profile.findViewById(R.id.profile_call_button).performClick();
        // choose(null) taps the first option; the dialog lists the mobile number before the work
        // numbers.
        assertEquals(asList("+34 600 000 102", "+34 930 000 102", "+34 930 000 112"), choose(null));
        // Without the CALL_PHONE permission, the chosen number only opens the dialer.
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+34 600 000 102", address(dial));
        // Once the permission is granted, the same button places the call directly with
        // ACTION_CALL.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        profile.findViewById(R.id.profile_call_button).performClick();
        choose("+34 930 000 112");
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+34 930 000 112", address(call));

        profile.findViewById(R.id.profile_message_button).performClick();
        // The message dialog offers the mobile number and the e-mail; picking the e-mail starts a
        // SENDTO intent with a mailto address.
        assertEquals(asList("+34 600 000 102", "lmartin@norsanor.example"), choose("lmartin@norsanor.example"));
        Intent mail = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:lmartin@norsanor.example", address(mail));
        profile.findViewById(R.id.profile_message_button).performClick();
        choose("+34 600 000 102");
        // Picking the number instead gives an smsto address.
        assertEquals("smsto:+34 600 000 102", address(shadowOf(profile).getNextStartedActivity()));

        profile.findViewById(R.id.profile_add_contact_button).performClick();
        // The save-contact dialog must have its save button tapped before the insert intent
        // starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_contact_save).performClick();
        Intent contact = shadowOf(profile).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
        assertEquals("Luis Martín Pérez", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("lmartin@norsanor.example", contact.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("Norsanor Servicios", contact.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        assertEquals("Administrador de sistemas", contact.getStringExtra(ContactsContract.Intents.Insert.JOB_TITLE));
        List<String> numbers = new ArrayList<>();
        // Phone numbers travel as ContentValues rows in the DATA extra, in the same order the call
        // dialog offers them.
        for (ContentValues row : contact.<ContentValues>getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA)) {
            numbers.add(row.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        assertEquals(asList("+34 600 000 102", "+34 930 000 102", "+34 930 000 112"), numbers);
    }

    @Test
    public void pictureEnlargesAndSocialIconsOpenTheStoredAddresses() {
        ActivityOtherProfile profile = openProfile("martin", "Luis Martín Pérez");
        ImageView picture = profile.findViewById(R.id.profile_picture);
        pumpUntil("the picture", () -> picture.getDrawable() instanceof BitmapDrawable);
        picture.performClick();
        Dialog enlarged = ShadowDialog.getLatestDialog();
        assertTrue(enlarged instanceof DialogImageView);
        ImageView image = enlarged.findViewById(R.id.dialog_image_view_image);
        // The enlarged dialog shows a bitmap of the same width as the profile picture.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // A social icon with no stored address for this person stays hidden.
        assertFalse(profile.findViewById(R.id.profile_info_social_linkedin).isShown());
        profile.findViewById(R.id.profile_info_social_twitter).performClick();
        // The handle opens through the app's own URI scheme rather than a web page.
        assertEquals("twitter://user?screen_name=@lmartin_example", shadowOf(profile).getNextStartedActivity().getData().toString());

        // Facebook opens only in its app, when that is installed.
        profile.findViewById(R.id.profile_info_social_facebook).performClick();
        assertNull(shadowOf(profile).getNextStartedActivity());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Registering the package in the shadow package manager is what makes the next tap start
        // an intent.
        shadowOf(profile.getPackageManager()).installPackage(facebook);
        profile.findViewById(R.id.profile_info_social_facebook).performClick();
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/lmartin.example",
                shadowOf(profile).getNextStartedActivity().getData().toString());

        // A second person with the opposite social data: no handle for the first service, but a
        // profile page opened as a plain ACTION_VIEW web link.
        ActivityOtherProfile javier = openProfile("javier", "Javier López Fernández");
        assertFalse(javier.findViewById(R.id.profile_info_social_twitter).isShown());
        javier.findViewById(R.id.profile_info_social_linkedin).performClick();
        Intent linkedIn = shadowOf(javier).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, linkedIn.getAction());
        assertEquals("https://www.linkedin.com/in/jlopez-example", linkedIn.getData().toString());
    }

    @Test
    public void screensKeepTheDatabaseOpenUntilTheyAreDestroyed() {
        // Built with a controller instead of Host.launch, so the test can destroy this screen
        // itself.
        ActivityController<ActivityQeQ> directory = Robolectric.buildActivity(ActivityQeQ.class, directoryIntent()).setup();
        ActivityQeQ qeq = directory.get();
        search(qeq, "martin");
        resultRow(qeq, "Luis Martín Pérez").performClick();
        // The profile intent is kept and launched only after the directory screen has been
        // destroyed.
        Intent opened = shadowOf(qeq).getNextStartedActivity();
        // Visiting the favourites and own-profile tabs creates those fragments too, so their
        // teardown is covered by the check at the end.
        qeq.findViewById(R.id.action_favorites).performClick();
        Host.pump(200);
        qeq.findViewById(R.id.action_profile).performClick();
        Host.pump(200);
        directory.pause().stop().destroy();

        // The profile goes to the background and comes back: its star still works.
        ActivityController<ActivityOtherProfile> profile = Robolectric.buildActivity(ActivityOtherProfile.class, opened).setup();
        profile.pause().stop().restart().start().resume();
        profile.get().findViewById(R.id.profile_star_button).performClick();
        assertTrue(FavouritesTest.isFavourite("lmartin"));
        profile.pause().stop().destroy();

        // Every screen has released what it opened.
        Realm realm = Realm.getDefaultInstance();
        // Realm counts instances per thread and closes only when the count reaches zero, so this
        // fresh instance reports closed only if every screen closed each instance it opened.
        realm.close();
        assertTrue(realm.isClosed());
    }

    @Test
    public void theOwnRowOpensTheOwnProfile() {
        Activity qeq = openDirectory();
        search(qeq, "ana");
        resultRow(qeq, "Ana García López").performClick();
        Host.pump(200);
        // The own row starts no activity; it switches the directory screen to the personal profile
        // fragment.
        assertNull(shadowOf(qeq).getNextStartedActivity());
        assertTrue(((ActivityQeQ) qeq).getCurrentFragment() instanceof FragmentPersonalProfile);
    }

    /** Searches the text, taps the person's row and shows the profile it starts. */
    private static ActivityOtherProfile openProfile(String text, String name) {
        Activity qeq = openDirectory();
        search(qeq, text);
        resultRow(qeq, name).performClick();
        // The cast fails if the tapped row started some other screen.
        return (ActivityOtherProfile) Host.launch(shadowOf(qeq).getNextStartedActivity());
    }

    /** The intent's address as scheme and decoded value. */
    private static String address(Intent intent) {
        // getSchemeSpecificPart returns the decoded value, so escaped characters compare as plain
        // text.
        return intent.getData().getScheme() + ":" + intent.getData().getSchemeSpecificPart();
    }

    /** The values the open options dialog offers; taps the given one (the first when null). */
    private static List<String> choose(String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = dialog.findViewById(R.id.dialog_options_list);
        List<String> values = new ArrayList<>();
        // Each option row adds its value text; with one value per row, a value's index in the list
        // is also its row's child index.
        for (int i = 0; i < list.getChildCount(); i++) values.addAll(texts(list.getChildAt(i).findViewById(R.id.dialog_option_value)));
        // The value must be one the dialog offers; otherwise indexOf gives -1 and there is no row
        // to tap.
        list.getChildAt(value == null ? 0 : values.indexOf(value)).performClick();
        // Choosing any option also closes the dialog.
        assertFalse(dialog.isShowing());
        return values;
    }
}
