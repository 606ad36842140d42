/*
 * View holder for a search-result row that also acts as the callback for a person's picture
 * download. Binding code sets the public name, company, star and image views directly. When the
 * download finishes, a non-null bitmap replaces the circular image, while a null bitmap or a
 * failure leaves the row unchanged.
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

public class HolderSearchPerson extends RecyclerView.ViewHolder
                                implements OnPictureDownloadedCallback {

    private static HolderSearchPerson instance = null;

    public LinearLayout rowContainer;
    public CircleImageView image;
    public TextView name;
    public TextView company;
    public ImageView star;

    //--------------------------------------------------------------------------------------
    //
    //      Constructor
    //
    //--------------------------------------------------------------------------------------
    private HolderSearchPerson(View rowView) {
        super(rowView);
        rowContainer = (LinearLayout) rowView.findViewById(R.id.search_row_container);
        image = (CircleImageView) rowView.findViewById(R.id.search_row_image);
        name = (TextView) rowView.findViewById(R.id.search_row_name);
        star = (ImageView) rowView.findViewById(R.id.search_row_star);
        company = (TextView) rowView.findViewById(R.id.search_row_company);
    }

    /**
     * instance is private, starts null and nothing in this class assigns it. So every call builds
     * a new holder for the given rowView, and no two rows share a holder.
     */
    public static HolderSearchPerson getInstance(View rowView) {
        if (instance == null) {
            return new HolderSearchPerson(rowView);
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
        // A null bitmap returns early, so the row keeps its placeholder or its earlier picture.
        if (bitmap == null) {
            return;
        }

        image.setImageBitmap(bitmap);
    }

    /**
     * Failure is ignored, so the image view keeps whatever it showed before the download began.
     */
    @Override
    public void onPictureDownloadFailed() {
    }
}
