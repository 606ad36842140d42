/*
 * Wraps the shared Dao and adds insert-or-update by id plus guarded deletes. Every call runs on
 * the caller's thread, and the database allows main-thread queries.
 */
package com.norsanor.quienesquien.database;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.norsanor.quienesquien.model.FileFolderElement;

import java.util.List;

public class FileFolderElementsRepository {

    private Dao fileFolderElementsDao;

    private LiveData<List<FileFolderElement>> fileFolderElements;

    public FileFolderElementsRepository(Context context){
        FileFolderDatabase db = FileFolderDatabase.getDatabase(context);
        fileFolderElementsDao = db.fileFolderElementDao();
    }

    public long insertOrUpdate (FileFolderElement... fileFolderElements) {
        // Each element is looked up by identificador: absent rows are inserted and present ones
        // updated, since a plain insert fails on an existing key. The elements are written one by
        // one, not in one transaction.
        for(FileFolderElement fe : fileFolderElements){
            if(fileFolderElementsDao.getItemById(fe.getIdentificador()) == null){
                fileFolderElementsDao.insertFileFolderElements(fe);
            }else {
                fileFolderElementsDao.updateFileFolderElements(fe);
            }
        }
        return -1;
    }

    public Dao getFileFolderElementsDao(){
        return this.fileFolderElementsDao;
    }

    public void deleteAll() {
        if (fileFolderElementsDao == null) {
            return;
        }
        fileFolderElementsDao.deleteFileFolderElements();
    }

    public void deleteNonExistent(List<Integer> existingIds, Integer parentId) {
        if (fileFolderElementsDao == null) {
            return;
        }
        // An empty existingIds removes every child of parentId.
        fileFolderElementsDao.deleteNonExisting(existingIds, parentId);
    }
}
