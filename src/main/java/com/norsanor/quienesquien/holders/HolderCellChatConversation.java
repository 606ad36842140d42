/*
 * Caches the image, message text, sender name and time views of a chat message row once per
 * holder. The getters return them so an adapter can bind each message without repeated lookups.
 */
package com.norsanor.quienesquien.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.widget.CircleImageView;

// holder for cell_chat_person cell
public class HolderCellChatConversation extends RecyclerView.ViewHolder {
    private CircleImageView image;
    private TextView text;
    private TextView time;
    private TextView name;

    public HolderCellChatConversation(View rowView) {
        super(rowView);
        image = (CircleImageView) rowView.findViewById(R.id.cell_chat_person_image);
        text = (TextView) rowView.findViewById(R.id.cell_chat_person_text);
        name = (TextView) rowView.findViewById(R.id.cell_chat_person_name);
        // The time field is bound to the cell_chat_person_hour id, so the field name and the
        // layout id differ.
        time = (TextView) rowView.findViewById(R.id.cell_chat_person_hour);
    }

    public CircleImageView getImage() {
        return image;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getText() {
        return text;
    }

    public TextView getName() {
        return name;
    }
}
