/*
 * Supplies the concrete FileFolderDatabase: it tells Room how to create, drop and check the
 * FileFolderElement table, sets up change tracking for that table so LiveData queries re-run,
 * empties the table on request and hands out a single Dao instance. Room invokes the delegate
 * methods while opening the file: createAllTables on a new database, validateMigration after a
 * migration, and onOpen each time. The table definition in createAllTables, the column map in
 * validateMigration and the entity class have to agree column for column, or opening fails.
 */
package com.norsanor.quienesquien.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class FileFolderDatabase_Impl extends FileFolderDatabase {
  // Declared volatile so that a Dao set by one thread is seen whole by others in the lock-free
  // check in fileFolderElementDao.
  private volatile Dao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here matches the @Database version; the first string passed after the delegate is
    // the same value createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only state, virtual and localStorage are declared NOT NULL; identificador is the primary
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileFolderElement` (`identificador` INTEGER, `identificadorPadre` INTEGER, `version` INTEGER, `rutaNombres` TEXT, `rutaIds` TEXT, `fechaVersion` TEXT, `nombreArchivo` TEXT, `titulo` TEXT, `tamanyo` INTEGER, `downloadedSize` INTEGER, `bloqueado` TEXT, `bloqueadoPor` TEXT, `bloqueoCaducado` INTEGER, `creador` TEXT, `creadorFecha` TEXT, `modificador` TEXT, `modificadorFecha` TEXT, `tipo` INTEGER, `editado` INTEGER, `confidencial` INTEGER, `solicitudproteccion` INTEGER, `carpetaContenido` INTEGER, `rutaHipervinculo` TEXT, `md5` TEXT, `movilizado` INTEGER, `carpetaAutomatica` INTEGER, `depth` INTEGER, `filePath` TEXT, `state` INTEGER NOT NULL, `virtual` INTEGER NOT NULL, `localStorage` INTEGER NOT NULL, PRIMARY KEY(`identificador`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row in room_master_table even if this
        // runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"34d8fed3439489288e212e30e5f17bb5\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `FileFolderElement`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks added on the builder get onCreate after the tables exist; getDatabase adds
        // none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and change tracking starts before any builder callback sees
        // it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 31 equals the column count. The boolean is notNull, and the last number
        // is the position in the primary key: 1 for identificador and 0 for columns outside it.
        final HashMap<String, TableInfo.Column> _columnsFileFolderElement = new HashMap<String, TableInfo.Column>(31);
        _columnsFileFolderElement.put("identificador", new TableInfo.Column("identificador", "INTEGER", false, 1));
        _columnsFileFolderElement.put("identificadorPadre", new TableInfo.Column("identificadorPadre", "INTEGER", false, 0));
        _columnsFileFolderElement.put("version", new TableInfo.Column("version", "INTEGER", false, 0));
        _columnsFileFolderElement.put("rutaNombres", new TableInfo.Column("rutaNombres", "TEXT", false, 0));
        _columnsFileFolderElement.put("rutaIds", new TableInfo.Column("rutaIds", "TEXT", false, 0));
        _columnsFileFolderElement.put("fechaVersion", new TableInfo.Column("fechaVersion", "TEXT", false, 0));
        _columnsFileFolderElement.put("nombreArchivo", new TableInfo.Column("nombreArchivo", "TEXT", false, 0));
        _columnsFileFolderElement.put("titulo", new TableInfo.Column("titulo", "TEXT", false, 0));
        _columnsFileFolderElement.put("tamanyo", new TableInfo.Column("tamanyo", "INTEGER", false, 0));
        _columnsFileFolderElement.put("downloadedSize", new TableInfo.Column("downloadedSize", "INTEGER", false, 0));
        _columnsFileFolderElement.put("bloqueado", new TableInfo.Column("bloqueado", "TEXT", false, 0));
        _columnsFileFolderElement.put("bloqueadoPor", new TableInfo.Column("bloqueadoPor", "TEXT", false, 0));
        _columnsFileFolderElement.put("bloqueoCaducado", new TableInfo.Column("bloqueoCaducado", "INTEGER", false, 0));
        _columnsFileFolderElement.put("creador", new TableInfo.Column("creador", "TEXT", false, 0));
        _columnsFileFolderElement.put("creadorFecha", new TableInfo.Column("creadorFecha", "TEXT", false, 0));
        _columnsFileFolderElement.put("modificador", new TableInfo.Column("modificador", "TEXT", false, 0));
        _columnsFileFolderElement.put("modificadorFecha", new TableInfo.Column("modificadorFecha", "TEXT", false, 0));
        _columnsFileFolderElement.put("tipo", new TableInfo.Column("tipo", "INTEGER", false, 0));
        _columnsFileFolderElement.put("editado", new TableInfo.Column("editado", "INTEGER", false, 0));
        _columnsFileFolderElement.put("confidencial", new TableInfo.Column("confidencial", "INTEGER", false, 0));
        _columnsFileFolderElement.put("solicitudproteccion", new TableInfo.Column("solicitudproteccion", "INTEGER", false, 0));
        _columnsFileFolderElement.put("carpetaContenido", new TableInfo.Column("carpetaContenido", "INTEGER", false, 0));
        _columnsFileFolderElement.put("rutaHipervinculo", new TableInfo.Column("rutaHipervinculo", "TEXT", false, 0));
        _columnsFileFolderElement.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        _columnsFileFolderElement.put("movilizado", new TableInfo.Column("movilizado", "INTEGER", false, 0));
        _columnsFileFolderElement.put("carpetaAutomatica", new TableInfo.Column("carpetaAutomatica", "INTEGER", false, 0));
        _columnsFileFolderElement.put("depth", new TableInfo.Column("depth", "INTEGER", false, 0));
        _columnsFileFolderElement.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0));
        _columnsFileFolderElement.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsFileFolderElement.put("virtual", new TableInfo.Column("virtual", "INTEGER", true, 0));
        _columnsFileFolderElement.put("localStorage", new TableInfo.Column("localStorage", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileFolderElement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileFolderElement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileFolderElement = new TableInfo("FileFolderElement", _columnsFileFolderElement, _foreignKeysFileFolderElement, _indicesFileFolderElement);
        // Reads the table as it now exists on disk; any difference against the expected
        // description in columns, types, nullability, keys or indices raises the exception below.
        final TableInfo _existingFileFolderElement = TableInfo.read(_db, "FileFolderElement");
        if (! _infoFileFolderElement.equals(_existingFileFolderElement)) {
          throw new IllegalStateException("Migration didn't properly handle FileFolderElement(com.norsanor.quienesquien.model.FileFolderElement).\n"
                  + " Expected:\n" + _infoFileFolderElement + "\n"
                  + " Found:\n" + _existingFileFolderElement);
        }
      }
    }, "34d8fed3439489288e212e30e5f17bb5", "0015d212478cfb8ba3b209f0d2d4dc97");
    // The helper opens the file under the name given to the builder, "FileFolderElementDatabase",
    // through the factory held in the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only FileFolderElement is watched, and writes to it wake the Dao's LiveData queries.
    return new InvalidationTracker(this, "FileFolderElement");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction, so it removes either all rows or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FileFolderElement`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction: the checkpoint writes the WAL back into the file, and VACUUM,
      // which SQLite refuses inside a transaction, is skipped if an outer transaction is still
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Dao fileFolderElementDao() {
    // This is the lock-free fast path; the second null check inside the lock stops two threads
    // from building two Dao objects.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new Dao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
