/*
 * Deletes downloaded files from external storage and marks their records as updated with an empty
 * path. doWork loads either the single record whose identifier arrived as input data or, when
 * there is none, every record the DAO lists as pending deletion. Files are touched only when
 * external storage is present and write permission is granted, and the worker returns success
 * whether or not anything was deleted. Three static methods enqueue it: a periodic unique job, a
 * unique one-shot job per record named by its identifier, and a plain one-shot job covering all
 * pending records.
 */
package com.norsanor.quienesquien.workers;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norsanor.quienesquien.database.FileFolderElementsRepository;
import com.norsanor.quienesquien.model.FileFolderElement;
import com.norsanor.quienesquien.model.State;
import com.norsanor.quienesquien.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

public class FileDeleteWorker extends Worker {

    public FileDeleteWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // -1 means no identifier; the periodic job and the no-argument enqueue method pass no
        // input data, so they process every pending record.
        Integer fileFolderElementId = getInputData().getInt("identificador", -1);
        FileFolderElementsRepository fileFolderElementsRepository = new FileFolderElementsRepository(getApplicationContext());
        List<FileFolderElement> fileFolderElements = new ArrayList<>();
        if (fileFolderElementId != -1) {
            fileFolderElements.add(fileFolderElementsRepository.getFileFolderElementsDao().getItemById(fileFolderElementId));
        } else {
            fileFolderElements.addAll(fileFolderElementsRepository.getFileFolderElementsDao().getAllFileFolderElementsToDelete());
        }
        Log.e("CCT", "[FileDeleteWorker] start");
        // Without storage or permission nothing changes and the run still succeeds, so it is not
        // retried; pending records wait for a later run.
        if (FileUtils.isSDCardPresent() && EasyPermissions.hasPermissions(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.e("CCT", "[FileDeleteWorker] isSdCardPresent true and permissions");
            for (FileFolderElement fileFolderElement : fileFolderElements) {
                String filePath = fileFolderElement.getFilePath();
                // Records with an empty path are skipped, and that is exactly what
                // updateFileFolderElement leaves behind, so an updated record is not processed
                // twice.
                if (filePath != null && !filePath.isEmpty()) {
                    File file = new File(filePath);
                    // A file that is already gone counts as deleted; the delete call below then
                    // returns false, so the record is updated only once.
                    if (!file.exists()) {
                        updateFileFolderElement(fileFolderElementsRepository, fileFolderElement);
                    }
                    if (file.delete()) {
                        updateFileFolderElement(fileFolderElementsRepository, fileFolderElement);
                    }
                }
            }
        }
        Log.e("CCT", "[FileDeleteWorker] finish");
        return Result.success();
    }

    private void updateFileFolderElement(FileFolderElementsRepository fileFolderElementsRepository, FileFolderElement fileFolderElement) {
        // The state is stored as the enum ordinal, so reordering the State constants changes the
        // meaning of stored values.
        fileFolderElement.setState(State.UPDATED.ordinal());
        fileFolderElement.setFilePath("");
        fileFolderElementsRepository.insertOrUpdate(fileFolderElement);
    }


    public static void enqueuePeriodicDeletesJob() {
        // WorkManager raises any periodic interval below its 15-minute minimum to that minimum.
        PeriodicWorkRequest work =
                new PeriodicWorkRequest.Builder(FileDeleteWorker.class, 1, TimeUnit.MINUTES).build();
        // REPLACE cancels any periodic job already registered under this class name and schedules
        // this one in its place.
        WorkManager.getInstance().enqueueUniquePeriodicWork(FileDeleteWorker.class.toString(), ExistingPeriodicWorkPolicy.REPLACE, work);
    }

    public static void enqueueOneShotDeletesJob(FileFolderElement fileFolderElement) {
        Data paramsData = new Data.Builder()
                .putInt("identificador", fileFolderElement.getIdentificador()).build();
        OneTimeWorkRequest work =
                new OneTimeWorkRequest.Builder(FileDeleteWorker.class)
                        .setInputData(paramsData)
                        .addTag(fileFolderElement.getIdentificador() + "")
                        .build();
        // KEEP ignores the request while work with this name is pending or running. The download
        // worker uses the same identifier string as its unique name, so a pending download for a
        // record blocks a delete for it, and the reverse.
        WorkManager.getInstance().enqueueUniqueWork(fileFolderElement.getIdentificador() + "", ExistingWorkPolicy.KEEP, work);
    }

    public static void enqueueOneShotDeletesJob() {
        // No unique name is used, so repeated calls queue several runs over all pending records.
        WorkManager.getInstance().enqueue(OneTimeWorkRequest.from(FileDeleteWorker.class));
    }
}
