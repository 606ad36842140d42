/*
 * View holder for an active-chat row. The constructor looks up the container, the circular image
 * and four text views once, and the getters return those cached views so binding code never
 * searches the row again. The lookups run only at construction, so any later layout change has to
 * keep these ids and view types in step with the casts.
 */
package com.norsanor.quienesquien.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.widget.CircleImageView;

public class HolderCellChatActives extends RecyclerView.ViewHolder {

    private LinearLayout rowContainer;
    private CircleImageView image;
    private TextView name;
    private TextView sector;
    private TextView sectorName;
    private TextView time;

    /**
     * rowView must be inflated from the layout that owns the cell_chat_actives ids. findViewById
     * gives null for an absent id, which leaves that field null, while a view of another type
     * makes the cast throw ClassCastException.
     */
    public HolderCellChatActives(View rowView) {
        super(rowView);
        rowContainer = (LinearLayout) rowView.findViewById(R.id.cell_chat_actives_container);
        image = (CircleImageView) rowView.findViewById(R.id.cell_chat_actives_image);
        name = (TextView) rowView.findViewById(R.id.cell_chat_actives_name);
        sector = (TextView) rowView.findViewById(R.id.cell_chat_actives_sector);
        sectorName = (TextView) rowView.findViewById(R.id.cell_chat_actives_sector_name);
        time = (TextView) rowView.findViewById(R.id.cell_chat_actives_time);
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

    public TextView getSectorName() {
        return sectorName;
    }

    public TextView getTime() {
        return time;
    }
}
