/*
 * Callback pair for an image download: the decoded Bitmap on success, or a bare failure signal.
 */
package com.norsanor.quienesquien.webservice.request.callback;

import android.graphics.Bitmap;

public interface OnPictureDownloadedCallback {
    void onPictureDownloaded(Bitmap bitmap);
    void onPictureDownloadFailed();
}
