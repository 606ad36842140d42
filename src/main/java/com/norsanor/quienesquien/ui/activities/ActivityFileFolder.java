/*
 * Hosts one FragmentHomeFileFolder per opened folder in R.id.fragment_container. onCreate adds the
 * root without a back stack entry, openFolder pushes each child with its depth, parent id, folder
 * and Gson path, and back pops them. The fragment shown reports its path to populateNavigation and
 * registers the grid/list and selection listeners; the search box and the view-mode button act on
 * whichever fragment getCurrentFragment finds. Ticks the fragment collects reach saveSelection,
 * which writes changed elements through FileFolderElementsRepository and pairs each with a
 * FileDownloadWorker or FileDeleteWorker job, cancelling the other kind first.
 */
package com.norsanor.quienesquien.ui.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.DrawerLayoutListAdapter;
import com.norsanor.quienesquien.constants.C;
import com.norsanor.quienesquien.database.FileFolderElementsRepository;
import com.norsanor.quienesquien.interfaces.DrawerLayoutInterface;
import com.norsanor.quienesquien.listeners.OnChangeRecyclerModeListener;
import com.norsanor.quienesquien.listeners.OnFileFolderClickListener;
import com.norsanor.quienesquien.listeners.OnSelectionModeListener;
import com.norsanor.quienesquien.listeners.onclicklistener.MenuOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.ToolbarMenuOnClickListeners;
import com.norsanor.quienesquien.model.FileFolderElement;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.model.State;
import com.norsanor.quienesquien.ui.activities.base.BaseActivity;
import com.norsanor.quienesquien.ui.fragment.FragmentHomeFileFolder;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.workers.FileDeleteWorker;
import com.norsanor.quienesquien.workers.FileDownloadWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * MyBox screen: a folder tree browsed one FragmentHomeFileFolder per folder, with the drawer menu,
 * a search over file names, a grid/list switch and a selection mode where documents are ticked to
 * be kept on the device. Leaving selection mode stores the ticks and queues the downloads and
 * deletions they ask for.
 */
