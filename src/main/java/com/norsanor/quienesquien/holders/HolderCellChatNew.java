/*
 * View holder for a new-chat row. It caches the container, the circular image and the name, sector
 * and time text views at construction and returns them through getters for binding.
 */
package com.norsanor.quienesquien.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.widget.CircleImageView;

public class HolderCellChatNew extends RecyclerView.ViewHolder {

    private LinearLayout rowContainer;
    private CircleImageView image;
    private TextView name;
    private TextView sector;
    private TextView time;

    public HolderCellChatNew(View rowView) {
        super(rowView);
        rowContainer = (LinearLayout) rowView.findViewById(R.id.cell_chat_new_container);
        // The image is found by cell_folder_icon rather than a cell_chat_new id, so the row layout
        // must contain a CircleImageView with that id or the cast throws ClassCastException.
        image = (CircleImageView) rowView.findViewById(R.id.cell_folder_icon);
        name = (TextView) rowView.findViewById(R.id.cell_chat_new_name);
        sector = (TextView) rowView.findViewById(R.id.cell_chat_new_sector);
        time = (TextView) rowView.findViewById(R.id.cell_chat_new_time);
    }

    public LinearLayout getRowContainer() {
        return rowContainer;
    }

    public CircleImageView getImage() {
        return image;
    }

    public TextView getName() {
        return name;
    }

    public TextView getSector() {
        return sector;
    }

    public TextView getTime() {
        return time;
    }
}
