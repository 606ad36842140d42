/*
 * Holds the one Room database for FileFolderElement rows, built lazily through double-checked
 * locking on the class; the volatile field makes the finished instance visible to other threads.
 */
package com.norsanor.quienesquien.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.norsanor.quienesquien.model.FileFolderElement;

@Database(entities = {FileFolderElement.class}, version = 1, exportSchema = false)
public abstract class FileFolderDatabase extends RoomDatabase {

    private static volatile FileFolderDatabase INSTANCE;

    static FileFolderDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (FileFolderDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is kept, not the caller's. On a schema version
                    // change with no migration, Room drops and recreates the table, losing stored
                    // rows.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            FileFolderDatabase.class, "FileFolderElementDatabase")
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }

        return INSTANCE;
    }

    public abstract Dao fileFolderElementDao();
}
