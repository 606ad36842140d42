/*
 * Event payload holding one FileFolderElement. The constructor sets it and the setter can replace
 * it, and no other progress data travels with the event.
 */
package com.norsanor.quienesquien.events;

import com.norsanor.quienesquien.model.FileFolderElement;

public class DownloadProgress {

    private FileFolderElement fileFolderElement;

    public DownloadProgress(FileFolderElement fileFolderElement) {
        this.fileFolderElement = fileFolderElement;
    }

    public FileFolderElement getFileFolderElement() {
        return fileFolderElement;
    }

    public void setFileFolderElement(FileFolderElement fileFolderElement) {
        this.fileFolderElement = fileFolderElement;
    }
}
