/*
 * Lists the people marked as favourite in the default Realm database, sorted by name then surname,
 * with an empty-state text when none are marked. onCreateView opens a Realm instance and builds
 * the RecyclerView and adapter; onResume takes a fresh default instance, hides the toolbar's home
 * button and reruns the query, and onStop and onDestroyView each close the instance held in the
 * field. Unlike the chat screens, the data comes from the local database, and the host can be any
 * Activity.
 */
package com.norsanor.quienesquien.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.FavouriteResultAdapter;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.ui.activities.ActivityLogin;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class FragmentFavourites extends Fragment {

    private RecyclerView recyclerView;
    private TextView emptyTextView;

    private FavouriteResultAdapter favouriteResultAdapter;
    private NorsanorToolbar norsanorToolbar;

    private Realm realm;
    private View fragmentView;
    private Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Stays null unless the host is an ActivityLogin, in which case setNorsanorToolbar does
        // nothing.
        norsanorToolbar = getNorsanorToolbar();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = getFragmentView(inflater, container);
        // The field holds one instance at a time; onResume later replaces this reference with
        // another default instance.
        realm = Realm.getDefaultInstance();
        initViews();
        setFavouritesRecyclerView();
        return fragmentView;
    }

    private View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_favourites, container, false);
    }

    private NorsanorToolbar getNorsanorToolbar() {
        NorsanorToolbar norsanorToolbar = null;
        if (activity != null && activity instanceof ActivityLogin) {
            norsanorToolbar = ((ActivityLogin) activity).getNorsanorToolbar();
        }
        return norsanorToolbar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reassigns the field before the query below, so updateFavouriteList runs on the instance
        // obtained here; onStop closes whichever instance the field holds at that point.
        realm = Realm.getDefaultInstance();
        setNorsanorToolbar();
        updateFavouriteList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the instance from the latest onResume; the field then refers to a closed instance
        // until the next onResume.
        realm.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the instance that onCreateView opened.
        realm.close();
    }

    private void setNorsanorToolbar() {
        if (norsanorToolbar != null) {
            norsanorToolbar.setHomeButtonVisible(false);
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.fragment_favourite_recycler);
        emptyTextView = (TextView) fragmentView.findViewById(R.id.fragment_favourite_empty);
    }

    private void setFavouritesRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(getFavouriteResultAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private FavouriteResultAdapter getFavouriteResultAdapter() {
        favouriteResultAdapter = new FavouriteResultAdapter(this);
        favouriteResultAdapter.notifyDataSetChanged();
        return favouriteResultAdapter;
    }

    public void updateFavouriteList() {
        // Filters on the isFavourite field, then sorts by name and, for equal names, by surname,
        // both ascending: Ana Ruiz, Bea Diaz and Ana Gil come out as Ana Gil, Ana Ruiz, Bea Diaz.
        // Needs an open Realm in the field and the adapter created in onCreateView.
        RealmResults<Person> favouriteContactList = realm.where(Person.class)
                .equalTo("isFavourite", true)
                .findAll()
                .sort("name", Sort.ASCENDING, "surname", Sort.ASCENDING);
        // An empty result leaves the adapter untouched, so it keeps any results handed to it
        // earlier, hidden behind the empty text.
        if (favouriteContactList.size() == 0) {
            showEmptyView();
        } else {
            showRecyclerView();
            // Passes the RealmResults object itself to the adapter.
            favouriteResultAdapter.updateContactList(favouriteContactList);
        }
    }

    private void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        emptyTextView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

}
