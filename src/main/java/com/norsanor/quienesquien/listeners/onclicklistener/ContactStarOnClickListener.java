package com.norsanor.quienesquien.listeners.onclicklistener;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.Person;

import io.realm.Realm;

/**
 * Toggles a person's favourite star and stored flag in one step, without refreshing any list.
 */
public class ContactStarOnClickListener implements View.OnClickListener {

    private Activity activity;
    private Person person;
    private ImageView personStar;

    public ContactStarOnClickListener(Activity activity, Person person, ImageView personStar) {
        this.activity = activity;
        this.person = person;
        this.personStar = personStar;
    }

    @Override
    public void onClick(View view) {
        changeStarIcon();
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

        // With no stored person for this account name, the database stays unchanged but the icon
        // still flips.
        if(personDB != null){
            // Stores the opposite of the current flag, matching the icon chosen above.
            personDB.setFavourite(!person.isFavourite());
        }

        realm.commitTransaction();

        /**
         * Realm closing
         */
        realm.close();
    }
}
