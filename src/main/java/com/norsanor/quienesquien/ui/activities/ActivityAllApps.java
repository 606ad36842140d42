/*
 * Shows a two-column grid of menu apps fetched from a server, and also asks the server for
 * chat-user info on start. onCreate binds the views, marks the recycler as fixed-size, then queues
 * two Volley requests on the shared ServerRequest queue, handing each response object this
 * activity. initAdapterWithData, setAdapterAndLayoutManager, saveMenuAppsOnPreferences,
 * failedDownloadingApps and showErrorScreen are public, so code outside the class can fill the
 * grid, cache the list or show the error view. menuAppArrayList holds the list the adapter was
 * built from, and that list is passed on when a click opens ActivityFileFolder.
 */
package com.norsanor.quienesquien.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.AllAppsAdapter;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.model.MenuAppWrapper;
import com.norsanor.quienesquien.utils.DeviceUtils;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.ServerRequest;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.request.GetMenuAppsRequest;
import com.norsanor.quienesquien.webservice.response.GetMenuAppsResponse;
import com.norsanor.quienesquien.webservice.response.ResponseChatUserInfo;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ActivityAllApps extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    private AllAppsAdapter allAppsAdapter;

    private LinearLayout errorScreen;

    /**
     * Starts as an empty list in initViews, so getMenuApps does not return null before
     * initAdapterWithData replaces it with whatever list it is given.
     */
    private ArrayList<MenuApp> menuAppArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_apps);
        // initViews must run first, because optimizeRecycler and setAdapterAndLayoutManager
        // dereference recyclerView, which is null until it is looked up.
        initViews();
        optimizeRecycler();
        // Both requests are only queued here and their results arrive later, so the grid stays
        // empty until something builds and attaches an adapter.
        getMenuAppArrayList();
        getChatUserInfoFromServer();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvApps);
        errorScreen = (LinearLayout) findViewById(R.id.menu_apps_error_screen);
        menuAppArrayList = new ArrayList<>();
    }

    private void getMenuAppArrayList() {
        getMenuAppArrayListFromServer();
    }

    /**
     * Falls back to the list last saved in preferences. When nothing is saved,
     * getMenuAppsFromPreferences returns null, and that null becomes both the adapter data and
     * menuAppArrayList.
     */
    public void failedDownloadingApps() {
        ArrayList<MenuApp> menuApps = getMenuAppsFromPreferences();
        initAdapterWithData(menuApps);
        setAdapterAndLayoutManager();
    }

    /**
     * Builds a fresh adapter but does not attach it; setAdapterAndLayoutManager must be called
     * afterwards to show it.
     */
    public void initAdapterWithData(ArrayList<MenuApp> menuApps) {
        menuAppArrayList = menuApps;
        allAppsAdapter = new AllAppsAdapter(menuApps, this);
    }

    public void setAdapterAndLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(allAppsAdapter);
    }

    /**
     * Saves under the key menu_apps the wrapper that getMenuAppsFromPreferences later reads back
     * through getMenuAppsWrapper, and returns the result of setPreference.
     */
    public boolean saveMenuAppsOnPreferences(MenuAppWrapper menuAppWrapper) {
        Preferences preferences = Preferences.getInstance();
        return preferences.setPreference(this,"menu_apps",menuAppWrapper);
    }

    private void optimizeRecycler() {
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of the whole view.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onClick(View v) {
        openMyBox();
    }

    private void openMyBox() {
        Intent intent = new Intent(ActivityAllApps.this,ActivityFileFolder.class);
        intent.putExtra("menu_apps_id",4);
        // Parcels.wrap turns the current list into a Parcelable so it can travel as an intent
        // extra.
        intent.putExtra("menu_apps", Parcels.wrap(getMenuApps()));
        startActivity(intent);
    }

    public ArrayList<MenuApp> getMenuApps() {
        return menuAppArrayList;
    }

    public void showErrorScreen() {
        errorScreen.setVisibility(View.VISIBLE);
    }

    private ArrayList<MenuApp> getMenuAppsFromPreferences() {
        Preferences preferences = Preferences.getInstance();
        MenuAppWrapper menuAppWrapper = preferences.getMenuAppsWrapper(this);
        if (menuAppWrapper != null) {
            return menuAppWrapper.getApps();
        } else {
            return null;
        }
    }

    private void getMenuAppArrayListFromServer() {
        Preferences preferences = Preferences.getInstance();

        ServerRequest serverRequest = ServerRequest.getInstance(this);

        // An empty string is sent when no token has been stored.
        String token = preferences.getPreferenceString(this, "user_token", "");
        String deviceId = DeviceUtils.getId(this);
        GetMenuAppsRequest request = new GetMenuAppsRequest(new GetMenuAppsResponse(this), token, deviceId);
        serverRequest.addToRequestQueue(request);
    }

    private void getChatUserInfoFromServer() {
        String username = Preferences.getInstance().getPreferenceString(this, "user_name", "");
        username = getUsernameClearPrefix(username);
        ServerRequest serverRequest = ServerRequest.getInstance(this);
        ResponseChatUserInfo responseChatUserInfo = new ResponseChatUserInfo(this);
        // Volley sends a GET because the JSON body is null, and the same response object handles
        // both success and error.
        JsonObjectRequest chatUserRequest = new JsonObjectRequest(Url.getChatUser(username),null,
                responseChatUserInfo,responseChatUserInfo);
        serverRequest.addToRequestQueue(chatUserRequest);
    }

    private String getUsernameClearPrefix(String usernameWithPrefix) {
        // The Java literal ends in a single backslash. replace removes every occurrence, not only
        // a leading one, so that prefix followed by user1 becomes user1, and a name without it is
        // returned unchanged.
        String prefix = "acmecorp\\";
        return usernameWithPrefix.replace(prefix, "");
    }
}
