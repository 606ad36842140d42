/*
 * Runs a folder index refresh as WorkManager work. enqueueOneShotUpdatesJob puts the folder id
 * into the input data. doWork reads it into folderId, sends the listing request through the shared
 * Volley queue and blocks on a latch. The answer or the failure arrives on the main thread in
 * updateFolderList. That method merges the listing into the database through storeFolderList and
 * keepLocalData, then posts the event and opens the latch so doWork can return. Each run uses a
 * new worker instance, so its latch opens once.
 */
package com.norsanor.quienesquien.workers;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.norsanor.quienesquien.database.Dao;
import com.norsanor.quienesquien.database.FileFolderElementsRepository;
import com.norsanor.quienesquien.events.FileIndexUpdated;
import com.norsanor.quienesquien.model.FileFolderElement;
import com.norsanor.quienesquien.model.State;
import com.norsanor.quienesquien.utils.DeviceUtils;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.ServerRequest;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.request.json.FileFolderRequestJson;
import com.norsanor.quienesquien.webservice.response.GetFileFolderListResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Refreshes the stored index of one folder: asks the server for the folder's children, stores
 * them and drops the stored children the server no longer lists, keeping what the device knows
 * about its local copies. Every run ends with a FileIndexUpdated event, answer or not.
 */
public class FileUpdatesWorker extends Worker {

    /**
     * Input data key that enqueueOneShotUpdatesJob writes and doWork reads, so both must use this
     * same key.
     */
    private static final String PARENT_FOLDER_ID = "identificadorPadre";
    /**
     * Upper bound for waiting on the answer; Volley's own timeout and retry end sooner.
     */
    private static final long ANSWER_TIMEOUT_SECONDS = 60;

    /**
     * Has a count of one. updateFolderList opens it once per run, on success or failure, and
     * doWork waits on it.
     */
    private final CountDownLatch answered = new CountDownLatch(1);
    /**
     * Set by doWork before the request is queued, and read later on the main thread by
     * storeFolderList to pick this folder's stored children.
     */
    private int folderId;

    public FileUpdatesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // 0 is the root folder, also used when no id was given.
        folderId = getInputData().getInt(PARENT_FOLDER_ID, 0);
        Context context = getApplicationContext();
        Preferences preferences = Preferences.getInstance();
        String token = preferences.getPreferenceString(context, Preferences.USER_TOKEN, "");
        String userName = preferences.getPreferenceString(context, Preferences.USER_NAME, "");
        // No date is sent: the whole listing is needed, because children missing from the answer
        // are deleted from the index.
        FileFolderRequestJson requestJson = new FileFolderRequestJson(token, userName, "",
                DeviceUtils.getId(context), DeviceUtils.getLanguage(), folderId);

