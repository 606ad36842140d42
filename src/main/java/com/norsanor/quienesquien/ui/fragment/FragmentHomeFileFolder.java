/*
 * Shows the file and folder elements of one folder in a RecyclerView, fed by LiveData from a
 * fragment-scoped view model and handed to the adapter with submitList. onCreateView binds the
 * views and reads the navigation arguments, onActivityCreated builds the adapter and starts the
 * first query, and onResume applies the saved layout mode and registers with EventBus for
 * download-progress and index-update events. Swipe-to-refresh enqueues a worker job, and the
 * spinner stops when an index update arrives. Selection taps collect elements in a static map that
 * every instance of this class shares; the host reads it and clears it.
 */
package com.norsanor.quienesquien.ui.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.FileFolderAdapter;
import com.norsanor.quienesquien.database.FileFolderElementViewModel;
import com.norsanor.quienesquien.events.DownloadProgress;
import com.norsanor.quienesquien.events.FileIndexUpdated;
import com.norsanor.quienesquien.holders.HolderFileFolderDocument;
import com.norsanor.quienesquien.listeners.OnChangeRecyclerModeListener;
import com.norsanor.quienesquien.listeners.OnFileFolderAdapterClickListener;
import com.norsanor.quienesquien.listeners.OnFileFolderClickListener;
import com.norsanor.quienesquien.listeners.OnItemSelectionAdapterClickListener;
import com.norsanor.quienesquien.listeners.OnSelectionModeListener;
import com.norsanor.quienesquien.model.FileFolderElement;
import com.norsanor.quienesquien.ui.activities.ActivityFileFolder;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.workers.FileUpdatesWorker;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentHomeFileFolder extends Fragment implements OnFileFolderAdapterClickListener, 
        OnChangeRecyclerModeListener, OnSelectionModeListener, OnItemSelectionAdapterClickListener {
    /**
     * Keyed by element identifier, so a later tap on the same element replaces the earlier entry.
     * Being static, entries outlive this fragment instance until clearUpdatingNeedingElements is
     * called.
     */
    private static final HashMap<Integer, FileFolderElement> updateNeedingItems = new HashMap<>();

    // Properties
    private FileFolderElementViewModel fileFolderElementViewModel;
    /**
     * Kept so that freeLiveData can detach the previous query before a new one starts; without
     * that, old and new queries would both keep submitting lists to the adapter.
     */
    private LiveData<List<FileFolderElement>> liveData;
    private RecyclerView.LayoutManager recyclerLayoutManager;
    private FileFolderAdapter documentAdapter;

    // UI
    private RecyclerView rvDocuments;
    private TextView txtLocalStorage, txtRecents, txtEmpty;
    private SwipeRefreshLayout swipeToRefreshLayout;
    private LinearLayout llButtons;

    // Navigation
    private String folderName;
    /**
     * Read from the "parent_folder" argument. Both the folder query and every refresh job use it.
     */
    private int folderId;
    /**
     * Only depth 1 shows the Recents / Local storage buttons.
     */
    private int depth;

    // 0 - Recents | 1 - SavedLocal
    private int displayMode = 0;

    // Listeners
    private OnFileFolderClickListener onFileFolderClickListener;
    private OnSelectionModeListener onSelectionModeListener;

    // Activities
    private ActivityFileFolder activity;

    /**
     * Layout mode read from preferences on each resume: 0 means a grid, anything else a single
     * column.
     */
    private int navigationMode;

    /**
     * The bundle should carry the keys that readInfo reads: FOLDER_NAME, depth, parent_folder,
     * FOLDER and FOLDER_NAVIGATION.
     */
    public static FragmentHomeFileFolder newInstance(Bundle extras) {
        FragmentHomeFileFolder activityFileFolderFragment = new FragmentHomeFileFolder();
        activityFileFolderFragment.setArguments(extras);
        return activityFileFolderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filefolder, container, false);

        rvDocuments = view.findViewById(R.id.documents_recycler);
        llButtons = view.findViewById(R.id.llButtons);
        txtRecents = view.findViewById(R.id.txtRecents);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        txtLocalStorage = view.findViewById(R.id.txtLocalStorage);
        swipeToRefreshLayout = view.findViewById(R.id.swipeToRefreshLayout);
        // The spinner starts on and stays on until a FileIndexUpdated event arrives or a
        // local-storage or hint query delivers data. The folder-mode observer does not clear it.
        swipeToRefreshLayout.setRefreshing(true);
        swipeToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes the folder this fragment shows; the spinner is cleared later by the
                // FileIndexUpdated handler.
                FileUpdatesWorker.enqueueOneShotUpdatesJob(folderId);
            }
        });

        txtRecents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateDisplayMode(0);
            }
        });
        txtLocalStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateDisplayMode(1);
            }
        });
        // Init view model
        fileFolderElementViewModel = ViewModelProviders.of(this).get(FileFolderElementViewModel.class);
        // Runs after the views are bound because it changes llButtons and the mode text colours.
        // It also casts the host to ActivityFileFolder.
        readInfo();
        return view;
    }

    /**
     * Does nothing when the mode is already current. For example, tapping Recents while
     * displayMode is 0 changes nothing, while tapping Local storage sets 1, recolours the buttons
     * and replaces the query with the local-storage one.
     */
    private void evaluateDisplayMode(int mode) {
        if (displayMode != mode) {
            displayMode = mode;
            displayModeVisibility();
            queryData();
        }
    }


    /* SUBSCRIBE EVENT BUS ---------------------------------------------------------------------------------------------------------------------------------------------------*/
    @Subscribe
    public void getMessage(final DownloadProgress downloadProgress) {
        // Events can arrive after the fragment has lost its host; with no activity there is no UI
        // thread to post to.
        if (getActivity() == null) return;
        final ActivityFileFolder activityFileFolder = (ActivityFileFolder) getActivity();

        // EventBus delivers on the posting thread by default, so the host, adapter and holder work
        // is moved to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activityFileFolder.hideProgress();
                // Looks up the holder the adapter has registered under this element's identifier.
                // If none is registered, only the progress indicator is hidden.
                HolderFileFolderDocument holderFileFolderDocument = documentAdapter.animatingHolders.get(downloadProgress.getFileFolderElement().getIdentificador());
                if (holderFileFolderDocument == null) return;
                documentAdapter.animateDownload(downloadProgress.getFileFolderElement(), holderFileFolderDocument);
            }
        });
    }

    @Subscribe
    public void getMessage(final FileIndexUpdated fileIndexUpdated) {
        // Logs the number of conflicting items, or 0 when the list is null.
        Log.e("CCT", "[FileIndexUpdated] " + (fileIndexUpdated.conflictiveItems != null ? fileIndexUpdated.conflictiveItems.size() : 0));
        if (getActivity() == null) return;
        // The refresh spinner is the only state this handler always touches, so it bails out if
        // the views are not bound.
        if (swipeToRefreshLayout == null) return;
        swipeToRefreshLayout.setRefreshing(false);
        if (fileIndexUpdated == null || fileIndexUpdated.conflictiveItems == null || fileIndexUpdated.conflictiveItems.isEmpty())
            return;
        // Builds one line per conflicting element in the form "path names | title" for the alert
        // message.
        StringBuilder conflict = new StringBuilder();
        for (FileFolderElement fe : fileIndexUpdated.conflictiveItems) {
            conflict.append(fe.getRutaNombres() + " | " + fe.getTitulo());
            conflict.append("\n");
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Alerta");
        alertDialog.setMessage(conflict.toString());
        alertDialog.show();
    }

    @Override
    public void onResume() {
        // The layout mode is applied again on each resume, so a change saved while this fragment
        // was away takes effect here.
        super.onResume();
        initSelectionMode();
        if (getActivity() instanceof ActivityFileFolder) {
            ((ActivityFileFolder) getActivity()).setToolbarTitle(folderName);
        }
        // Paired with unregister in onPause, so events reach this fragment only while it is
        // resumed.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    /* INIT UI ---------------------------------------------------------------------------------------------------------------------------------------------------*/
    private void initSelectionMode() {
        // Defaults to 0, the two-column grid, when no preference is stored.
        navigationMode = Preferences.getInstance().getPreferenceInt(getActivity(), "NAVIGATION_MODE", 0);
        changeRecyclerViewLayoutManager(navigationMode);
    }

    private void readInfo() {
        // Without arguments nothing is set up: no navigation, no refresh job, and the buttons keep
        // their layout visibility.
        if (getArguments() != null) {
            folderName = getArguments().getString("FOLDER_NAME", "");
            depth = getArguments().getInt("depth", 0);
            folderId = getArguments().getInt("parent_folder", 0);
            FileFolderElement folder = (FileFolderElement) getArguments().getSerializable("FOLDER");
            String lstRutaNombresJson = getArguments().getString("FOLDER_NAVIGATION", null);
            List<FileFolderElement> lstRutaNombres = new ArrayList<>();
            Type token = new TypeToken<List<FileFolderElement>>() {
            }.getType();
            // The navigation path arrives as JSON. The TypeToken lets Gson build a list of
            // FileFolderElement rather than generic maps. When the key is absent, the list stays
            // empty.
            if (lstRutaNombresJson != null)
                lstRutaNombres = new Gson().fromJson(lstRutaNombresJson, token);
            ((ActivityFileFolder) getActivity()).populateNavigation(lstRutaNombres, folder);
            // Requests fresh data for this folder as soon as it opens, matching the spinner
            // switched on in onCreateView.
            FileUpdatesWorker.enqueueOneShotUpdatesJob(folderId);
            if (depth == 1) {
                llButtons.setVisibility(View.VISIBLE);
                displayModeVisibility();
            } else {
                llButtons.setVisibility(View.GONE);
            }
        }
    }

    private void displayModeVisibility() {
        // The active mode's label gets the accent colour and the other label gets the primary
        // colour.
        if (displayMode == 1) {
            txtLocalStorage.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            txtRecents.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        } else {
            txtRecents.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            txtLocalStorage.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so rvDocuments exists. The adapter must be built before
        // queryData because every observer calls documentAdapter.submitList.
        super.onActivityCreated(savedInstanceState);
        ((ActivityFileFolder) getActivity()).setRecyclerModeListener(this);
        ((ActivityFileFolder) getActivity()).setSelectionModeListener(this);
        setAdapter();
        queryData();
    }

    /**
     * Search query: it replaces the current observer but leaves displayMode unchanged, so a later
     * queryData() or mode switch replaces the search results.
     */
    public void queryData(String hint) {
        freeLiveData();
        liveData = fileFolderElementViewModel.getFileFolderElementsByHint(hint);
        liveData.observe(this, new Observer<List<FileFolderElement>>() {
            @Override
            public void onChanged(@Nullable List<FileFolderElement> fileFolderElements) {
                swipeToRefreshLayout.setRefreshing(false);
                documentAdapter.submitList(fileFolderElements);
            }
        });
    }

    /**
     * Picks the data source from displayMode: 1 observes locally stored elements, and any other
     * value observes the children of folderId.
     */
    public void queryData() {
        // Free previous livedata
        freeLiveData();
        if (displayMode == 1) {
            liveData = fileFolderElementViewModel.getLocalStorageElements();
            liveData.observe(this, new Observer<List<FileFolderElement>>() {
                @Override
                public void onChanged(@Nullable List<FileFolderElement> fileFolderElements) {
                    swipeToRefreshLayout.setRefreshing(false);
                    documentAdapter.submitList(fileFolderElements);
                }
            });
        } else {
            liveData = fileFolderElementViewModel.getFileFolderElements(folderId);
            liveData.observe(this, new Observer<List<FileFolderElement>>() {
                @Override
                public void onChanged(@Nullable List<FileFolderElement> fileFolderElements) {
                    // Only folder mode toggles the empty-state text; local-storage mode leaves it
                    // as it was.
                    if(fileFolderElements.size() <= 0){
                        txtEmpty.setVisibility(View.VISIBLE);
                    }else{
                        txtEmpty.setVisibility(View.GONE);
                    }
                    documentAdapter.submitList(fileFolderElements);
                }
            });
        }
    }

    private void freeLiveData() {
        // Free previous livedata
        if (liveData == null) return;
        // Removes only the observers registered with this fragment as owner.
        liveData.removeObservers(this);
    }

    /**
     * Copies the results into plain objects so the returned list stays usable after the Realm
     * instance is closed. The instance is refreshed first so that the copy reflects the latest
     * committed data.
     */
    public List<FileFolderElement> getModelList(RealmResults<FileFolderElement> realmResults) {
        List<FileFolderElement> modelList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();
        try {
            modelList.addAll(realm.copyFromRealm(realmResults));
        } finally {
            if (realm != null) {
                realm.close();
            }

        }
        return modelList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Caches the host on the assumption that it is an ActivityFileFolder; the cast throws for
        // any other host.
        activity = (ActivityFileFolder) getActivity();
    }

    private void setAdapter() {
        // This fragment serves as the adapter's listener for both document clicks and selection
        // clicks.
        documentAdapter = new FileFolderAdapter(getActivity(), FragmentHomeFileFolder.this, FragmentHomeFileFolder.this);
        // Starts as a two-column grid. onResume then applies the saved navigation
        // mode.
        recyclerLayoutManager = new GridLayoutManager(getActivity(), 2);
        documentAdapter.setCurrentViewType(FileFolderAdapter.GRID_TYPE);
        rvDocuments.setLayoutManager(recyclerLayoutManager);
        rvDocuments.setAdapter(documentAdapter);

    }

    private void changeRecyclerViewLayoutManager(int navigationMode) {
        // Layout changes can be requested before onActivityCreated has built the adapter; in that
        // case the request is dropped, and onResume applies the saved mode later.
        if (rvDocuments == null || documentAdapter == null) return;
        // Mode 0 gives a two-column grid; any other value gives one column.
        if (navigationMode == 0) {
            recyclerLayoutManager = new GridLayoutManager(getActivity(), 2);
            rvDocuments.setLayoutManager(recyclerLayoutManager);
            documentAdapter.setCurrentViewType(FileFolderAdapter.GRID_TYPE);
        } else {
            // A one-column GridLayoutManager rather than a LinearLayoutManager; the adapter's
            // LINEAR_TYPE supplies the row layout.
            recyclerLayoutManager = new GridLayoutManager(getActivity(), 1);
            rvDocuments.setLayoutManager(recyclerLayoutManager);
            documentAdapter.setCurrentViewType(FileFolderAdapter.LINEAR_TYPE);
        }
    }

    /* ADAPTER CLICK LISTENER ---------------------------------------------------------------------------------------------------------------------------------------------------*/
    @Override
    public void onDocumentShareClicked(FileFolderElement fileFolderElement) {
        // Forwarded to the host activity, which onAttach requires to implement
        // OnFileFolderClickListener.
        if (fileFolderElement != null)
            onFileFolderClickListener.onDocumentShare(fileFolderElement);
    }

    @Override
    public void onDocumentDownloadClicked(FileFolderElement fileFolderElement) {
        // Download taps only log; download progress reaches this fragment through the
        // DownloadProgress event instead.
        Log.d("XX", "onDocumentDownloadClicked: ");
    }

    @Override
    public void onDocumentClicked(FileFolderElement fileFolderElement) {
        if (fileFolderElement == null) return;
        // While selecting, taps are handled by the selection callbacks and do not open the
        // document.
        if (!documentAdapter.isSelectionMode()) {
            onFileFolderClickListener.onDocumentClicked(fileFolderElement);
        }
    }

    @Override
    public void onDocumentCheckedClicked(FileFolderElement fileFolderElement, int position) {
    }


    /* EVENTS: RECYCLER VIEW MODE CHANGE ---------------------------------------------------------------------------------------------------------------------------------------------------*/
    @Override
    public void onRecyclerMenuChange(int menuSelection) {
        changeRecyclerViewLayoutManager(menuSelection);
    }

    @Override
    public void onSelectionModeChange(int selectionMode) {
        // 1 turns selection on; any other value turns it off.
        if (selectionMode == 1) {
            documentAdapter.selectionMode(true);
        } else {
            documentAdapter.selectionMode(false);
        }
    }

    @Override
    public void onItemSelectionClicked(FileFolderElement fileFolderElement, boolean localStorage) {
        // Records the element when its id is not yet in the map, or when its stored flag differs
        // from the requested one. For id 7: a first tap with true sets the flag and stores the
        // element; a later tap with false finds a true flag, so it overwrites with false; a repeat
        // tap with false does nothing.
        if (!updateNeedingItems.containsKey(fileFolderElement.getIdentificador()) || fileFolderElement.isLocalStorage() != localStorage) {
            fileFolderElement.setLocalStorage(localStorage);
            updateNeedingItems.put(fileFolderElement.getIdentificador(), fileFolderElement);
        }
    }


    /* CUSTOM-GETTER-SETTERLISTENERS ---------------------------------------------------------------------------------------------------------------------------------------------------*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both listener interfaces; otherwise the cast fails and is
        // rethrown with the host's name in the message.
        try {
            onFileFolderClickListener = (OnFileFolderClickListener) context;
            onSelectionModeListener = (OnSelectionModeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        // Dropped on detach so the fragment holds no reference to an activity it has left.
        onFileFolderClickListener = null;
        onSelectionModeListener = null;
        super.onDetach();
    }

    /**
     * Returns false before the adapter exists.
     */
    public boolean isInSelectionMode() {
        if (documentAdapter != null)
            return documentAdapter.selectionMode;
        else
            return false;
    }

    public Collection<FileFolderElement> getUpdatingNeedingElements() {
        // Returns the map's live values view, so a later clearUpdatingNeedingElements also empties
        // any collection already handed out.
        return updateNeedingItems.values();
    }

    public void clearUpdatingNeedingElements() {
        updateNeedingItems.clear();
    }

    public void showButtons() {
        // Lets the host show or hide the mode buttons regardless of the depth rule applied in
        // readInfo.
        llButtons.setVisibility(View.VISIBLE);
    }

    public void hideButtons() {
        llButtons.setVisibility(View.GONE);
    }


}
