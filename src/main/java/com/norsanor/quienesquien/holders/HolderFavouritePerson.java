/*
 * View holder for a favourite-person row that also acts as the callback for a picture download.
 * Binding code reads and writes the public row views directly, and a downloaded bitmap is drawn
 * into the circular image when it arrives. A null bitmap or a failed download leaves whatever
 * image the row already shows.
 */
package com.norsanor.quienesquien.holders;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.widget.CircleImageView;
import com.norsanor.quienesquien.webservice.request.callback.OnPictureDownloadedCallback;

public class HolderFavouritePerson extends RecyclerView.ViewHolder
        implements OnPictureDownloadedCallback {

    private static HolderFavouritePerson instance = null;

    public LinearLayout rowContainer;
    public CircleImageView image;
    public TextView name;
    public ImageView star;

    //--------------------------------------------------------------------------------------
    //
    //      Constructor
    //
    //--------------------------------------------------------------------------------------
    private HolderFavouritePerson(View rowView) {
        super(rowView);
        rowContainer = (LinearLayout) rowView.findViewById(R.id.favourite_row_container);
        image = (CircleImageView) rowView.findViewById(R.id.favourite_row_image);
        name = (TextView) rowView.findViewById(R.id.favourite_row_name);
        star = (ImageView) rowView.findViewById(R.id.favourite_row_star);

    }

    /**
     * instance is private, starts null and is never assigned in this class. Every call therefore
     * builds a new holder for the given row, so each row keeps its own views and callbacks.
     */
    public static HolderFavouritePerson getInstance(View rowView) {
        if (instance == null) {
            return new HolderFavouritePerson(rowView);
        } else {
            return instance;
        }
    }

    //--------------------------------------------------------------------------------------
    //
    //      OnPictureDownloadedCallback implementation
    //
    //--------------------------------------------------------------------------------------
    @Override
    public void onPictureDownloaded(Bitmap bitmap) {
        // A null bitmap is ignored, so a placeholder or earlier picture stays on the row.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
    }

    /**
     * Failure does nothing, so the row keeps its current image.
     */
    @Override
    public void onPictureDownloadFailed() {
    }
}
