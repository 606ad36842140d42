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

    public LiveData<List<FileFolderElement>> getFileFolderElememts(int parentId){
        return fileFolderElementsRepository.getFileFolderElementsDao().getAllFileFolderElementsWithinParent(parentId);
    }

    public LiveData<List<FileFolderElement>> getLocalStorageElements(){
        return fileFolderElementsRepository.getFileFolderElementsDao().getAllFileFolderElementsInLocalStorage();
    }

    public LiveData<List<FileFolderElement>> getFileFolderElementsByHint(String hint){
        return fileFolderElementsRepository.getFileFolderElementsDao().getAllFileFolderElementsByHint(hint);
    }

    public int countMovilizedChilds(int id){
        // Builds the LIKE pattern around the id: 12 becomes "%12;%", which matches rows whose
        // rutaIds contains "12;". The count runs synchronously on the calling thread.
        return fileFolderElementsRepository.getFileFolderElementsDao().countMovilizedChilds("%" + id+";%");
    }
}
