/*
 * Exercises the MyBox document browser end to end under Robolectric: each test logs in, opens it
 * from the apps grid and waits for the root listing, then drives folder navigation, search,
 * pull-to-refresh, keeping a document on the device through WorkManager jobs, the storage
 * permission request, and opening or sharing a downloaded file through a content URI. Assertions
 * read the Room rows through the shared Dao and the row views the RecyclerView has attached,
 * matched by their name text. Setup empties the element table and points external storage at a new
 * temporary folder, so files and rows never carry over from one test to the next. The private
 * helpers at the end wait for listings, find rows by name and stand in for the swipe gesture.
 */
package com.norsanor.quienesquien.mybox;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsanor.quienesquien.AppTestCase;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.constants.C;
import com.norsanor.quienesquien.database.Dao;
import com.norsanor.quienesquien.database.FileFolderElementsRepository;
import com.norsanor.quienesquien.model.FileFolderElement;
import com.norsanor.quienesquien.model.State;
import com.norsanor.quienesquien.start.Host;
import com.norsanor.quienesquien.ui.activities.ActivityFileFolder;
import com.norsanor.quienesquien.utils.Preferences;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MyBox: browsing the folder tree stored in Room, keeping documents on the device through the
 * download and delete workers, and opening or sharing a kept document.
 */
public class MyBoxTest extends AppTestCase {

    /**
     * The exact body the download must write for the root document, compared after decoding the
     * file as UTF-8.
     */
    private static final String WELCOME_TEXT = "Bienvenido a MyBox.\n"
            + "Aquí encontrarás los documentos de la empresa disponibles en el móvil.\n";

    /**
     * Reads element rows by id from the table emptied in setup.
     */
    private Dao dao;
    /**
     * The public Downloads folder inside this test's temporary storage root, where kept documents
     * are written.
     */
    private File downloads;

    /**
     * WorkManager keeps the Application (and so the preferences with the login token) of the test
     * that started it, and the Room database its rows: each test gets its own of both. Storage is
     * laid out as on a device, Downloads inside the external storage.
     */
    @Before
    public void emptyIndexAndStorage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FileFolderElementsRepository repository = new FileFolderElementsRepository(app);
        // Emptying the table first means the root listing holds only what the server returns in
        // this test.
        repository.deleteAll();
        dao = repository.getFileFolderElementsDao();
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // Pointing the public directories at the same root puts Downloads inside external storage,
        // as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // MEDIA_MOUNTED is the state Android reports for external storage that can be read and
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void browsesFoldersFirstOpensFolderGoesBackAndSearches() {
        ActivityFileFolder box = openMyBox();
        RecyclerView list = box.findViewById(R.id.documents_recycler);
        // The three folders come before the single document in the root listing.
        assertEquals(Arrays.asList("Plantillas", "Recursos Humanos", "Sistemas", "Bienvenida"), names(list));
        assertFalse(((SwipeRefreshLayout) box.findViewById(R.id.swipeToRefreshLayout)).isRefreshing());
        // A document row's subtitle shows its size as a byte count.
        assertEquals("94 B", text(row(list, "Bienvenida"), R.id.cell_chat_new_subtitle));
        assertEquals(R.drawable.ic_folder, iconOf(row(list, "Sistemas")));
        // The default navigation mode lays rows out in two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // The view-mode button stores mode 1 in preferences and switches to one column, which the
        // folder opened next keeps too.
        box.findViewById(R.id.file_folder_view_mode).performClick();
        assertEquals(1, Preferences.getInstance().getPreferenceInt(box, Preferences.NAVIGATION_MODE, 0));
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Each click goes to a row found in the fresh listing returned by the wait, not in a list
        // read earlier.
        row(waitForListing(box, "Plantillas", "Recursos Humanos", "Sistemas", "Bienvenida"), "Recursos Humanos").performClick();
        RecyclerView folder = waitForListing(box, "Nóminas", "Manual de acogida");
        assertEquals("MyBox / Recursos Humanos", text(box, R.id.file_folder_navigation));
        assertEquals(1, ((GridLayoutManager) folder.getLayoutManager()).getSpanCount());

        // Back returns to the root and the navigation trail shrinks to the single root label.
        box.onBackPressed();
        RecyclerView root = waitForListing(box, "Plantillas", "Recursos Humanos", "Sistemas", "Bienvenida");
        assertEquals("MyBox", text(box, R.id.file_folder_navigation));

        // The search lists the matching documents of every folder stored so far.
        ((TextView) box.findViewById(R.id.file_folder_search)).setText("acogida");
        // The match lives in the folder opened above, so this step relies on that visit having
        // stored its rows.
        pumpUntil("search result", () -> names(root).equals(Arrays.asList("Manual de acogida")));
        ((TextView) box.findViewById(R.id.file_folder_search)).setText("");

        row(waitForListing(box, "Plantillas", "Recursos Humanos", "Sistemas", "Bienvenida"), "Plantillas").performClick();
        // The empty folder shows its empty text instead of rows; the view may not exist yet, hence
        // the null check on each poll.
        pumpUntil("empty text", () -> box.findViewById(R.id.txtEmpty) != null && box.findViewById(R.id.txtEmpty).isShown());
        assertEquals("MyBox / Plantillas", text(box, R.id.file_folder_navigation));

        // A document stored without a title is named by its file name.
        FileFolderElement untitled = new FileFolderElement();
        // The row is put straight into Room while the folder is shown, and appears in that
        // folder's listing without any refresh.
        untitled.setIdentificador(98);
        untitled.setIdentificadorPadre(4);
        untitled.setTipo(C.ELEMENT_TYPE_FILE);
        untitled.setNombreArchivo("Modelo.docx");
        untitled.setMovilizado(true);
        new FileFolderElementsRepository(box).insertOrUpdate(untitled);
        waitForListing(box, "Modelo.docx");
    }

