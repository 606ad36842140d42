/*
 * Room queries over the FileFolderElement table, keyed by identificador and linked to a parent
 * through identificadorPadre. The LiveData methods re-run when the table changes, while the plain
 * ones run once on the calling thread.
 */
package com.norsanor.quienesquien.database;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.norsanor.quienesquien.model.FileFolderElement;

import java.util.List;

@android.arch.persistence.room.Dao
public interface Dao {

    @Insert
    public void insertFileFolderElements(FileFolderElement... items);
    @Update
    public void updateFileFolderElements(FileFolderElement... items);
    /**
     * Keeps only the listed children of one parent. In SQLite, NOT IN over an empty list is true,
     * so an empty existingIds removes every child of that parent.
     */
    @Query("DELETE FROM FileFolderElement WHERE identificadorPadre = :identificadorPadre " +
            "AND identificador NOT IN (:existingIds)")
    public void deleteNonExisting(List<Integer> existingIds, Integer identificadorPadre);
    @Query("SELECT * from FileFolderElement WHERE identificador = :id")
    FileFolderElement getItemById(int id);

    /**
     * The caller supplies the whole LIKE pattern. countMovilizedChilds in the view model passes
     * "id;%" and "%;id;%" and adds the two counts.
     */
    @Query("SELECT COUNT(identificador) from FileFolderElement WHERE movilizado = 1 AND rutaIds LIKE :id")
    int countMovilizedChilds(String id);

    /**
     * Returns the number of rows changed, which is 0 when no row has that id.
     */
    @Query("UPDATE FileFolderElement SET downloadedSize = :size WHERE identificador = :fileFolderId")
    int updateFileFolderElementSize(int fileFolderId, int size);

    /**
     * Files (tipo 0) appear only when movilizado, folders (tipo 2) always, and links never. ORDER
     * BY applies to the joined result, so folders come first, each group sorted by titulo.
     */
    @Query(" SELECT * from FileFolderElement WHERE identificadorPadre = :parentId AND tipo == 0 AND movilizado == 1" +
            " UNION ALL" +
            " SELECT fe1.* from FileFolderElement fe1" +
            " WHERE fe1.identificadorPadre = :parentId AND fe1.tipo == 2" +
            " ORDER BY tipo DESC, titulo ASC")
    LiveData<List<FileFolderElement>> getAllFileFolderElementsWithinParent(int parentId);

    /**
     * The hint is used as the whole LIKE pattern, so the caller adds any % wildcards.
     */
    @Query("SELECT * from FileFolderElement WHERE nombreArchivo like :hint AND movilizado = 1 AND tipo != 1 ORDER BY tipo DESC, titulo ASC")
    LiveData<List<FileFolderElement>> getAllFileFolderElementsByHint(String hint);

    @Query("SELECT * from FileFolderElement WHERE localStorage = 1 AND movilizado = 1 AND tipo != 1 ORDER BY titulo ASC")
    LiveData<List<FileFolderElement>> getAllFileFolderElementsInLocalStorage();

    @Query("SELECT * from FileFolderElement WHERE localStorage = 1 AND movilizado = 1 AND tipo != 1")
    List<FileFolderElement> getAllFileFolderElementsToDownload();

    @Query("SELECT * from FileFolderElement WHERE titulo = :section")
    FileFolderElement getItemByTitle(String section);

    @Query("SELECT * from FileFolderElement WHERE localStorage = 1 AND tipo != 1")
    List<FileFolderElement> getAllLocalStorageElements();

    @Query("SELECT * from FileFolderElement WHERE localStorage = 0 AND tipo != 1")
    List<FileFolderElement> getAllFileFolderElementsToDelete();

    @Query("SELECT * from FileFolderElement")
    List<FileFolderElement> getAll();

    @Query("DELETE FROM FileFolderElement")
    void deleteFileFolderElements();
}
