/*
 * Shows a list of favourite Person entries in a RecyclerView, with one favourite_row per person.
 * The list is held by reference and replaced through updateContactList, which redraws every row.
 * Each bind fills in the full name, the row and star click listeners, the avatar and the star
 * icon. The avatar is decoded from the person's Base64 picture string when one is present. When
 * the person has a picture name but no picture string, a picture request is queued instead, using
 * the token and device id read once in the constructor and the holder as the callback.
 */
package com.norsanor.quienesquien.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.holders.HolderFavouritePerson;
import com.norsanor.quienesquien.listeners.onclicklistener.ContactRowOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.ContactStarFavouriteOnClickListener;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.ui.fragment.FragmentFavourites;
import com.norsanor.quienesquien.ui.widget.CircleImageView;
import com.norsanor.quienesquien.utils.DeviceUtils;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.ServerRequest;
import com.norsanor.quienesquien.webservice.request.GetUserPictureRequest;
import com.norsanor.quienesquien.webservice.request.callback.OnPictureDownloadedCallback;
import com.norsanor.quienesquien.webservice.response.GetUserPictureResponse;

import java.util.List;

/**
 * Adapter for the list of favourite contacts
 */
public class FavouriteResultAdapter extends RecyclerView.Adapter<HolderFavouritePerson> {

    private static final String DEBUG_TAG = "SearchResultAdapter";
    /**
     * Held by reference, not copied; null counts as an empty list, so getItemCount reports zero
     * and nothing is bound.
     */
    private List<Person> contactList;

    /** Context related variables */
    private Activity activity;
    /**
     * Read from preferences once in the constructor, so a token stored later is not seen until a
     * new adapter is built.
     */
    private String token;
    private String deviceId;

    private FragmentFavourites fragmentFavourites;

    /**
     * Constructor
     */
    public FavouriteResultAdapter(FragmentFavourites fragmentFavourites){

        this.fragmentFavourites = fragmentFavourites;
        // The activity must be taken before getUserToken and DeviceUtils.getId below, because both
        // read it; it is also used later to inflate rows and to build row listeners.
        this.activity = this.fragmentFavourites.getActivity();

        // Get Token
        token = getUserToken();

        // Get Device ID
        deviceId = DeviceUtils.getId(activity);
    }

    @Override
    public HolderFavouritePerson onCreateViewHolder(ViewGroup parent, int viewType) {

        // Get the item row view
        View contactView = getView(parent);

        // Create the holder item
        return getContactPersonHolder(contactView);
    }

    @Override
    public void onBindViewHolder(HolderFavouritePerson holder, int position) {

        // Get Person information
        Person person = getPerson(position);

        // Get the holder views
        setHolderViews(holder,person);

    }

    @Override
    public int getItemCount() {
        if (contactList != null){
            return contactList.size();
        }else{
            return 0;
        }
    }

    public void updateContactList(List<Person> contactList){
        this.contactList = contactList;
        // The list is swapped whole with no per-item diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    private View getView(ViewGroup parent){
        // Inflates without attaching, because RecyclerView adds the row itself; the parent only
        // supplies layout params.
        return LayoutInflater
                .from(activity)
                .inflate(R.layout.favourite_row, parent, false);
    }

    private HolderFavouritePerson getContactPersonHolder(View contactView){
        return HolderFavouritePerson.getInstance(contactView);
    }

    private Person getPerson(int position){
        // Returns null for a null or empty list, and setHolderViews then skips the bind.
        if (getItemCount() > 0){
            return contactList.get(position);
        }
        return null;
    }

    private void setHolderViews(HolderFavouritePerson holder, Person contactPerson){
        // With a null person nothing is set, so a recycled holder keeps whatever it last showed.
        if (holder != null && contactPerson != null){
            // Set person name
            setName(holder,contactPerson);

            // Set person related onclick methods
            setOnclick(holder,contactPerson);

            // Set star related onclick
            setOnclickStar(holder,contactPerson);

            // Set person image
            setImage(holder,contactPerson);

            // Set star icon for favorites
            setStar(holder,contactPerson);
        }
    }

    private void setName(HolderFavouritePerson holder, Person person){
        holder.name.setText(person.getName() + " " + person.getSurname());
    }

    private void setOnclick(HolderFavouritePerson holder, Person person){
        holder.rowContainer.setOnClickListener(
                new ContactRowOnClickListener(activity,person)
        );
    }

    private void setOnclickStar(HolderFavouritePerson holder, Person person){
        holder.star.setOnClickListener(
                new ContactStarFavouriteOnClickListener(fragmentFavourites,person,holder.star)
        );
    }

    private void setStar(HolderFavouritePerson holder, Person person){

        ImageView personStar = holder.star;
        if (person.isFavourite()) {
            personStar.setImageResource(R.drawable.ic_star_full);
        }else{
            personStar.setImageResource(R.drawable.ic_star);
        }
    }

    private void setImage(HolderFavouritePerson holder, Person person){

        CircleImageView personImageView = holder.image;

        String pictureName = person.getPictureName();

        // The default avatar is set first so that a recycled row does not keep the previous
        // person's picture while the new one is missing or still downloading.
        personImageView.setImageResource(R.drawable.ic_avatar_red);

        // With no picture name the default avatar stays and no request is made.
        if (!TextUtils.isEmpty(pictureName)) {

            String personImage = person.getPicture();

            if (!TextUtils.isEmpty(personImage)) {
                personImageView.setImageBitmap(stringToBitMap(personImage));
            } else {
                // The holder is passed as the OnPictureDownloadedCallback, so the downloaded
                // picture is delivered to this row's holder.
                getUserPicture(holder,person.getSamaAccountName());
            }
        }
    }

    private Bitmap stringToBitMap(String encodedString){

        try{
            // Malformed Base64 throws IllegalArgumentException and is caught below; bytes that are
            // not an image make decodeByteArray return null without throwing, and in both cases
            // the ImageView receives null.
            byte [] encodeByte=Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        }catch(Exception e){
            Log.e(DEBUG_TAG,e.toString());

            return null;
        }

    }

    private String getUserToken(){
        Preferences prefs = Preferences.getInstance();
        // Key user_token, with an empty-string default when nothing is stored.
        return prefs.getPreferenceString(activity,"user_token","");
    }

    /**
     * The request runs asynchronously through the shared queue, and its result goes to the callback.
     */
    private void getUserPicture(OnPictureDownloadedCallback callback, String accountName){

        ServerRequest serverRequest = ServerRequest.getInstance(activity);

        // The response handler keeps the callback and account name, and the request itself carries
        // the token and device id captured at construction.
        GetUserPictureRequest getUserPictureRequest = new GetUserPictureRequest(
                new GetUserPictureResponse(callback,accountName),
                token,
                deviceId,
                accountName
        );

        serverRequest.addToRequestQueue(getUserPictureRequest);
    }


}
