/*
 * Static helpers for documents. They check whether external storage can be written, build the
 * download request for one FileFolderElement from the stored session, and print a byte count. The
 * class holds no state and cannot be instantiated.
 */
package com.norsanor.quienesquien.utils;

import android.content.Context;
import android.os.Environment;

import com.norsanor.quienesquien.model.FileFolderElement;
import com.norsanor.quienesquien.model.FileToDownloadParameters;
import com.norsanor.quienesquien.webservice.Url;
import com.norsanor.quienesquien.webservice.request.json.FileRequestJson;

import java.text.DecimalFormat;

/**
 * Helpers for the MyBox documents: external storage check, download parameters and size text.
 */
public final class FileUtils {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileUtils() {}

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean isSDCardPresent() {
        // A read-only mount reports a different state, so it also gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Builds the download of one document: the document endpoint, a body with the stored user,
     * token and this device's id plus the element's identificador, and the element's file name.
     */
    public static FileToDownloadParameters generateFileParametersToDownloadFile(Context context, FileFolderElement fileFolderElement) {
        Preferences preferences = Preferences.getInstance();
        // Missing preferences read as empty strings, so the body is still built when no session is
        // stored.
        String userName = preferences.getPreferenceString(context, Preferences.USER_NAME, "");
        String token = preferences.getPreferenceString(context, Preferences.USER_TOKEN, "");
        FileRequestJson fileRequestJson = new FileRequestJson(userName, DeviceUtils.getLanguage(), token,
                DeviceUtils.getId(context), fileFolderElement.getIdentificador());
        return new FileToDownloadParameters(Url.getFile(), fileRequestJson, fileFolderElement.getNombreArchivo());
    }

    /**
     * Size in bytes as text in 1024 steps with at most one decimal, e.g. 1536 gives "1.5 KB"
     * (the decimal separator follows the default locale). Zero or less gives "0 B".
     */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 " + SIZE_UNITS[0];
        }
        int unit = 0;
        double value = size;
        // The division stops at TB. For example, 2^51 bytes stays at 2048 and prints as "2,048
        // TB".
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // For example, 5,000,000 bytes becomes 4882.8 KB, then 4.77 MB, and prints as "4.8 MB".
        // The pattern drops a zero decimal, so 2048 gives "2 KB".
        return new DecimalFormat("#,##0.#").format(value) + " " + SIZE_UNITS[unit];
    }
}
