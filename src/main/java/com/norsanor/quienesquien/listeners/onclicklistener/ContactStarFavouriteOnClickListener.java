package com.norsanor.quienesquien.listeners.onclicklistener;

import android.view.View;
import android.widget.ImageView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.ui.fragment.FragmentFavourites;

import io.realm.Realm;

/**
 * Toggles a person's favourite flag from the favourites list, in order: icon, database, then list
 * refresh.
 */
public class ContactStarFavouriteOnClickListener implements View.OnClickListener {

    //----------------------
    // Variables
    //----------------------
    private FragmentFavourites fragmentFavourites;
    private Person person;
    private ImageView personStar;

    public ContactStarFavouriteOnClickListener(FragmentFavourites fragmentFavourites, Person person, ImageView personStar) {
        this.fragmentFavourites = fragmentFavourites;
        this.person = person;
        this.personStar = personStar;
    }

    @Override
    public void onClick(View view) {
        // Icon and stored value are both derived from person.isFavourite() before the toggle; the
        // list refresh runs last so it reads the saved change.
        changeStarIcon();
        updateDB();
        updateAdapter();
    }

    /**
     * It change current star icon for the opposite
     */
    private void changeStarIcon(){
        /**
         * Fill star if object is not favourite
         */
        if(person.isFavourite()) {
            personStar.setImageResource(R.drawable.ic_star);
        } else {
            personStar.setImageResource(R.drawable.ic_star_full);
        }
    }

    /**
     * It updates current favourite value for the opposite one
     */
    private void updateDB() {
        /**
         * Realm initialization
         */
        final Realm realm = Realm.getDefaultInstance();

        /**
         * Get person object in database which has the same samAccountName
         */
        Person personDB = realm.where(Person.class)
                .equalTo("samaAccountName", person.getSamaAccountName())
                .findFirst();

        /**
         * Updating database favourite value
         */
        realm.beginTransaction();

        // With no stored person for this account name, the transaction commits with no change and
        // only the icon flips.
        if(personDB != null){
            personDB.setFavourite(!person.isFavourite());
        }

        realm.commitTransaction();

        /**
         * Realm closing
         */
        realm.close();
    }

    /**
     * It updates favourite list
     */
    private void updateAdapter() {
        fragmentFavourites.updateFavouriteList();
    }
}
