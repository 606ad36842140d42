/*
 * Downloads one record's file over HTTP into the public Downloads directory and keeps its state in
 * the repository. doWork loads the record named by the input identifier. If getMovilizado and
 * isLocalStorage are true and the record is not yet downloaded, it marks it DOWNLOADING, calls
 * downloadFile, and stores the returned path with the DOWNLOADED state. downloadFile POSTs a JSON
 * request and streams the reply to disk; after each chunk it writes the running size to the DAO
 * and posts a DownloadProgress event. onStopped sets a flag that ends the copy loop. Jobs are
 * unique per identifier, and cancelWork cancels them by the same tag.
 */
package com.norsanor.quienesquien.workers;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norsanor.quienesquien.database.FileFolderElementsRepository;
import com.norsanor.quienesquien.events.DownloadProgress;
import com.norsanor.quienesquien.model.FileFolderElement;
import com.norsanor.quienesquien.model.FileToDownloadParameters;
import com.norsanor.quienesquien.model.State;
import com.norsanor.quienesquien.utils.FileUtils;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class FileDownloadWorker extends Worker {

    /**
     * Set by onStopped and read by the copy loop on the worker thread, hence volatile.
     */
    private volatile boolean stopped = false;

    public FileDownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // Without an identifier the list stays empty and the run ends with success, having
        // downloaded nothing.
        Integer fileFolderElementId = getInputData().getInt("identificador", -1);
        boolean failed = false;
        FileFolderElementsRepository fileFolderElementsRepository = new FileFolderElementsRepository(getApplicationContext());
        List<FileFolderElement> fileFolderElements = new ArrayList<>();
        if (fileFolderElementId != -1) {
            fileFolderElements.add(fileFolderElementsRepository.getFileFolderElementsDao().getItemById(fileFolderElementId));
        }
        Log.e("CCT", "[FileDownloadWorker] start");
        if (FileUtils.isSDCardPresent() && EasyPermissions.hasPermissions(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.e("CCT", "[FileDownloadWorker] isSdCardPresent true and permissions");
            for (FileFolderElement fileFolderElement : fileFolderElements) {
                // The DOWNLOADED check turns a rerun for a finished record into a no-op.
                if (fileFolderElement.isLocalStorage() && fileFolderElement.getMovilizado() && fileFolderElement.getState() != State.DOWNLOADED.ordinal()) {
                    // DOWNLOADING is persisted before the transfer. On failure it stays that way,
                    // no path is stored and the work is retried later.
                    fileFolderElement.setState(State.DOWNLOADING.ordinal());
                    fileFolderElementsRepository.insertOrUpdate(fileFolderElement);
                    Log.e("CCT", "[FileDownloadWorker] download element " + fileFolderElement.getTitulo());
                    // Null means an exception occurred or the work was stopped.
                    String filePath = downloadFile(fileFolderElement, fileFolderElementsRepository);
                    if (filePath != null && !filePath.isEmpty()) {
                        Log.e("CCT", "[FileDownloadWorker] filePath " + filePath);
                        fileFolderElement.setFilePath(filePath);
                        fileFolderElement.setState(State.DOWNLOADED.ordinal());
                        fileFolderElementsRepository.insertOrUpdate(fileFolderElement);
                    } else if (!stopped) {
                        failed = true;
                    }
                }
            }
        }
        Log.e("CCT", "[FileDownloadWorker] finish");
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();
        realm.close();
        // For example, a download that threw returns retry and is run again later with backoff,
        // while a completed or stopped download returns success.
        return failed ? Result.retry() : Result.success();
    }

    public String downloadFile(FileFolderElement fileFolderElement, FileFolderElementsRepository fileFolderElementsRepository) {
        // The URL, request JSON and file name all come from FileUtils for this record.
        FileToDownloadParameters fileToDownloadParameters = FileUtils.generateFileParametersToDownloadFile(getApplicationContext(), fileFolderElement);
        Log.e("CCT", "[FileDownloadWorker] before request");
        try {
            URL url = new URL(fileToDownloadParameters.getUrl());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            JSONObject jsonObject = fileToDownloadParameters.getFileRequestJson();
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(jsonObject.toString());
            writer.flush();
            writer.close();
            os.close();

            // Writing the body has already opened the connection, so this call adds nothing.
            // getInputStream below throws an IOException for an HTTP error status, which ends in
            // the catch with a null result and a retry.
            conn.connect();
            Log.e("CCT", "[FileDownloadWorker] after request");
            // input stream to read file - with 8k buffer
            InputStream input = new BufferedInputStream(conn.getInputStream());

            String fileName = fileToDownloadParameters.getFileName();

            // Output stream to write file
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            String folder = downloadsDir.getAbsolutePath() + File.separator;
            File outputFile = new File(folder + fileName);
            // Rejects a file name that resolves outside Downloads; for example, a name starting
            // with ../ canonicalizes to the parent directory, fails the prefix check and ends in
            // the catch.
            if (!outputFile.getCanonicalPath().startsWith(downloadsDir.getCanonicalPath() + File.separator)) {
                input.close();
                throw new IOException("Invalid file name: " + fileName);
            }
            // FileOutputStream truncates an existing file with the same name.
            OutputStream output = new FileOutputStream(outputFile);

            byte data[] = new byte[1024];

            long total = 0;

            int count;
            // The stop flag is checked after each read, so a stop takes effect once at most one
            // more chunk of up to 1024 bytes has been written.
            while ((count = input.read(data)) != -1 && (!stopped)) {
                total += count;
                // writing data to file
                output.write(data, 0, count);
                Log.e("CCT", "[FileDownloadWorker] " + total);
                // One DAO update and one event are issued per chunk, so a 10,240-byte file causes
                // at least ten of each. The int cast wraps once the total passes
                // Integer.MAX_VALUE.
                fileFolderElementsRepository.getFileFolderElementsDao().updateFileFolderElementSize(fileFolderElement.getIdentificador(), (int) total);
                fileFolderElement.setDownloadedSize((int) total);
                EventBus.getDefault().post(new DownloadProgress(fileFolderElement));
            }
            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();
            // A stopped download returns null, so doWork stores no path for it.
            return stopped ? null : folder + File.separator + fileName;
        } catch (Exception e) {
            // Any exception, including the invalid file name, leads to the null return below.
            Log.e("CCT", "[FileDownloadWorker] exception " + e.getMessage());
            Log.e("Error: ", e.getMessage());
        }
        Log.e("CCT", "[FileDownloadWorker] return null");
        return null;
    }

    /**
     * Enqueues one unique one-shot job per record the DAO lists for download; records that already
     * have a pending job are left as they are because of KEEP.
     */
    public static void enqueuePeriodicDownloadsJob(Context context) {
        List<FileFolderElement> fileFolderElements = new ArrayList<>(new FileFolderElementsRepository(context).getFileFolderElementsDao().getAllFileFolderElementsToDownload());
        for (FileFolderElement fileFolderElement : fileFolderElements) {
            enqueueOneShotDownloadJob(fileFolderElement);
        }
    }

    public static void enqueueOneShotDownloadJob(FileFolderElement fileFolderElement) {
        Data paramsData = new Data.Builder()
                .putInt("identificador", fileFolderElement.getIdentificador()).build();
        OneTimeWorkRequest work =
                new OneTimeWorkRequest.Builder(FileDownloadWorker.class)
                        .setInputData(paramsData)
                        .addTag(fileFolderElement.getIdentificador() + "")
                        .build();
        // Uses the same unique name as the delete worker's per-record job, so only one of the two
        // can be pending for a record at a time.
        WorkManager.getInstance().enqueueUniqueWork(fileFolderElement.getIdentificador() + "", ExistingWorkPolicy.KEEP, work);
    }


    public static void cancelWork(FileFolderElement fileFolderElement) {
        if (fileFolderElement == null) return;
        // Both this class's per-record jobs and the delete worker's per-record jobs carry the
        // identifier tag, so this cancels both kinds.
        WorkManager.getInstance().cancelAllWorkByTag(fileFolderElement.getIdentificador() + "");
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Ends the copy loop in downloadFile after its current chunk.
        stopped = true;
    }
}
