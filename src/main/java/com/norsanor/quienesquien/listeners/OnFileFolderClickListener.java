/*
 * Callback contract for document click, download and share events, each receiving the affected
 * file or folder element.
 */
package com.norsanor.quienesquien.listeners;

import com.norsanor.quienesquien.model.FileFolderElement;

public interface OnFileFolderClickListener {

    void onDocumentClicked(FileFolderElement fileFolderElement);
    void onDocumentDownloadClicked(FileFolderElement fileFolderElement);
    void onDocumentShare(FileFolderElement fileFolderElement);
}