public class ActivityFileFolder extends BaseActivity implements DrawerLayoutInterface,
        OnFileFolderClickListener, OnSelectionModeListener {

    /**
     * Matched in onRequestPermissionsResult, so only the answer to the storage request queues
     * downloads.
     */
    private static final int REQUEST_CODE_STORAGE = 301;

    /**
     * Depth of the root folder; FragmentHomeFileFolder shows its Recents / local buttons only
     * there.
     */
    private static final int ROOT_DEPTH = 1;
    /**
     * Parent id given to the root fragment; a child folder passes its own identificador in the
     * same extra.
     */
    private static final int ROOT_FOLDER_ID = 0;

    /**
     * Values of the "NAVIGATION_MODE" preference that FragmentHomeFileFolder reads.
     */
    private static final int NAVIGATION_MODE_GRID = 0;
    /**
     * Only these two values are ever written. switchNavigationMode turns any stored value other
     * than grid into grid on the next tap.
     */
    private static final int NAVIGATION_MODE_LIST = 1;

    private static final int SELECTION_MODE_OFF = 0;
    /**
     * Forwarded unchanged to selectionModeListener, so the fragment receives the same values.
     */
    private static final int SELECTION_MODE_ON = 1;

    private NorsanorToolbar norsanorToolbar;

    private Toolbar toolbar;

    private TextView toolbarTitle;

    private TextView allAppsButtonTxt;

    private TextView logOutButton;

    private ListView listView;

    private DrawerLayout drawerLayout;

    private ImageView menuCloseButton;

    private ImageView imageViewOpenDrawer;

    private ImageView imageViewProfile;

    private ProgressBar progressBar;

    /**
     * Shows the breadcrumb that populateNavigation rebuilds from the root title and the folder
     * titles.
     */
    private TextView navigationText;

    /**
     * Every change to its text runs search, including the clears made from code by back and
     * openFolder.
     */
    private EditText searchEditText;

    private TextView viewModeButton;

    /**
     * Its label reads done while selection mode is on and select otherwise; onSelectionModeChange
     * sets it.
     */
    private TextView selectButton;

    /**
     * Null until getMenuAppsArrayFromBundle runs during onCreate; after that it is the list the
     * drawer adapter shows.
     */
    private ArrayList<MenuApp> menuAppArrayList;

    /**
     * Both listeners are set by the fragment shown. Each call overwrites the previous one, so only
     * the latest registered fragment is told about changes, and the reference stays until another
     * fragment sets its own.
     */
    private OnChangeRecyclerModeListener recyclerModeListener;

    private OnSelectionModeListener selectionModeListener;

    /**
     * Folders from the root down to the parent of currentFolder, as the current fragment reported
     * them through populateNavigation. currentFolder is null at the root.
     */
    private List<FileFolderElement> navigation = new ArrayList<>();

    /**
     * Null at the root. openFolder appends it to the child's path, and search brings back the root
     * buttons only while it is null.
     */
    private FileFolderElement currentFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_folder);
        // The views are found first because the adapter, the listeners, the toolbar and the button
        // label below all use them.
        initViews();
        setDrawerLayoutAdapter();
        setOnClick();
        setToolbar();
        // Labels the switch from the stored mode, which is the same value the folder fragments
        // read.
        setViewModeButtonText(getNavigationMode());
        // After a configuration change the fragment manager restores the folder fragments itself.
        if (savedInstanceState == null) {
            showRootFolder();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow runs the same back chain as the system back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer, then ends selection mode (saving the ticks), then clears a
        // search, and only then goes up one folder or leaves the screen.
        FragmentHomeFileFolder fragment = getCurrentFragment();
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (fragment != null && fragment.isInSelectionMode()) {
            onSelectionModeChange(SELECTION_MODE_OFF);
        } else if (searchEditText.length() > 0) {
            searchEditText.setText(C.EMPTY);
        } else {
            // With a child folder shown this pops the back stack to the parent fragment. At the
            // root, which has no back stack entry, it finishes the activity.
            super.onBackPressed();
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listView = (ListView) findViewById(R.id.drawer_layout_list);
        imageViewOpenDrawer = (ImageView) findViewById(R.id.toolbar_open_menu);
        imageViewProfile = (ImageView) findViewById(R.id.toolbar_profile);
        menuCloseButton = (ImageView) findViewById(R.id.menu_close_button);
        allAppsButtonTxt = (TextView) findViewById(R.id.menu_list_view_all_apps);
        logOutButton = (TextView) findViewById(R.id.menu_list_view_logout);
        progressBar = (ProgressBar) findViewById(R.id.file_folder_progress);
        navigationText = (TextView) findViewById(R.id.file_folder_navigation);
        searchEditText = (EditText) findViewById(R.id.file_folder_search);
        viewModeButton = (TextView) findViewById(R.id.file_folder_view_mode);
        selectButton = (TextView) findViewById(R.id.file_folder_select);
    }

    private void setDrawerLayoutAdapter() {
        // The adapter gets its list from the launching intent; the same list is also cached for
        // getMenuAppArrayList.
        listView.setAdapter(new DrawerLayoutListAdapter(this, getMenuAppsArrayFromBundle()));
    }

    private void setOnClick() {
        // One listener serves both toolbar icons and another serves the three drawer controls;
        // each receives the clicked view.
        ToolbarMenuOnClickListeners listener = new ToolbarMenuOnClickListeners(this);
        imageViewOpenDrawer.setOnClickListener(listener);
        imageViewProfile.setOnClickListener(listener);
        MenuOnClickListener menuListener = new MenuOnClickListener(this);
        menuCloseButton.setOnClickListener(menuListener);
        allAppsButtonTxt.setOnClickListener(menuListener);
        logOutButton.setOnClickListener(menuListener);

        viewModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchNavigationMode();
            }
        });
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentHomeFileFolder fragment = getCurrentFragment();
                // Taps made before the first folder fragment is attached do nothing.
                if (fragment == null) return;
                onSelectionModeChange(fragment.isInSelectionMode() ? SELECTION_MODE_OFF : SELECTION_MODE_ON);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a text of only spaces counts as empty and shows the
                // folder again instead of searching.
                search(s.toString().trim());
            }
        });
    }

    private void setToolbar() {
        norsanorToolbar = new NorsanorToolbar(this, toolbar);
        setSupportActionBar(norsanorToolbar.getToolbar());
        // getSupportActionBar returns the toolbar-backed bar only after setSupportActionBar, so
        // these two calls must stay in this order.
        norsanorToolbar.setActionBar(getSupportActionBar());
    }

    // ---------------------------------------------------------------------------------------------
    // Called by FragmentHomeFileFolder
    // ---------------------------------------------------------------------------------------------

    /**
     * Called on the main thread: FragmentHomeFileFolder moves the worker's progress event there.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    /**
     * Called by each folder fragment as its view is built, so after going back the path is the
     * one of the folder shown again.
     */
    public void populateNavigation(List<FileFolderElement> navigation, FileFolderElement folder) {
        // A null path becomes an empty list, so the loop below and openFolder can iterate it
        // without checks.
        this.navigation = navigation != null ? navigation : new ArrayList<FileFolderElement>();
        this.currentFolder = folder;

        // Example: navigation [Docs] with folder Reports gives the root title, then Docs, then
        // Reports, each joined by C.WHITESPACE, C.SLASH and C.WHITESPACE.
        StringBuilder path = new StringBuilder(getString(R.string.file_folder_root_title));
        for (FileFolderElement element : this.navigation) {
            path.append(C.WHITESPACE).append(C.SLASH).append(C.WHITESPACE).append(element.getTitulo());
        }
        if (folder != null) {
            path.append(C.WHITESPACE).append(C.SLASH).append(C.WHITESPACE).append(folder.getTitulo());
        }
        navigationText.setText(path.toString());
    }

    public void setRecyclerModeListener(OnChangeRecyclerModeListener recyclerModeListener) {
        this.recyclerModeListener = recyclerModeListener;
    }

    public void setSelectionModeListener(OnSelectionModeListener selectionModeListener) {
        this.selectionModeListener = selectionModeListener;
    }

    // ---------------------------------------------------------------------------------------------
    // OnFileFolderClickListener
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onDocumentClicked(FileFolderElement fileFolderElement) {
        // A null tipo becomes -1 so unboxing cannot throw. A type that matches neither the folder
        // constant nor the file constant falls through with no effect.
        int type = fileFolderElement.getTipo() != null ? fileFolderElement.getTipo() : -1;
        if (type == C.ELEMENT_TYPE_FOLDER) {
            openFolder(fileFolderElement);
        } else if (type == C.ELEMENT_TYPE_FILE) {
            if (isDownloaded(fileFolderElement)) {
                openDocument(fileFolderElement);
            } else {
                // Only documents kept on the device, and already downloaded, can be opened.
                Toast.makeText(this, R.string.file_folder_document_not_downloaded, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keeps the document on the device and queues its download, as ticking it in selection mode
     * does.
     */
    @Override
    public void onDocumentDownloadClicked(FileFolderElement fileFolderElement) {
        // Unlike saveSelection, nothing is compared with the stored element here, so a download is
        // queued even for a document that is already kept.
        fileFolderElement.setLocalStorage(true);
        new FileFolderElementsRepository(this).insertOrUpdate(fileFolderElement);
        enqueueDownload(fileFolderElement);
        onDownloadsQueued();
    }

    @Override
    public void onDocumentShare(FileFolderElement fileFolderElement) {
        if (!isDownloaded(fileFolderElement)) {
            Toast.makeText(this, R.string.file_folder_document_not_downloaded, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            File file = new File(fileFolderElement.getFilePath());
            // getUriForFile throws IllegalArgumentException for a path outside the roots
            // configured for C.AUTHORITY_PROVIDER; the catch turns that into the error toast.
            Uri uri = FileProvider.getUriForFile(this, C.AUTHORITY_PROVIDER, file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(getMimeType(file));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this grant the chosen app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, fileFolderElement.getTitulo()));
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Toast.makeText(this, R.string.file_folder_document_error, Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // OnSelectionModeListener
    // ---------------------------------------------------------------------------------------------

    /**
     * 1 starts selection mode and any other value ends it. Ending it stores every document whose
     * tick changed and queues a download for each newly kept one and a deletion for each unticked
     * one.
     */
    @Override
    public void onSelectionModeChange(int selectionMode) {
        FragmentHomeFileFolder fragment = getCurrentFragment();
        if (fragment == null) return;
        if (selectionMode == SELECTION_MODE_ON) {
            // Rows bound before selection started have reported their ticks too; only changes
            // made from now on count.
            fragment.clearUpdatingNeedingElements();
            selectButton.setText(R.string.file_folder_selection_done);
        } else {
            // The ticks are saved before the listener tells the fragment that selection has ended.
            saveSelection(fragment);
            selectButton.setText(R.string.file_folder_select);
        }
        // Null until a fragment registers; in that case only the button label and the stored ticks
        // change.
        if (selectionModeListener != null) {
            selectionModeListener.onSelectionModeChange(selectionMode);
        }
    }

    /**
     * Walks a copy of the reported elements and skips folders and elements without an id. Example:
     * a document stored as kept and reported unticked is written with the flag off, its download
     * is cancelled and a deletion is queued. A document reported with the same flag as stored is
     * skipped.
     */
    private void saveSelection(FragmentHomeFileFolder fragment) {
        FileFolderElementsRepository repository = new FileFolderElementsRepository(this);
        // Lets the permission check and the progress bar run once after the loop, however many
        // downloads were queued.
        boolean downloadQueued = false;
        for (FileFolderElement element : new ArrayList<>(fragment.getUpdatingNeedingElements())) {
            if (element == null || element.getIdentificador() == null) continue;
            if (element.getTipo() == null || element.getTipo() != C.ELEMENT_TYPE_FILE) continue;
            // Binding a row also reports its tick, so only a tick that differs from the stored
            // element is a change.
            FileFolderElement stored = repository.getFileFolderElementsDao().getItemById(element.getIdentificador());
            // An element with no stored row counts as changed and is written.
            if (stored != null && stored.isLocalStorage() == element.isLocalStorage()) continue;

            repository.insertOrUpdate(element);
            if (element.isLocalStorage()) {
                enqueueDownload(element);
                downloadQueued = true;
            } else {
                // A pending download of the element is cancelled first; otherwise the deletion,
                // queued under the same unique name, would be dropped.
                FileDownloadWorker.cancelWork(element);
                FileDeleteWorker.enqueueOneShotDeletesJob(element);
            }
        }
        // Cleared even when nothing changed, so the next selection starts empty.
        fragment.clearUpdatingNeedingElements();
        if (downloadQueued) {
            onDownloadsQueued();
        }
    }

    /**
     * Shared by the single download button and saveSelection.
     */
    private void enqueueDownload(FileFolderElement element) {
        // A pending deletion of the element is cancelled first, for the same reason as above.
        FileDownloadWorker.cancelWork(element);
        FileDownloadWorker.enqueueOneShotDownloadJob(element);
    }

    /**
     * The download worker writes to the public Downloads folder and does nothing without the
     * storage permission, so the permission is asked for here; once granted, every pending
     * download is queued again. The bar shows until the first download progress arrives.
     */
    private void onDownloadsQueued() {
        if (hasStoragePermission()) {
            showProgress();
        } else {
            // The answer arrives in onRequestPermissionsResult; until then the progress bar stays
            // hidden.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, because one permission is requested. A denial, or an
        // empty result when the request is interrupted, does nothing here.
        if (requestCode == REQUEST_CODE_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FileDownloadWorker.enqueuePeriodicDownloadsJob(this);
            showProgress();
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    // ---------------------------------------------------------------------------------------------
    // Navigation
    // ---------------------------------------------------------------------------------------------

    private void showRootFolder() {
        // The root gets no C.FOLDER or C.FOLDER_NAVIGATION extras, only its title, depth and
        // parent id.
        Bundle extras = new Bundle();
        extras.putString(C.FOLDER_NAME, getString(R.string.file_folder_root_title));
        extras.putInt(C.DEPTH, ROOT_DEPTH);
        extras.putInt(C.PARENT_FOLDER, ROOT_FOLDER_ID);
        // Kept off the back stack, so back at the root leaves the activity instead of showing an
        // empty container.
        replaceFragment(FragmentHomeFileFolder.newInstance(extras), false);
    }

    /**
     * The child fragment gets the path down to the folder shown now, which becomes the child's
     * parent; back returns to the folder shown now.
     */
    private void openFolder(FileFolderElement folder) {
        // A copy, so the list the current fragment reported is left unchanged.
        List<FileFolderElement> childNavigation = new ArrayList<>(navigation);
        if (currentFolder != null) {
            childNavigation.add(currentFolder);
        }
        Bundle extras = new Bundle();
        extras.putString(C.FOLDER_NAME, folder.getTitulo());
        // The root is depth 1 with no folder; each folder below it adds one.
        extras.putInt(C.DEPTH, childNavigation.size() + ROOT_DEPTH + 1);
        extras.putInt(C.PARENT_FOLDER, folder.getIdentificador());
        extras.putSerializable(C.FOLDER, folder);
        // Sent as JSON text, so reading it back needs the same FileFolderElement field names.
        extras.putString(C.FOLDER_NAVIGATION, new Gson().toJson(childNavigation));
        // A search belongs to the folder it was typed in.
        searchEditText.setText(C.EMPTY);
        // Clearing the text above fires search on the fragment still shown, before this
        // replacement takes effect.
        replaceFragment(FragmentHomeFileFolder.newInstance(extras), true);
    }

    private void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            // Enter and exit slide forwards; the pop pair slides the other way when back returns
            // to the parent.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
        }
        transaction.replace(R.id.fragment_container, fragment);
        if (addToBackStack) transaction.addToBackStack(null);
        // commit is asynchronous, so getCurrentFragment still returns the previous fragment until
        // the transaction runs.
        transaction.commit();
    }

    private FragmentHomeFileFolder getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Null while the container is empty or holds another fragment type; every caller then
        // returns without acting.
        return fragment instanceof FragmentHomeFileFolder ? (FragmentHomeFileFolder) fragment : null;
    }

    /**
     * A non-empty text lists the matching file names from every folder, so the Recents / local
     * buttons are hidden meanwhile; an empty one shows the folder again.
     */
    private void search(String text) {
        FragmentHomeFileFolder fragment = getCurrentFragment();
        // Skipped while the fragment has no view, because both the query and the buttons act on
        // it.
        if (fragment == null || fragment.getView() == null) return;
        if (TextUtils.isEmpty(text)) {
            fragment.queryData();
            // The buttons come back only at the root, where currentFolder is null.
            if (currentFolder == null) fragment.showButtons();
        } else {
            fragment.hideButtons();
            // The text is wrapped as %text%, the SQL LIKE form for a match anywhere in the name;
            // for example, inf becomes %inf%.
            fragment.queryData("%" + text + "%");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Grid / list
    // ---------------------------------------------------------------------------------------------

    private int getNavigationMode() {
        // Grid when nothing has been stored yet.
        return Preferences.getInstance().getPreferenceInt(this, Preferences.NAVIGATION_MODE, NAVIGATION_MODE_GRID);
    }

    /**
     * The mode is stored where FragmentHomeFileFolder reads it on resume, so every folder opens in
     * the last chosen mode.
     */
    private void switchNavigationMode() {
        // Example: a stored 0 gives 1, the list; a stored 1, or any other value, gives 0, the
        // grid.
        int mode = getNavigationMode() == NAVIGATION_MODE_GRID ? NAVIGATION_MODE_LIST : NAVIGATION_MODE_GRID;
        Preferences.getInstance().setPreference(this, Preferences.NAVIGATION_MODE, mode);
        setViewModeButtonText(mode);
        if (recyclerModeListener != null) {
            // Only the fragment shown now is told; other fragments read the stored mode when they
            // resume.
            recyclerModeListener.onRecyclerMenuChange(mode);
        }
    }

    /**
     * The button names the mode a tap switches to.
     */
    private void setViewModeButtonText(int mode) {
        viewModeButton.setText(mode == NAVIGATION_MODE_GRID ? R.string.file_folder_view_list : R.string.file_folder_view_grid);
    }

    // ---------------------------------------------------------------------------------------------
    // Documents
    // ---------------------------------------------------------------------------------------------

    private boolean isDownloaded(FileFolderElement element) {
        // All four conditions must hold, so a file removed outside the app reads as not downloaded
        // even while its stored state is still DOWNLOADED.
        return element.isLocalStorage() && element.getState() == State.DOWNLOADED.ordinal()
                && !TextUtils.isEmpty(element.getFilePath()) && new File(element.getFilePath()).exists();
    }

    private void openDocument(FileFolderElement element) {
        try {
            File file = new File(element.getFilePath());
            Uri uri = FileProvider.getUriForFile(this, C.AUTHORITY_PROVIDER, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Data and type are set together because setData alone clears the type and setType
            // alone clears the data.
            intent.setDataAndType(uri, getMimeType(file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Toast.makeText(this, R.string.file_folder_document_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Taken from the file name's extension; a name without a known one gives the wildcard type.
     */
    private String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Example: Report.PDF gives pdf; a name with no dot gives an empty extension.
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase() : C.EMPTY;
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : "*/*";
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    // ---------------------------------------------------------------------------------------------
    // Drawer
    // ---------------------------------------------------------------------------------------------

    @Override
    public void openDrawerLayout() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
            // The keyboard is hidden so it does not stay over the drawer.
            closeKeyboard();
        }
    }

    @Override
    public void closeDrawerLayout() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
            closeKeyboard();
        }
    }

    private void closeKeyboard() {
        // With no focused view there is no window token, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private ArrayList<MenuApp> getMenuAppsArrayFromBundle() {
        // Reads the list that the sender wraps with Parcels under "menu_apps".
        Parcelable parcelable = getIntent().getParcelableExtra("menu_apps");
        // Stored in menuAppArrayList so getMenuAppArrayList returns the same list without reading
        // the intent again.
        menuAppArrayList = Parcels.unwrap(parcelable);
        return menuAppArrayList;
    }

    @Override
    public ArrayList<MenuApp> getMenuAppArrayList() {
        return menuAppArrayList;
    }
}
