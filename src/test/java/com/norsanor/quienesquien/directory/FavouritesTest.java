/*
 * Covers favourites end to end. Stars are tapped on search result rows and on favourites-tab rows.
 * Each tap is checked against the stored Person record read straight from Realm, and against what
 * the screens then show. isFavourite opens and closes its own Realm on every call, so it can run
 * between UI steps and is also used by the profile tests.
 */
package com.norsanor.quienesquien.directory;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.start.Host;

import org.junit.Test;

import io.realm.Realm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites: the star of a search row marks a person in Realm, the favourites tab lists the
 * marked people, and its own star takes one off.
 */
public class FavouritesTest extends DirectoryTestCase {

    @Test
    public void starredPeopleAreListedInFavouritesUntilUnstarred() {
        Activity qeq = openDirectory();
        search(qeq, "norsanor");
        // Each star tap writes the flag at once; the checks below read it back without pumping.
        resultRow(qeq, "Javier López Fernández").findViewById(R.id.search_row_star).performClick();
        resultRow(qeq, "Carmen Ruiz Sánchez").findViewById(R.id.search_row_star).performClick();
        assertTrue(isFavourite("jlopez"));
        assertTrue(isFavourite("cruiz"));

        qeq.findViewById(R.id.action_favorites).performClick();
        Host.pump(300);
        // The favourites list is in name order, not tap order: the person starred second comes
        // first.
        assertEquals(asList("Carmen Ruiz Sánchez", "Javier López Fernández"), favouriteNames(qeq));

        favouriteRow(qeq, "Carmen Ruiz Sánchez").findViewById(R.id.favourite_row_star).performClick();
        assertFalse(isFavourite("cruiz"));
        // Unstarring from the favourites tab removes the row from the adapter without a pump.
        assertEquals(asList("Javier López Fernández"), favouriteNames(qeq));

        favouriteRow(qeq, "Javier López Fernández").findViewById(R.id.favourite_row_star).performClick();
        Host.pump(200);
        // Once the last favourite is gone, the empty message replaces the list.
        assertTrue(qeq.findViewById(R.id.fragment_favourite_empty).isShown());
        assertFalse(qeq.findViewById(R.id.fragment_favourite_recycler).isShown());
        assertEquals("Todavía no tienes favoritos", texts(qeq.findViewById(R.id.fragment_favourite_empty)).get(0));
    }

    @Test
    public void searchRowStarTogglesAndTheOwnRowHasNone() {
        Activity qeq = openDirectory();
        search(qeq, "norsanor");
        ImageView star = resultRow(qeq, "Carmen Ruiz Sánchez").findViewById(R.id.search_row_star);
        star.performClick();
        assertTrue(isFavourite("cruiz"));
        // getCreatedFromResId tells which drawable resource the star now shows: the full star
        // after the first tap, the plain one after the second.
        assertEquals(R.drawable.ic_star_full, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertFalse(isFavourite("cruiz"));
        assertEquals(R.drawable.ic_star, shadowOf(star.getDrawable()).getCreatedFromResId());

        // The logged-in user's own row keeps its star slot but hides it, so it cannot be starred.
        assertEquals(View.INVISIBLE, resultRow(qeq, "Ana García López").findViewById(R.id.search_row_star).getVisibility());
    }

    static boolean isFavourite(String account) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // findFirst gives null when no person has that account, so an unknown account fails
            // here with NullPointerException.
            return realm.where(Person.class).equalTo("samaAccountName", account).findFirst().isFavourite();
        } finally {
            // Closing in finally balances getDefaultInstance even when the lookup throws, so no
            // extra Realm reference is left open.
            realm.close();
        }
    }

    private static java.util.List<String> favouriteNames(Activity qeq) {
        return rowNames(qeq, R.id.fragment_favourite_recycler, R.id.favourite_row_name);
    }

    private static View favouriteRow(Activity qeq, String name) {
        return shownRow(qeq, R.id.fragment_favourite_recycler, R.id.favourite_row_name, name);
    }
}