        // Given this worker so that the parsed answer comes back through updateFolderList.
        final GetFileFolderListResponse response = new GetFileFolderListResponse(this);
        // GetFileFolderListResponse does not pass errors on, so a failed request is reported here
        // as a null list, which still ends the run with its event.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Url.getFilesAndFolder(), requestJson,
                response, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                response.onErrorResponse(error);
                Log.e("CCT", "[FileUpdatesWorker] request error " + error);
                updateFolderList(null);
            }
        });
        // Volley's cache is bypassed because a stale cached listing would make the merge delete
        // children that still exist or keep ones that are gone.
        request.setShouldCache(false);
        Log.e("CCT", "[FileUpdatesWorker] start folder " + folderId);
        ServerRequest.getInstance(context).addToRequestQueue(request);

        // Volley answers on the main thread, so waiting there would block the answer itself.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // In that case the run is reported finished at once, and the merge and the event still
            // come later from the callback.
            return Result.success();
        }
        try {
            // After 60 s without an answer the run fails. The queued request is not cancelled, so
            // a late answer can still merge and post the event.
            if (!answered.await(ANSWER_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                Log.e("CCT", "[FileUpdatesWorker] no answer for folder " + folderId);
                return Result.failure();
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the run reports failure.
            Thread.currentThread().interrupt();
            return Result.failure();
        }
        Log.e("CCT", "[FileUpdatesWorker] finish folder " + folderId);
        return Result.success();
    }

    /**
     * Called with the parsed answer on the thread Volley delivers on (the main thread), so the
     * event's subscribers may touch the UI. A null or empty list means the request failed or the
     * answer could not be read: the stored index is left as it is. Otherwise the list replaces
     * the folder's stored children.
     */
    public void updateFolderList(ArrayList<FileFolderElement> fileFolderElements) {
        // Starts empty so that the event always carries a list and never null, even when nothing
        // was stored.
        List<FileFolderElement> conflictiveItems = new ArrayList<>();
        try {
            if (fileFolderElements != null && !fileFolderElements.isEmpty()) {
                conflictiveItems = storeFolderList(fileFolderElements);
            }
        } finally {
            // Runs in finally so that a failing merge still posts the event and opens the latch.
            // Without it, doWork would wait out the full timeout. The exception still propagates
            // afterwards.
            EventBus.getDefault().post(new FileIndexUpdated(conflictiveItems));
            answered.countDown();
        }
    }

    /**
     * Stores every listed element and deletes the folder's stored children missing from the list.
     * Returns the elements kept on the device (localStorage) that this answer removed from the
     * server or stopped mobilizing: the user can no longer reach them in the folder.
     */
    private List<FileFolderElement> storeFolderList(List<FileFolderElement> fileFolderElements) {
        FileFolderElementsRepository repository = new FileFolderElementsRepository(getApplicationContext());
        Dao dao = repository.getFileFolderElementsDao();
        List<FileFolderElement> conflictiveItems = new ArrayList<>();
        List<Integer> existingIds = new ArrayList<>();

        for (FileFolderElement element : fileFolderElements) {
            existingIds.add(element.getIdentificador());
            // Read before the write below, so stored holds the device's current row for this id.
            FileFolderElement stored = dao.getItemById(element.getIdentificador());
            if (stored == null) {
                element.setState(State.UPDATED.ordinal());
            } else {
                keepLocalData(element, stored);
                // Boolean.TRUE.equals treats null as not mobilized. For example, a stored local
                // copy marked mobilized whose new listing says false or null is reported.
                if (stored.isLocalStorage() && Boolean.TRUE.equals(stored.getMovilizado())
                        && !Boolean.TRUE.equals(element.getMovilizado())) {
                    conflictiveItems.add(element);
                }
            }
            // Written after keepLocalData so that the device-only fields survive the server's
            // copy.
            repository.insertOrUpdate(element);
        }

        // A set serves the lookups below, and the list still goes to deleteNonExistent.
        Set<Integer> listedIds = new HashSet<>(existingIds);
        for (FileFolderElement stored : dao.getAllLocalStorageElements()) {
            // Objects.equals also copes with a null parent id. For example, for folder 0 only
            // stored local elements whose parent is 0 and whose id is missing from the answer are
            // reported.
            if (Objects.equals(stored.getIdentificadorPadre(), folderId) && !listedIds.contains(stored.getIdentificador())) {
                conflictiveItems.add(stored);
            }
        }
        // Runs after both loops, so the reported items have been read before their rows are
        // removed.
        repository.deleteNonExistent(existingIds, folderId);
        return conflictiveItems;
    }

    /**
     * Carries over what only the device knows: the local storage choice, the local file and its
     * progress. A local copy (DOWNLOADING or DOWNLOADED) of an unchanged version keeps its state;
     * a new version turns it UPDATING so FileDownloadWorker fetches it again. Elements without a
     * local copy become UPDATED.
     */
    private void keepLocalData(FileFolderElement element, FileFolderElement stored) {
        element.setLocalStorage(stored.isLocalStorage());
        element.setVirtual(stored.isVirtual());
        element.setFilePath(stored.getFilePath());
        element.setDownloadedSize(stored.getDownloadedSize());
        // Any other stored state counts as having no local copy.
        boolean hasLocalCopy = stored.getState() == State.DOWNLOADING.ordinal()
                || stored.getState() == State.DOWNLOADED.ordinal();
        if (!hasLocalCopy) {
            element.setState(State.UPDATED.ordinal());
        } else if (Objects.equals(stored.getVersion(), element.getVersion())) {
            element.setState(stored.getState());
        } else {
            element.setState(State.UPDATING.ordinal());
            // Progress is reset so the new version downloads from zero. For example, a stored
            // DOWNLOADED element at version 2 listed at version 3 becomes UPDATING with a
            // downloaded size of 0.
            element.setDownloadedSize(0);
        }
    }

    /**
     * One refresh per folder at a time: while a run for the folder is queued or running, KEEP
     * drops the new request, and the running one posts the event the caller waits for. The unique
     * name is prefixed so it never meets the element ids FileDownloadWorker and FileDeleteWorker
     * use as names.
     */
    public static void enqueueOneShotUpdatesJob(int folderId) {
        Data paramsData = new Data.Builder()
                .putInt(PARENT_FOLDER_ID, folderId).build();
        OneTimeWorkRequest work =
                new OneTimeWorkRequest.Builder(FileUpdatesWorker.class)
                        .setInputData(paramsData)
                        .build();
        // For example, folder 12 gets the unique name FileUpdatesWorker12. The no-argument
        // getInstance needs WorkManager to be initialized already, which Host.start does under
        // Robolectric.
        WorkManager.getInstance().enqueueUniqueWork(FileUpdatesWorker.class.getSimpleName() + folderId, ExistingWorkPolicy.KEEP, work);
    }
}
