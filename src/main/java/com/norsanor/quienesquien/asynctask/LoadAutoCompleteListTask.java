/*
 * Builds the suggestion list for an autocomplete field from stored people. On a background thread
 * it reads every Person whose field named by zone is non-empty, keeps one copy of each value and
 * sorts them. It then hands the list to the UI thread, where it becomes the field's adapter. The
 * zone string is used twice: as the Realm field name for the query and as the key that picks a
 * getter, so it must be one of the names handled by getPersonZone.
 */
package com.norsanor.quienesquien.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.AutoCompleteAdapter;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.ui.widget.CustomAutoCompleteTextView;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadAutoCompleteListTask extends AsyncTask<Void, List<String>, Void> {

    private final Activity activity;
    private final CustomAutoCompleteTextView autoCompleteTextView;
    private final String zone;

    public LoadAutoCompleteListTask(Activity activity, CustomAutoCompleteTextView autoCompleteTextView, String zone) {
        this.activity = activity;
        this.autoCompleteTextView = autoCompleteTextView;
        this.zone = zone;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The Realm instance is opened and closed on this background thread, and only plain
        // strings leave it, so the list stays usable after close.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Person> query = realm.where(Person.class)
                .isNotEmpty(this.zone)
                .sort(this.zone);
        RealmResults<Person> results = query.findAll();

        List<String> resultList = new ArrayList<>();

        // contains keeps only the first occurrence: cities "Bilbao", "Avila", "Bilbao" give
        // ["Bilbao", "Avila"] before sorting.
        for (Person person : results) {
            String value = getPersonZone(person, this.zone);
            if(!resultList.contains(value)) {
                resultList.add(value);
            }
        }
        realm.close();

        // Re-sorts in Java's natural String order, which is case-sensitive, so "avila" comes after
        // "Bilbao".
        orderResults(resultList);

        // publishProgress is what carries the list to onProgressUpdate on the UI thread;
        // doInBackground itself returns nothing.
        publishProgress(resultList);

        return null;
    }

    private void orderResults(List<String> resultList) {
        Collections.sort(resultList);
    }

    @Override
    protected void onProgressUpdate(List<String>... values) {
        super.onProgressUpdate(values);
        // values[0] is the single list passed to publishProgress.
        AutoCompleteAdapter namesAdapter = new AutoCompleteAdapter(activity, R.layout.row_autocomplete, values[0]);
        autoCompleteTextView.setThreshold(0);
        autoCompleteTextView.setAdapter(namesAdapter);
    }

    private String getPersonZone(Person person, String zone) {
        switch (zone) {
            case "country":
                return person.getCountry();

            case "province":
                return person.getProvince();

            case "city":
                return person.getCity();

            case "company":
                return person.getCompany();

            case "department":
                return person.getDepartment();

            case "divisionNegocio":
                return person.getDivisionNegocio();

            case "unidadNegocio":
                return person.getUnidadNegocio();

            case "razonSocial":
                return person.getRazonSocial();

            default:
                return null;
        }
    }
}