    @Test
    public void pullToRefreshDropsWhatTheServerNoLongerListsAndReportsKeptOnes() throws Exception {
        ActivityFileFolder box = openMyBox();
        // A kept document of the root that the server no longer lists.
        new FileFolderElementsRepository(box).insertOrUpdate(removedDocument(true));
        // The inserted root document joins the listing at once, before any refresh.
        waitForListing(box, "Plantillas", "Recursos Humanos", "Sistemas", "Acta antigua", "Bienvenida");

        SwipeRefreshLayout swipe = box.findViewById(R.id.swipeToRefreshLayout);
        pullToRefresh(swipe);
        // After the refresh the document the server no longer lists is gone from Room and from the
        // listing.
        waitForListing(box, "Plantillas", "Recursos Humanos", "Sistemas", "Bienvenida");
        pumpUntil("spinner stopped", () -> !swipe.isRefreshing());
        Dialog conflicts = ShadowDialog.getLatestDialog();
        // The dropped document was kept on the device, so a dialog names it as its path names, " |
        // ", its title and a newline: "/" and the title give this text.
        assertEquals("/ | Acta antigua\n", ((TextView) conflicts.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void keepsDocumentOfflineThenDropsTheLocalCopy() throws Exception {
        // Granting storage up front lets keeping go straight to the download instead of the
        // permission request checked in a later test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityFileFolder box = openMyBox();
        RecyclerView list = box.findViewById(R.id.documents_recycler);
        View progress = box.findViewById(R.id.file_folder_progress);

        setKept(box, list, "Bienvenida", true);
        // The progress view shows while the download job runs.
        assertEquals(View.VISIBLE, progress.getVisibility());
        File file = new File(downloads, "Bienvenida.txt");
        // Element 3 is the root document; its state is stored as an int, so it is compared with
        // the enum's ordinal.
        pumpUntil("download", () -> dao.getItemById(3).getState() == State.DOWNLOADED.ordinal());
        assertEquals(WELCOME_TEXT, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The row records the path of the file written in Downloads.
        assertEquals(file, new File(dao.getItemById(3).getFilePath()));
        pumpUntil("progress hidden", () -> progress.getVisibility() == View.GONE);
        // Once downloaded, the row gains its share button.
        pumpUntil("share shown", () -> row(list, "Bienvenida").findViewById(R.id.item_document_share).isShown());

        // The local-storage filter lists only documents kept on the device.
        box.findViewById(R.id.txtLocalStorage).performClick();
        waitForListing(box, "Bienvenida");

        setKept(box, list, "Bienvenida", false);
        // Unkeeping runs the delete job: the file is removed and the stored path reset to an empty
        // string.
        pumpUntil("local copy deleted", () -> !file.exists() && "".equals(dao.getItemById(3).getFilePath()));
        assertFalse(dao.getItemById(3).isLocalStorage());
        // With nothing kept, the filtered listing is empty.
        waitForListing(box);
    }

    @Test
    public void aDownloadThatFailsIsTriedAgainLater() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityFileFolder box = openMyBox();
        // Inserted as not kept, so ticking it below starts a download.
        new FileFolderElementsRepository(box).insertOrUpdate(removedDocument(false));
        RecyclerView list = waitForListing(box, "Plantillas", "Recursos Humanos", "Sistemas", "Acta antigua", "Bienvenida");

        // The server answers its download with 404.
        setKept(box, list, "Acta antigua", true);
        // Waits until the job has run and stopped: the row stays DOWNLOADING and no run is in
        // progress.
        pumpUntil("the download tried", () -> dao.getItemById(99).getState() == State.DOWNLOADING.ordinal()
                && !workStates(99).contains(WorkInfo.State.RUNNING));
        // A single ENQUEUED entry shows the failed job was queued again for a later attempt.
        assertEquals(Arrays.asList(WorkInfo.State.ENQUEUED), workStates(99));
    }

    @Test
    public void keepingAsksForStorageThenDownloadsWhenGranted() {
        ActivityFileFolder box = openMyBox();
        RecyclerView list = box.findViewById(R.id.documents_recycler);
        setKept(box, list, "Bienvenida", true);
        // Without the grant, keeping first asks for WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(box).getLastRequestedPermission().requestedPermissions[0]);
        // The choice is saved on the row already, while no download has started and the progress
        // stays hidden.
        assertTrue(dao.getItemById(3).isLocalStorage());
        assertEquals(View.GONE, box.findViewById(R.id.file_folder_progress).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow does not answer the request by itself, so the test hands the grant to the
        // activity with the request code it used.
        box.onRequestPermissionsResult(shadowOf(box).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        pumpUntil("download", () -> new File(downloads, "Bienvenida.txt").exists()
                && dao.getItemById(3).getState() == State.DOWNLOADED.ordinal());
    }

    @Test
    public void opensAndSharesOnlyADownloadedDocument() throws Exception {
        ActivityFileFolder box = openMyBox();
        RecyclerView list = box.findViewById(R.id.documents_recycler);
        // A tap on a document not yet downloaded shows a toast and starts no activity.
        row(list, "Bienvenida").performClick();
        assertEquals(box.getString(R.string.file_folder_document_not_downloaded), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(box).getNextStartedActivity());

        downloads.mkdirs();
        File file = new File(downloads, "Bienvenida.txt");
        Files.write(file.toPath(), WELCOME_TEXT.getBytes(StandardCharsets.UTF_8));
        FileFolderElement kept = dao.getItemById(3);
        kept.setLocalStorage(true);
        kept.setState(State.DOWNLOADED.ordinal());
        kept.setFilePath(file.getPath());
        // The row is marked kept and downloaded by hand, with the file at the same Downloads path
        // the download test checks.
        new FileFolderElementsRepository(box).insertOrUpdate(kept);
        pumpUntil("share shown", () -> row(list, "Bienvenida").findViewById(R.id.item_document_share).isShown());

        // Expected content URI: the provider authority, then /downloads/ and the file name.
        Uri uri = Uri.parse("content://" + C.AUTHORITY_PROVIDER + "/downloads/Bienvenida.txt");
        Host.pump(800); // the row takes no second tap within 750 ms
        row(list, "Bienvenida").performClick();
        Intent view = shadowOf(box).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertEquals("text/plain", view.getType());
        // The viewer gets read access to the URI through the intent flag.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        row(list, "Bienvenida").findViewById(R.id.item_document_share).performClick();
        Intent chooser = shadowOf(box).getNextStartedActivity();
        // Sharing wraps an ACTION_SEND intent carrying the same URI as its stream in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ---------------------------------------------------------------------------------------------

    /** Logs in, taps the MyBox tile and waits for the root listing the server gives. */
    private static ActivityFileFolder openMyBox() {
        Activity allApps = logIn("agarcia", "Garcia2024");
        RecyclerView apps = allApps.findViewById(R.id.rvApps);
        // The apps grid fills asynchronously, so the tile is polled for by its label text.
        pumpUntil("MyBox tile", () -> row(apps, "MyBox", R.id.all_apps_grid_cell_txt) != null);
        row(apps, "MyBox", R.id.all_apps_grid_cell_txt).findViewById(R.id.all_apps_grid_cell_content).performClick();
        // The activity's string is the assertion message, so a wrong screen is named in the
        // failure.
        Activity shown = Host.follow(allApps, 500, 10000);
        assertTrue(shown.toString(), shown instanceof ActivityFileFolder);
        waitForListing(shown, "Plantillas", "Recursos Humanos", "Sistemas", "Bienvenida");
        return (ActivityFileFolder) shown;
    }

    /** A document of the root that the server no longer has. */
    private static FileFolderElement removedDocument(boolean kept) {
        FileFolderElement gone = new FileFolderElement();
        // Id 99 is used only by this fixture, so its row and its work tag, the id as text, can be
        // looked up directly.
        gone.setIdentificador(99);
        gone.setIdentificadorPadre(0);
        gone.setTipo(C.ELEMENT_TYPE_FILE);
        gone.setTitulo("Acta antigua");
        // The root path, which the conflict dialog prints before the title.
        gone.setRutaNombres("/");
        gone.setMovilizado(true);
        gone.setLocalStorage(kept);
        return gone;
    }

    /** The states of the work queued for the element, which is tagged with its id. */
    private static List<WorkInfo.State> workStates(int id) {
        List<WorkInfo.State> states = new ArrayList<>();
        try {
            // getWorkInfosByTag returns a future; get blocks until the list is ready.
            for (WorkInfo info : WorkManager.getInstance().getWorkInfosByTag(String.valueOf(id)).get()) states.add(info.getState());
        } catch (InterruptedException | ExecutionException e) {
            // Checked exceptions become assertion failures, so callers inside pumpUntil lambdas
            // need no throws clause.
            throw new AssertionError(e);
        }
        return states;
    }

    /** Ticks or unticks one document in selection mode and leaves selection mode. */
    private static void setKept(ActivityFileFolder box, RecyclerView list, String name, boolean kept) {
        box.findViewById(R.id.file_folder_select).performClick();
        // A short pump lets the checkboxes appear before they are looked up.
        Host.pump(200);
        CheckBox tick = row(list, name).findViewById(R.id.item_document_checkbox);
        assertTrue(tick.isShown());
        // The box must start opposite to the wanted state, so the tap always changes the kept
        // flag.
        assertEquals(!kept, tick.isChecked());
        tick.performClick();
        box.findViewById(R.id.file_folder_select).performClick();
    }

    /** Waits until the shown folder fragment's list shows exactly these names; returns that list. */
    private static RecyclerView waitForListing(Activity box, String... expected) {
        List<String> names = Arrays.asList(expected);
        pumpUntil("listing " + names, () -> {
            RecyclerView list = box.findViewById(R.id.documents_recycler);
            // Equality includes order, so an extra, missing or misplaced row keeps the wait going.
            return list != null && list.isShown() && names(list).equals(names);
        });
        // The list is read again after the wait, as the one found inside the lambda is not kept.
        return box.findViewById(R.id.documents_recycler);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only attached child views are read, so this is what is laid out, not the adapter's full
        // data.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.cell_chat_new_name));
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        // Fails at once when no row has the name, unlike the three-argument form, which returns
        // null so it can be polled.
        View row = row(list, name, R.id.cell_chat_new_name);
        assertNotNull("no row " + name, row);
        return row;
    }

    private static View row(RecyclerView list, String name, int textId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), textId))) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(Object parent, int id) {
        // Accepts either an activity or a view as the root of the lookup.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static int iconOf(View row) {
        // Reads, through the Robolectric shadow, the resource id the drawable was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.cell_folder_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * What a finished pull-down calls (its spinner animation, whose end calls it, needs frames
     * drawn by a window Robolectric doesn't have): the layout's refresh listener.
     */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // The listener field is private, so it is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting the spinner first lets the test later see the app stop it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
