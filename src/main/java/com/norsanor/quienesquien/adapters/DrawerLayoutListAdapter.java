/*
 * Fills the navigation drawer list with menu apps, each row showing a translated title and a
 * network-loaded icon. getView reuses a recycled row when one is given, finding its views through
 * the ViewHolder kept in the row's tag, and inflates a new row otherwise. Each bound row gets its
 * text view id set to the app id and a click listener tied to that app.
 */
package com.norsanor.quienesquien.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.listeners.onclicklistener.DrawerLayoutItemOnClickListener;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.utils.StringUtils;
import com.norsanor.quienesquien.webservice.ServerRequest;

import java.util.ArrayList;

public class DrawerLayoutListAdapter extends ArrayAdapter<MenuApp> {

    private Activity activity;
    private ImageLoader imageLoader;

    public DrawerLayoutListAdapter(Activity activity, ArrayList<MenuApp> list) {
        super(activity, R.layout.drawer_layout_list_item, list);

        this.activity = activity;
        // Icons share the image loader held by the ServerRequest instance.
        imageLoader = ServerRequest.getInstance(activity).getImageLoader();
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        MenuApp menuApp = getItem(position);
        ViewHolder viewHolder;

        // Only newly inflated rows look up their views; recycled rows read the holder back from
        // their tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.drawer_layout_list_item, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.drawer_layout_list_item);
            viewHolder.networkImageView = (NetworkImageView) convertView.findViewById(R.id.drawer_layout_img);
            viewHolder.content = (LinearLayout) convertView.findViewById(R.id.drawer_layout_list_item_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (menuApp != null){

            String title = StringUtils.getTranslatedString(menuApp.getName());
            int id = menuApp.getId();
            String imgLink = StringUtils.getBigImageUrl(menuApp.getIcon());

            viewHolder.textView.setText(title);
            // The text view's id is replaced by the app id, so the row's original layout id no
            // longer finds it; the holder's reference is what keeps working.
            viewHolder.textView.setId(id);
            viewHolder.networkImageView.setDefaultImageResId(menuApp.getDefaultDrawerResource());

            viewHolder.networkImageView.setImageUrl(imgLink, imageLoader);
            // The click listener is set on the text view only, and each bind replaces the previous
            // one.
            viewHolder.textView.setOnClickListener(new DrawerLayoutItemOnClickListener(activity, menuApp));
        }

        return convertView;
    }

    private static class ViewHolder{

        LinearLayout content;
        TextView textView;
        NetworkImageView networkImageView;
    }
}
