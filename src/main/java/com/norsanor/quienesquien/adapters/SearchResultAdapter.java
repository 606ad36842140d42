/*
 * Lists contact search results in a RecyclerView, with one search_row per Person, and supplies the
 * first letter of each name to the fast scroller's bubble. Each bind sets the name, company, row
 * click and avatar. It also sets the favourite star on every row except the logged-in user's own.
 * The avatar comes from a Base64 picture string when one is present; otherwise a picture request
 * is queued with the holder as the callback. The token, device id and user name are read once in
 * the constructor.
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
import com.norsanor.quienesquien.holders.HolderSearchPerson;
import com.norsanor.quienesquien.listeners.onclicklistener.ContactRowOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.ContactStarOnClickListener;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.ui.widget.CircleImageView;
import com.norsanor.quienesquien.utils.DeviceUtils;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.ServerRequest;
import com.norsanor.quienesquien.webservice.request.GetUserPictureRequest;
import com.norsanor.quienesquien.webservice.request.callback.OnPictureDownloadedCallback;
import com.norsanor.quienesquien.webservice.response.GetUserPictureResponse;
import com.viethoa.RecyclerViewFastScroller;

import java.util.List;

/**
 * Adapter for the list of contact search results
 */
public class SearchResultAdapter extends RecyclerView.Adapter<HolderSearchPerson> implements RecyclerViewFastScroller.BubbleTextGetter{

    private static final String DEBUG_TAG = "SearchResultAdapter";
    private List<Person> contactList;

    /** Context related variables */
    private Activity activity;
    private String token;
    private String deviceId;

    /**
     * Account name of the logged-in user, compared without regard to case against each row's
     * account name to hide the star on the user's own row.
     */
    private String userName;

    /**
     * Constructor
     */
    public SearchResultAdapter(Activity activity){

        this.activity = activity;

        // Get Token
        token = getUserToken();

        // Get Device ID
        deviceId = DeviceUtils.getId(this.activity);

        // Read after the activity is set, because getUserName reads preferences through it.
        userName = getUserName();
    }

    @Override
    public HolderSearchPerson onCreateViewHolder(ViewGroup parent, int viewType) {

        // Get the item row view
        View contactView = getView(parent);

        // Create the holder item
        return getContactPersonHolder(contactView);
    }

    @Override
    public void onBindViewHolder(HolderSearchPerson holder, int position) {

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


    @Override
    public String getTextToShowInBubble(int position) {
        // Out-of-range positions and null or empty names return null; for example, position 0 with
        // the name Ana returns A.
        if (position >= 0 && position < contactList.size()) {
            String name = contactList.get(position).getName();
            if (name != null && name.length() >= 1) {
                // substring(0, 1) takes the first UTF-16 char of the name.
                return contactList.get(position).getName().substring(0, 1);
            }
        }
        return null;
    }

    public void updateContactList(List<Person> contactList){
        this.contactList = contactList;
        // The list is swapped whole, so every visible row is rebound.
        notifyDataSetChanged();
    }

    private View getView(ViewGroup parent){
        return LayoutInflater
                .from(activity)
                .inflate(R.layout.search_row, parent, false);
    }

    private HolderSearchPerson getContactPersonHolder(View contactView){
        return HolderSearchPerson.getInstance(contactView);
    }

    private Person getPerson(int position){
        // Returns null for a null or empty list, and setHolderViews then skips the bind.
        if (getItemCount() > 0){
            return contactList.get(position);
        }
        return null;
    }

    private void setHolderViews(HolderSearchPerson holder, Person contactPerson){
        if (holder != null && contactPerson != null){
            // Set person name
            setName(holder,contactPerson);

            // Set person company
            setCompany(holder,contactPerson);

            // Set person related onclick methods
            setOnclick(holder,contactPerson);

            // Read here to compare with the logged-in user below; setImage reads the same account
            // name again for its request.
            String userNameCurrent = contactPerson.getSamaAccountName();

            // Set person image
            setImage(holder,contactPerson);

            // The logged user cannot mark himself as favourite
            if (userName.equalsIgnoreCase(userNameCurrent)){
                holder.star.setVisibility(View.INVISIBLE);
            }else {
                // equalsIgnoreCase returns false for a null argument, so a row with no account
                // name takes this branch and shows the star.
                holder.star.setVisibility(View.VISIBLE);

                // Set star related onclick
                setOnclickStar(holder, contactPerson);

                // Set star icon for favorites
                setStar(holder, contactPerson);
            }

        }
    }

    private void setName(HolderSearchPerson holder, Person person){
        holder.name.setText(person.getName() + " " + person.getSurname());
    }

    private void setCompany(HolderSearchPerson holder, Person person){
        // Company text is set on every bind, so a recycled row never keeps the previous company.
        holder.company.setText(person.getCompany());
    }

    private void setOnclick(HolderSearchPerson holder,Person person){
        holder.rowContainer.setOnClickListener(
                new ContactRowOnClickListener(activity,person)
        );
    }

    private void setOnclickStar(HolderSearchPerson holder,Person person){
        // The listener receives the activity, together with the star view it can update on click.
        holder.star.setOnClickListener(
                new ContactStarOnClickListener(activity,person,holder.star)
        );
    }

    private void setStar(HolderSearchPerson holder,Person person){

        ImageView personStar = holder.star;
        if (person.isFavourite()) {
            personStar.setImageResource(R.drawable.ic_star_full);
        }else{
            personStar.setImageResource(R.drawable.ic_star);
        }
    }

    private void setImage(HolderSearchPerson holder, Person person){

        CircleImageView personImageView = holder.image;

        String pictureName = person.getPictureName();

        // The default avatar is set first so that a recycled row does not keep the previous
        // person's picture while the new one is missing or downloading.
        personImageView.setImageResource(R.drawable.ic_avatar_red);

        if (!TextUtils.isEmpty(pictureName)) {

            String personImage = person.getPicture();

            if (!TextUtils.isEmpty(personImage)) {
                personImageView.setImageBitmap(getBitMapFromString(personImage));
            } else {
                // The holder is passed as the OnPictureDownloadedCallback, so the fetched picture
                // is delivered to this row's holder.
                getUserPicture(holder,person.getSamaAccountName());
            }
        }
    }

    private Bitmap getBitMapFromString(String encodedString){

       try{
            // Malformed Base64 throws IllegalArgumentException and is caught below; bytes that are
            // not an image make decodeByteArray return null, and in both cases the ImageView
            // receives null.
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

    private String getUserName(){
        Preferences prefs = Preferences.getInstance();
        // Key user_name, with an empty-string default when nothing is stored.
        return prefs.getPreferenceString(activity, "user_name", "");
    }



}
