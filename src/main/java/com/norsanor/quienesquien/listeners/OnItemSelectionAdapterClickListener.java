/*
 * Callback reporting a clicked element together with a flag saying whether it is selected.
 */
package com.norsanor.quienesquien.listeners;

import com.norsanor.quienesquien.model.FileFolderElement;

public interface OnItemSelectionAdapterClickListener {

    void onItemSelectionClicked(FileFolderElement fileFolderElement, boolean isSelected);
}
