/*
 * Shows every menu app as a grid cell with a translated title and a network-loaded icon. The
 * constructor takes the app list and the activity, and fetches the shared image loader from
 * ServerRequest. onCreateViewHolder inflates a cell and caches its views in the nested ViewHolder;
 * onBindViewHolder fills them, sets margins by whether the position is odd or even, and attaches a
 * click listener for that app.
 */
package com.norsanor.quienesquien.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.listeners.onclicklistener.MenuAppOnClickListener;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.ui.activities.ActivityAllApps;
import com.norsanor.quienesquien.ui.widget.SquareRelativeLayout;
import com.norsanor.quienesquien.utils.StringUtils;
import com.norsanor.quienesquien.webservice.ServerRequest;

import java.util.ArrayList;

public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.ViewHolder> {

    private ArrayList<MenuApp> menuAppsList;
    private ActivityAllApps activityAllApps;
    private ImageLoader imageLoader;

    public AllAppsAdapter(ArrayList<MenuApp> list, ActivityAllApps activity){

        menuAppsList = list;
        activityAllApps = activity;
        // The loader comes from the ServerRequest instance, so icons share its request queue and
        // cache with the rest of the app.
        imageLoader = ServerRequest.getInstance(activityAllApps).getImageLoader();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MenuApp menuApp = menuAppsList.get(position);

        LinearLayout content = holder.content;
        SquareRelativeLayout container = holder.squareRelativeLayout;
        TextView title = holder.titleTxt;
        NetworkImageView networkImageView = holder.imageView;

        if (menuApp != null) {

            // The raw name goes through translation and the icon value is turned into a larger
            // image URL before display.
            String titleString = StringUtils.getTranslatedString(menuApp.getName());
            String imgLink = StringUtils.getBigImageUrl(menuApp.getIcon());

            title.setText(titleString);
            // The default resource is shown until the URL loads, and stays if the load fails.
            networkImageView.setDefaultImageResId(menuApp.getDefaultResource());
            networkImageView.setImageUrl(imgLink, imageLoader);
        }

        // Odd positions get margins left 10, top 20, right 20 and even positions left 20, top 20,
        // right 10, in pixels; when positions 0 and 1 sit side by side they are 10 + 10 px apart
        // with 20 px at the outer edges.
        if (position % 2 != 0){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(10, 20, 20, 0);
            container.setLayoutParams(layoutParams);
        }else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(20, 20, 10, 0);
            container.setLayoutParams(layoutParams);
        }

        // set listener
        content.setOnClickListener(new MenuAppOnClickListener(activityAllApps, menuApp));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.all_apps_grid_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return menuAppsList.size();
    }

    /**
     * Looks up the cell's views once per inflated cell so rebinding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout content;
        private TextView titleTxt;
        private NetworkImageView imageView;
        private SquareRelativeLayout squareRelativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            initViews(itemView);
        }

        private void initViews(View view){

            content = (LinearLayout) view.findViewById(R.id.all_apps_grid_cell_content);
            titleTxt = (TextView) view.findViewById(R.id.all_apps_grid_cell_txt);
            imageView = (NetworkImageView) view.findViewById(R.id.all_apps_grid_cell_icon);
            squareRelativeLayout = (SquareRelativeLayout) view.findViewById(R.id.apps_container);
        }
    }
}
