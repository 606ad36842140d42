/*
 * Callback contract for document rows: plain click, share, download, and a checked toggle that
 * also carries an integer selection-mode value.
 */
package com.norsanor.quienesquien.listeners;

import com.norsanor.quienesquien.model.FileFolderElement;

public interface OnFileFolderAdapterClickListener {

    void onDocumentClicked(FileFolderElement fileFolderElement);
    void onDocumentShareClicked(FileFolderElement fileFolderElement);
    void onDocumentDownloadClicked(FileFolderElement fileFolderElement);
    void onDocumentCheckedClicked(FileFolderElement fileFolderElement, int menuSelectionMode);
}
