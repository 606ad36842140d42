package com.norsanor.quienesquien.database;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import com.norsanor.quienesquien.model.FileFolderElement;

import java.util.List;

/**
 * Exposes Dao queries to the UI. Each getter returns a new LiveData that re-queries whenever
 * FileFolderElement changes.
 */
public class FileFolderElementViewModel extends AndroidViewModel {

    private FileFolderElementsRepository fileFolderElementsRepository;

    private LiveData<List<FileFolderElement>> fileFolderElem;

    public FileFolderElementViewModel(Application application){
        super(application);
        fileFolderElementsRepository = new FileFolderElementsRepository(application);
    }

    public LiveData<List<FileFolderElement>> getFileFolderElements(int parentId){
        return fileFolderElementsRepository.getFileFolderElementsDao().getAllFileFolderElementsWithinParent(parentId);
    }

    public LiveData<List<FileFolderElement>> getLocalStorageElements(){
        return fileFolderElementsRepository.getFileFolderElementsDao().getAllFileFolderElementsInLocalStorage();
    }

    public LiveData<List<FileFolderElement>> getFileFolderElementsByHint(String hint){
        return fileFolderElementsRepository.getFileFolderElementsDao().getAllFileFolderElementsByHint(hint);
    }

    public int countMovilizedChilds(int id){
        // rutaIds lists the ids from the top, e.g. "12;34;56", so the id stands at the start or
        // after a ";": 12 gives "12;%" and "%;12;%", and folder 112 is not counted. The count runs
        // synchronously on the calling thread.
        return fileFolderElementsRepository.getFileFolderElementsDao().countMovilizedChilds(id + ";%")
                + fileFolderElementsRepository.getFileFolderElementsDao().countMovilizedChilds("%;" + id + ";%");
    }
}
