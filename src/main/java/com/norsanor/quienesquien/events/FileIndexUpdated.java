/*
 * Event payload carrying a list of FileFolderElement items. The constructor stores the caller's
 * list reference in a public field without copying it.
 */
package com.norsanor.quienesquien.events;

import com.norsanor.quienesquien.model.FileFolderElement;

import java.util.List;

public class FileIndexUpdated {
    public List<FileFolderElement> conflictiveItems;

    public FileIndexUpdated(List<FileFolderElement> conflictiveItems) {
        this.conflictiveItems = conflictiveItems;
    }
}
