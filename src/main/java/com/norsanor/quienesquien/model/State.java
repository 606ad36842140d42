/*
 * Enum of four sync states with ordinals 0 to 3. ActivityFileFolder.isDownloaded compares the
 * stored int with DOWNLOADED.ordinal(), which is 3.
 */
package com.norsanor.quienesquien.model;

/**
 * Sync state of a FileFolderElement. It is stored by ordinal (FileFolderElement.state is an int),
 * so the order of the constants must not change.
 * UPDATING: the index entry was just read from the server (the parser's value) or its local copy
 * is out of date. UPDATED: the index entry is current and there is no local copy.
 * DOWNLOADING: the local copy is being fetched. DOWNLOADED: the local copy is on disk.
 */
public enum State {
    UPDATING,
    UPDATED,
    DOWNLOADING,
    DOWNLOADED
}
