/*
 * Stores and loads FileFolderElement rows in one SQLite table through a Room database. On write,
 * each of the 31 columns is filled from a getter; on read, each column is copied back through a
 * setter. The constructor builds four reusable write helpers. Insert, update, delete-all and the
 * size update each run their statement inside a transaction that commits only if execution
 * finished without an exception. Every method that returns elements looks up column positions by
 * name, copies each row into a new FileFolderElement, turns SQL NULL into Java null for boxed
 * fields and stores booleans as 0 or 1. Three queries return LiveData that recomputes whenever
 * Room reports a change to the FileFolderElement table.
 */
package com.norsanor.quienesquien.database;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.norsanor.quienesquien.model.FileFolderElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds one RoomDatabase plus four statement helpers, all created once in the constructor and
 * shared by every call on this instance. Each read method maps cursor rows to FileFolderElement on
 * its own rather than through a shared helper, so a column added to the entity has to be added to
 * every mapping block, to both bind methods and to both write queries. The unchecked suppression
 * covers the raw-typed adapter fields, whose bind methods are typed only inside the anonymous
 * subclasses.
 */
@SuppressWarnings("unchecked")
public class Dao_Impl implements Dao {
    /**
     * Single entry point for every query, compiled statement, transaction and invalidation-tracker
     * registration in this class. Transactions begun here by one method are not nested with those
     * of another method in this class, because each method ends its own transaction in a finally
     * block.
     */
    private final RoomDatabase __db;

    /**
     * Used only by insertFileFolderElements. Its bind method fills the 31 placeholders of the
     * INSERT in the same order as the column list. Room's shared statement keeps one compiled
     * statement and hands it out while it is free, so repeated inserts do not recompile the SQL.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFileFolderElement;

    /**
     * Used only by updateFileFolderElements. It binds 32 values: the same 31 columns as the
     * insert, then the identificador again as the key for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfFileFolderElement;

    /**
     * Parameterless statement that empties the whole table. It is acquired and released around
     * each call to deleteFileFolderElements.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFileFolderElements;

    /**
     * Two-parameter statement. The first placeholder is the new downloadedSize and the second is
     * the identificador of the row to change, and updateFileFolderElementSize binds them in that
     * order.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateFileFolderElementSize;

    /**
     * Only wires the helpers to the database. No SQL is compiled or run here: each createQuery
     * string is used later, when a statement is first acquired, so constructing this object is
     * cheap and has no effect on the stored data.
     */
    public Dao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileFolderElement = new EntityInsertionAdapter<FileFolderElement>(__db) {
            // The column list and the VALUES placeholders must stay in the same order as the bind
            // indices below (identificador is 1, localStorage is 31). Reordering one without the
            // other would silently store values in the wrong columns.
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw from the insert.
                // insertFileFolderElements then skips setTransactionSuccessful, and endTransaction
                // rolls back every row of that batch, not only the failing one.
                return "INSERT OR ABORT INTO `FileFolderElement`(`identificador`,`identificadorPadre`,`version`,`rutaNombres`,`rutaIds`,`fechaVersion`,`nombreArchivo`,`titulo`,`tamanyo`,`downloadedSize`,`bloqueado`,`bloqueadoPor`,`bloqueoCaducado`,`creador`,`creadorFecha`,`modificador`,`modificadorFecha`,`tipo`,`editado`,`confidencial`,`solicitudproteccion`,`carpetaContenido`,`rutaHipervinculo`,`md5`,`movilizado`,`carpetaAutomatica`,`depth`,`filePath`,`state`,`virtual`,`localStorage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Walks the entity's getters in column order. For each boxed field it binds SQL NULL
            // when the getter returns null; otherwise it uses bindLong for numeric fields and
            // bindString for text. The last three values come from primitive getters (state,
            // isVirtual, isLocalStorage), so they are never bound as NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, FileFolderElement value) {
                // Checking for null before binding matters because bindLong takes a primitive
                // long: unboxing a null Integer would throw NullPointerException instead of
                // storing NULL.
                if (value.getIdentificador() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIdentificador());
                }
                if (value.getIdentificadorPadre() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getIdentificadorPadre());
                }
                if (value.getVersion() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getVersion());
                }
                // Text columns follow the same pattern with bindString. A null getter result
                // becomes SQL NULL rather than the text "null", so reads later get Java null back
                // through getString.
                if (value.getRutaNombres() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRutaNombres());
                }
                if (value.getRutaIds() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRutaIds());
                }
                if (value.getFechaVersion() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFechaVersion());
                }
                if (value.getNombreArchivo() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getNombreArchivo());
                }
                if (value.getTitulo() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTitulo());
                }
                // tamanyo and downloadedSize are stored as integers via bindLong. The Integer
                // value widens to long on binding, and the read methods narrow it back with
                // getInt.
                if (value.getTamanyo() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getTamanyo());
                }
                if (value.getDownloadedSize() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getDownloadedSize());
                }
                if (value.getBloqueado() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getBloqueado());
                }
                if (value.getBloqueadoPor() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getBloqueadoPor());
                }
                if (value.getBloqueoCaducado() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getBloqueoCaducado());
                }
                if (value.getCreador() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCreador());
                }
                if (value.getCreadorFecha() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCreadorFecha());
                }
                if (value.getModificador() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getModificador());
                }
                if (value.getModificadorFecha() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getModificadorFecha());
                }
                if (value.getTipo() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getTipo());
                }
                if (value.getEditado() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getEditado());
                }
                if (value.getConfidencial() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getConfidencial());
                }
                if (value.getSolicitudproteccion() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getSolicitudproteccion());
                }
                if (value.getCarpetaContenido() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getCarpetaContenido());
                }
                if (value.getRutaHipervinculo() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getRutaHipervinculo());
                }
                if (value.getMd5() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getMd5());
                }
                // movilizado is the only boxed Boolean. It is mapped to three states so that an
                // unknown value stays distinct: null becomes NULL, true becomes 1 and false
                // becomes 0.
                final Integer _tmp;
                if (value.getMovilizado() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getMovilizado() ? 1 : 0;
                }
                // The queries that filter on movilizado = 1 never match a row stored as NULL here,
                // because the comparison with NULL is not true in SQL. Leaving movilizado null
                // therefore hides a row from those lists.
                if (_tmp == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, _tmp);
                }
                if (value.getCarpetaAutomatica() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.getCarpetaAutomatica());
                }
                if (value.getDepth() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.getDepth());
                }
                if (value.getFilePath() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getFilePath());
                }
                // state comes from a primitive int, so it is always bound as a number; an entity
                // that never had its state set stores whatever default the entity class gives that
                // int.
                stmt.bindLong(29, value.getState());
                final int _tmp_1;
                // virtual is a primitive boolean written as 1 for true and 0 for false. The read
                // methods turn any nonzero value back into true.
                _tmp_1 = value.isVirtual() ? 1 : 0;
                stmt.bindLong(30, _tmp_1);
                final int _tmp_2;
                // localStorage uses the same 0/1 encoding. Several queries filter on exactly
                // localStorage = 1 or localStorage = 0, so values other than 0 and 1 would drop
                // out of those queries even though they read back as true.
                _tmp_2 = value.isLocalStorage() ? 1 : 0;
                stmt.bindLong(31, _tmp_2);
            }
        };
        // Updates whole rows matched by identificador. updateFileFolderElements runs it once per
        // element of its array.
        this.__updateAdapterOfFileFolderElement = new EntityDeletionOrUpdateAdapter<FileFolderElement>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten, including identificador itself with the value it
                // already has, so a partially filled entity overwrites stored fields with NULL or
                // 0. The row to change is chosen by the 32nd placeholder. If identificador is
                // null, WHERE identificador = NULL matches nothing and the call changes no row.
                return "UPDATE OR ABORT `FileFolderElement` SET `identificador` = ?,`identificadorPadre` = ?,`version` = ?,`rutaNombres` = ?,`rutaIds` = ?,`fechaVersion` = ?,`nombreArchivo` = ?,`titulo` = ?,`tamanyo` = ?,`downloadedSize` = ?,`bloqueado` = ?,`bloqueadoPor` = ?,`bloqueoCaducado` = ?,`creador` = ?,`creadorFecha` = ?,`modificador` = ?,`modificadorFecha` = ?,`tipo` = ?,`editado` = ?,`confidencial` = ?,`solicitudproteccion` = ?,`carpetaContenido` = ?,`rutaHipervinculo` = ?,`md5` = ?,`movilizado` = ?,`carpetaAutomatica` = ?,`depth` = ?,`filePath` = ?,`state` = ?,`virtual` = ?,`localStorage` = ? WHERE `identificador` = ?";
            }

            // Positions 1 to 31 are bound exactly as in the insertion adapter, so both bind bodies
            // must change together whenever a column is added or reordered.
            @Override
            public void bind(SupportSQLiteStatement stmt, FileFolderElement value) {
                if (value.getIdentificador() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIdentificador());
                }
                if (value.getIdentificadorPadre() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getIdentificadorPadre());
                }
                if (value.getVersion() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getVersion());
                }
                if (value.getRutaNombres() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRutaNombres());
                }
                if (value.getRutaIds() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRutaIds());
                }
                if (value.getFechaVersion() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFechaVersion());
                }
                if (value.getNombreArchivo() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getNombreArchivo());
                }
                if (value.getTitulo() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTitulo());
                }
                if (value.getTamanyo() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getTamanyo());
                }
                if (value.getDownloadedSize() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getDownloadedSize());
                }
                if (value.getBloqueado() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getBloqueado());
                }
                if (value.getBloqueadoPor() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getBloqueadoPor());
                }
                if (value.getBloqueoCaducado() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getBloqueoCaducado());
                }
                if (value.getCreador() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCreador());
                }
                if (value.getCreadorFecha() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCreadorFecha());
                }
                if (value.getModificador() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getModificador());
                }
                if (value.getModificadorFecha() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getModificadorFecha());
                }
                if (value.getTipo() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getTipo());
                }
                if (value.getEditado() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getEditado());
                }
                if (value.getConfidencial() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getConfidencial());
                }
                if (value.getSolicitudproteccion() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getSolicitudproteccion());
                }
                if (value.getCarpetaContenido() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getCarpetaContenido());
                }
                if (value.getRutaHipervinculo() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getRutaHipervinculo());
                }
                if (value.getMd5() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getMd5());
                }
                // Same three-way Boolean mapping as in the insert. If only one side were changed,
                // an updated row and an inserted row could store movilizado differently for the
                // same value.
                final Integer _tmp;
                if (value.getMovilizado() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getMovilizado() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, _tmp);
                }
                if (value.getCarpetaAutomatica() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.getCarpetaAutomatica());
                }
                if (value.getDepth() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.getDepth());
                }
                if (value.getFilePath() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getFilePath());
                }
                stmt.bindLong(29, value.getState());
                final int _tmp_1;
                _tmp_1 = value.isVirtual() ? 1 : 0;
                stmt.bindLong(30, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isLocalStorage() ? 1 : 0;
                stmt.bindLong(31, _tmp_2);
                // Binds the key for the WHERE clause as a separate 32nd value, even though it
                // equals position 1. Because the same getter supplies both, the update can never
                // move a row to a different identificador.
                if (value.getIdentificador() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindLong(32, value.getIdentificador());
                }
            }
        };
        // The statement takes no arguments, so callers only acquire it, execute it and release it.
        // The same compiled statement is reused across calls.
        this.__preparedStmtOfDeleteFileFolderElements = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM FileFolderElement";
                return _query;
            }
        };
        // Argument order matters: ?1 is the size and ?2 is the identificador. Swapping the two
        // bind calls in updateFileFolderElementSize would write the identifier into the size
        // column of whichever row has the size as its id.
        this.__preparedStmtOfUpdateFileFolderElementSize = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE FileFolderElement SET downloadedSize = ? WHERE identificador = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts all given elements in one transaction, so either all of them are stored or, after an
     * exception, none are. An empty argument list begins and commits a transaction that inserts
     * nothing.
     */
    @Override
    public void insertFileFolderElements(FileFolderElement... fileFolderElement) {
        __db.beginTransaction();
        try {
            // The adapter acquires its shared statement, then for each element rebinds the 31
            // values and executes the insert, releasing the statement afterwards. A failure
            // part-way leaves earlier rows inserted only inside the still-open transaction.
            __insertionAdapterOfFileFolderElement.insert(fileFolderElement);
            // Reached only if every insert succeeded. endTransaction in the finally block commits
            // when this flag is set and rolls back when an exception skipped it.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Applies the UPDATE once per element inside one transaction. Elements whose identificador
     * matches no stored row change nothing and raise no error, so this never creates missing rows.
     * The count of changed rows that handleMultiple computes is discarded here.
     */
    @Override
    public void updateFileFolderElements(FileFolderElement... fileFolderElement) {
        __db.beginTransaction();
        try {
            __updateAdapterOfFileFolderElement.handleMultiple(fileFolderElement);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every row of the table in one statement. Any LiveData queries observing the table
     * recompute afterwards and deliver an empty list.
     */
    @Override
    public void deleteFileFolderElements() {
        // The shared statement is acquired before the transaction starts and released only after
        // the transaction has ended, so another caller cannot reuse it while this delete is still
        // pending.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFileFolderElements.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release sits in the finally block so the shared statement is handed back even when
            // the delete throws; otherwise later calls would have to compile a fresh statement
            // each time.
            __preparedStmtOfDeleteFileFolderElements.release(_stmt);
        }
    }

    /**
     * Sets downloadedSize for the row with the given identificador and returns how many rows
     * changed. For example, updateFileFolderElementSize(42, 1024) binds 1024 to ?1 and 42 to ?2;
     * it returns 1 if row 42 exists and 0 if it does not. Only the downloadedSize column is
     * touched, unlike updateFileFolderElements, which rewrites whole rows.
     */
    @Override
    public int updateFileFolderElementSize(int identificador, int downloadedSize) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileFolderElementSize.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, downloadedSize);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, identificador);
            // executeUpdateDelete returns the number of rows the UPDATE affected; it is captured
            // before the transaction is marked successful so the value can be returned after the
            // finally block commits.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFileFolderElementSize.release(_stmt);
        }
    }

    /**
     * Loads every row of the table into a new list, in whatever order SQLite returns them, since
     * the query has no ORDER BY. An empty table gives an empty list, never null.
     */
    @Override
    public List<FileFolderElement> getAll() {
        final String _sql = "SELECT * from FileFolderElement";
        // Room keeps a pool of query objects; acquire takes one sized for zero arguments, and the
        // finally block releases it back to that pool once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the row loop.
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so a
            // schema that lacks any of the 31 columns fails at once instead of returning
            // half-filled objects.
            final int _cursorIndexOfIdentificador = _cursor.getColumnIndexOrThrow("identificador");
            final int _cursorIndexOfIdentificadorPadre = _cursor.getColumnIndexOrThrow("identificadorPadre");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfRutaNombres = _cursor.getColumnIndexOrThrow("rutaNombres");
            final int _cursorIndexOfRutaIds = _cursor.getColumnIndexOrThrow("rutaIds");
            final int _cursorIndexOfFechaVersion = _cursor.getColumnIndexOrThrow("fechaVersion");
            final int _cursorIndexOfNombreArchivo = _cursor.getColumnIndexOrThrow("nombreArchivo");
            final int _cursorIndexOfTitulo = _cursor.getColumnIndexOrThrow("titulo");
            final int _cursorIndexOfTamanyo = _cursor.getColumnIndexOrThrow("tamanyo");
            final int _cursorIndexOfDownloadedSize = _cursor.getColumnIndexOrThrow("downloadedSize");
            final int _cursorIndexOfBloqueado = _cursor.getColumnIndexOrThrow("bloqueado");
            final int _cursorIndexOfBloqueadoPor = _cursor.getColumnIndexOrThrow("bloqueadoPor");
            final int _cursorIndexOfBloqueoCaducado = _cursor.getColumnIndexOrThrow("bloqueoCaducado");
            final int _cursorIndexOfCreador = _cursor.getColumnIndexOrThrow("creador");
            final int _cursorIndexOfCreadorFecha = _cursor.getColumnIndexOrThrow("creadorFecha");
            final int _cursorIndexOfModificador = _cursor.getColumnIndexOrThrow("modificador");
            final int _cursorIndexOfModificadorFecha = _cursor.getColumnIndexOrThrow("modificadorFecha");
            final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
            final int _cursorIndexOfEditado = _cursor.getColumnIndexOrThrow("editado");
            final int _cursorIndexOfConfidencial = _cursor.getColumnIndexOrThrow("confidencial");
            final int _cursorIndexOfSolicitudproteccion = _cursor.getColumnIndexOrThrow("solicitudproteccion");
            final int _cursorIndexOfCarpetaContenido = _cursor.getColumnIndexOrThrow("carpetaContenido");
            final int _cursorIndexOfRutaHipervinculo = _cursor.getColumnIndexOrThrow("rutaHipervinculo");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfMovilizado = _cursor.getColumnIndexOrThrow("movilizado");
            final int _cursorIndexOfCarpetaAutomatica = _cursor.getColumnIndexOrThrow("carpetaAutomatica");
            final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
            final int _cursorIndexOfLocalStorage = _cursor.getColumnIndexOrThrow("localStorage");
            // The list is pre-sized with the cursor's row count so adding rows in the loop does
            // not need to grow the backing array.
            final List<FileFolderElement> _result = new ArrayList<FileFolderElement>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileFolderElement _item;
                _item = new FileFolderElement();
                final Integer _tmpIdentificador;
                // The isNull check must come before getInt, because getInt returns a primitive and
                // cannot express NULL; reading it directly would turn a missing identifier into a
                // number.
                if (_cursor.isNull(_cursorIndexOfIdentificador)) {
                    _tmpIdentificador = null;
                } else {
                    _tmpIdentificador = _cursor.getInt(_cursorIndexOfIdentificador);
                }
                _item.setIdentificador(_tmpIdentificador);
                final Integer _tmpIdentificadorPadre;
                if (_cursor.isNull(_cursorIndexOfIdentificadorPadre)) {
                    _tmpIdentificadorPadre = null;
                } else {
                    _tmpIdentificadorPadre = _cursor.getInt(_cursorIndexOfIdentificadorPadre);
                }
                _item.setIdentificadorPadre(_tmpIdentificadorPadre);
                final Integer _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                }
                _item.setVersion(_tmpVersion);
                final String _tmpRutaNombres;
                // Text columns need no isNull check: on Android's SQLite cursor getString returns
                // null for a NULL value, and that null is passed straight to the setter.
                _tmpRutaNombres = _cursor.getString(_cursorIndexOfRutaNombres);
                _item.setRutaNombres(_tmpRutaNombres);
                final String _tmpRutaIds;
                _tmpRutaIds = _cursor.getString(_cursorIndexOfRutaIds);
                _item.setRutaIds(_tmpRutaIds);
                final String _tmpFechaVersion;
                _tmpFechaVersion = _cursor.getString(_cursorIndexOfFechaVersion);
                _item.setFechaVersion(_tmpFechaVersion);
                final String _tmpNombreArchivo;
                _tmpNombreArchivo = _cursor.getString(_cursorIndexOfNombreArchivo);
                _item.setNombreArchivo(_tmpNombreArchivo);
                final String _tmpTitulo;
                _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                _item.setTitulo(_tmpTitulo);
                final Integer _tmpTamanyo;
                if (_cursor.isNull(_cursorIndexOfTamanyo)) {
                    _tmpTamanyo = null;
                } else {
                    _tmpTamanyo = _cursor.getInt(_cursorIndexOfTamanyo);
                }
                _item.setTamanyo(_tmpTamanyo);
                final Integer _tmpDownloadedSize;
                if (_cursor.isNull(_cursorIndexOfDownloadedSize)) {
                    _tmpDownloadedSize = null;
                } else {
                    _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                }
                _item.setDownloadedSize(_tmpDownloadedSize);
                final String _tmpBloqueado;
                _tmpBloqueado = _cursor.getString(_cursorIndexOfBloqueado);
                _item.setBloqueado(_tmpBloqueado);
                final String _tmpBloqueadoPor;
                _tmpBloqueadoPor = _cursor.getString(_cursorIndexOfBloqueadoPor);
                _item.setBloqueadoPor(_tmpBloqueadoPor);
                final Integer _tmpBloqueoCaducado;
                if (_cursor.isNull(_cursorIndexOfBloqueoCaducado)) {
                    _tmpBloqueoCaducado = null;
                } else {
                    _tmpBloqueoCaducado = _cursor.getInt(_cursorIndexOfBloqueoCaducado);
                }
                _item.setBloqueoCaducado(_tmpBloqueoCaducado);
                final String _tmpCreador;
                _tmpCreador = _cursor.getString(_cursorIndexOfCreador);
                _item.setCreador(_tmpCreador);
                final String _tmpCreadorFecha;
                _tmpCreadorFecha = _cursor.getString(_cursorIndexOfCreadorFecha);
                _item.setCreadorFecha(_tmpCreadorFecha);
                final String _tmpModificador;
                _tmpModificador = _cursor.getString(_cursorIndexOfModificador);
                _item.setModificador(_tmpModificador);
                final String _tmpModificadorFecha;
                _tmpModificadorFecha = _cursor.getString(_cursorIndexOfModificadorFecha);
                _item.setModificadorFecha(_tmpModificadorFecha);
                final Integer _tmpTipo;
                if (_cursor.isNull(_cursorIndexOfTipo)) {
                    _tmpTipo = null;
                } else {
                    _tmpTipo = _cursor.getInt(_cursorIndexOfTipo);
                }
                _item.setTipo(_tmpTipo);
                final Integer _tmpEditado;
                if (_cursor.isNull(_cursorIndexOfEditado)) {
                    _tmpEditado = null;
                } else {
                    _tmpEditado = _cursor.getInt(_cursorIndexOfEditado);
                }
                _item.setEditado(_tmpEditado);
                final Integer _tmpConfidencial;
                if (_cursor.isNull(_cursorIndexOfConfidencial)) {
                    _tmpConfidencial = null;
                } else {
                    _tmpConfidencial = _cursor.getInt(_cursorIndexOfConfidencial);
                }
                _item.setConfidencial(_tmpConfidencial);
                final Integer _tmpSolicitudproteccion;
                if (_cursor.isNull(_cursorIndexOfSolicitudproteccion)) {
                    _tmpSolicitudproteccion = null;
                } else {
                    _tmpSolicitudproteccion = _cursor.getInt(_cursorIndexOfSolicitudproteccion);
                }
                _item.setSolicitudproteccion(_tmpSolicitudproteccion);
                final Integer _tmpCarpetaContenido;
                if (_cursor.isNull(_cursorIndexOfCarpetaContenido)) {
                    _tmpCarpetaContenido = null;
                } else {
                    _tmpCarpetaContenido = _cursor.getInt(_cursorIndexOfCarpetaContenido);
                }
                _item.setCarpetaContenido(_tmpCarpetaContenido);
                final String _tmpRutaHipervinculo;
                _tmpRutaHipervinculo = _cursor.getString(_cursorIndexOfRutaHipervinculo);
                _item.setRutaHipervinculo(_tmpRutaHipervinculo);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _item.setMd5(_tmpMd5);
                // movilizado is read in two steps. First NULL is kept as a null Integer; then the
                // Integer becomes a Boolean, so a stored NULL comes back as null and not as false.
                final Integer _tmpMovilizado;
                if (_cursor.isNull(_cursorIndexOfMovilizado)) {
                    _tmpMovilizado = null;
                } else {
                    _tmpMovilizado = _cursor.getInt(_cursorIndexOfMovilizado);
                }
                final Boolean _tmpMovilizado_1;
                if (_tmpMovilizado == null) {
                    _tmpMovilizado_1 = null;
                } else {
                    // Any nonzero value counts as true: a stored 1 gives true, 0 gives false, and
                    // a stray 2 would also give true.
                    _tmpMovilizado_1 = _tmpMovilizado != 0;
                }
                _item.setMovilizado(_tmpMovilizado_1);
                final Integer _tmpCarpetaAutomatica;
                if (_cursor.isNull(_cursorIndexOfCarpetaAutomatica)) {
                    _tmpCarpetaAutomatica = null;
                } else {
                    _tmpCarpetaAutomatica = _cursor.getInt(_cursorIndexOfCarpetaAutomatica);
                }
                _item.setCarpetaAutomatica(_tmpCarpetaAutomatica);
                final Integer _tmpDepth;
                if (_cursor.isNull(_cursorIndexOfDepth)) {
                    _tmpDepth = null;
                } else {
                    _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
                }
                _item.setDepth(_tmpDepth);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.setFilePath(_tmpFilePath);
                // state, virtual and localStorage are read as primitives with no NULL check,
                // matching the primitive getters that bind writes for them.
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final boolean _tmpVirtual;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVirtual);
                // The int is turned into a boolean by comparing with zero, the reverse of the 0/1
                // encoding used when binding.
                _tmpVirtual = _tmp != 0;
                _item.setVirtual(_tmpVirtual);
                final boolean _tmpLocalStorage;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfLocalStorage);
                _tmpLocalStorage = _tmp_1 != 0;
                _item.setLocalStorage(_tmpLocalStorage);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query both happen in finally, so an exception
            // during mapping still frees the cursor and returns the pooled query object.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose identificador equals the argument, or null when none matches.
     * Callers have to check for null before using the result.
     */
    @Override
    public FileFolderElement getItemById(int identificador) {
        final String _sql = "SELECT * from FileFolderElement WHERE identificador = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int argument widens to long for binding. The same int range is used when
        // identificador is read back with getInt.
        _statement.bindLong(_argIndex, identificador);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The same 31 column lookups as in getAll are repeated here. They run even when the
            // query finds no row, so a missing column throws before the null result is decided.
            final int _cursorIndexOfIdentificador = _cursor.getColumnIndexOrThrow("identificador");
            final int _cursorIndexOfIdentificadorPadre = _cursor.getColumnIndexOrThrow("identificadorPadre");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfRutaNombres = _cursor.getColumnIndexOrThrow("rutaNombres");
            final int _cursorIndexOfRutaIds = _cursor.getColumnIndexOrThrow("rutaIds");
            final int _cursorIndexOfFechaVersion = _cursor.getColumnIndexOrThrow("fechaVersion");
            final int _cursorIndexOfNombreArchivo = _cursor.getColumnIndexOrThrow("nombreArchivo");
            final int _cursorIndexOfTitulo = _cursor.getColumnIndexOrThrow("titulo");
            final int _cursorIndexOfTamanyo = _cursor.getColumnIndexOrThrow("tamanyo");
            final int _cursorIndexOfDownloadedSize = _cursor.getColumnIndexOrThrow("downloadedSize");
            final int _cursorIndexOfBloqueado = _cursor.getColumnIndexOrThrow("bloqueado");
            final int _cursorIndexOfBloqueadoPor = _cursor.getColumnIndexOrThrow("bloqueadoPor");
            final int _cursorIndexOfBloqueoCaducado = _cursor.getColumnIndexOrThrow("bloqueoCaducado");
            final int _cursorIndexOfCreador = _cursor.getColumnIndexOrThrow("creador");
            final int _cursorIndexOfCreadorFecha = _cursor.getColumnIndexOrThrow("creadorFecha");
            final int _cursorIndexOfModificador = _cursor.getColumnIndexOrThrow("modificador");
            final int _cursorIndexOfModificadorFecha = _cursor.getColumnIndexOrThrow("modificadorFecha");
            final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
            final int _cursorIndexOfEditado = _cursor.getColumnIndexOrThrow("editado");
            final int _cursorIndexOfConfidencial = _cursor.getColumnIndexOrThrow("confidencial");
            final int _cursorIndexOfSolicitudproteccion = _cursor.getColumnIndexOrThrow("solicitudproteccion");
            final int _cursorIndexOfCarpetaContenido = _cursor.getColumnIndexOrThrow("carpetaContenido");
            final int _cursorIndexOfRutaHipervinculo = _cursor.getColumnIndexOrThrow("rutaHipervinculo");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfMovilizado = _cursor.getColumnIndexOrThrow("movilizado");
            final int _cursorIndexOfCarpetaAutomatica = _cursor.getColumnIndexOrThrow("carpetaAutomatica");
            final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
            final int _cursorIndexOfLocalStorage = _cursor.getColumnIndexOrThrow("localStorage");
            final FileFolderElement _result;
            // Only the first row is mapped. If more than one row had the same identificador, the
            // extra rows would be ignored, and which one comes first is not fixed because the
            // query has no ORDER BY.
            if(_cursor.moveToFirst()) {
                _result = new FileFolderElement();
                final Integer _tmpIdentificador;
                if (_cursor.isNull(_cursorIndexOfIdentificador)) {
                    _tmpIdentificador = null;
                } else {
                    _tmpIdentificador = _cursor.getInt(_cursorIndexOfIdentificador);
                }
                _result.setIdentificador(_tmpIdentificador);
                final Integer _tmpIdentificadorPadre;
                if (_cursor.isNull(_cursorIndexOfIdentificadorPadre)) {
                    _tmpIdentificadorPadre = null;
                } else {
                    _tmpIdentificadorPadre = _cursor.getInt(_cursorIndexOfIdentificadorPadre);
                }
                _result.setIdentificadorPadre(_tmpIdentificadorPadre);
                final Integer _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                }
                _result.setVersion(_tmpVersion);
                final String _tmpRutaNombres;
                _tmpRutaNombres = _cursor.getString(_cursorIndexOfRutaNombres);
                _result.setRutaNombres(_tmpRutaNombres);
                final String _tmpRutaIds;
                _tmpRutaIds = _cursor.getString(_cursorIndexOfRutaIds);
                _result.setRutaIds(_tmpRutaIds);
                final String _tmpFechaVersion;
                _tmpFechaVersion = _cursor.getString(_cursorIndexOfFechaVersion);
                _result.setFechaVersion(_tmpFechaVersion);
                final String _tmpNombreArchivo;
                _tmpNombreArchivo = _cursor.getString(_cursorIndexOfNombreArchivo);
                _result.setNombreArchivo(_tmpNombreArchivo);
                final String _tmpTitulo;
                _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                _result.setTitulo(_tmpTitulo);
                final Integer _tmpTamanyo;
                if (_cursor.isNull(_cursorIndexOfTamanyo)) {
                    _tmpTamanyo = null;
                } else {
                    _tmpTamanyo = _cursor.getInt(_cursorIndexOfTamanyo);
                }
                _result.setTamanyo(_tmpTamanyo);
                final Integer _tmpDownloadedSize;
                if (_cursor.isNull(_cursorIndexOfDownloadedSize)) {
                    _tmpDownloadedSize = null;
                } else {
                    _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                }
                _result.setDownloadedSize(_tmpDownloadedSize);
                final String _tmpBloqueado;
                _tmpBloqueado = _cursor.getString(_cursorIndexOfBloqueado);
                _result.setBloqueado(_tmpBloqueado);
                final String _tmpBloqueadoPor;
                _tmpBloqueadoPor = _cursor.getString(_cursorIndexOfBloqueadoPor);
                _result.setBloqueadoPor(_tmpBloqueadoPor);
                final Integer _tmpBloqueoCaducado;
                if (_cursor.isNull(_cursorIndexOfBloqueoCaducado)) {
                    _tmpBloqueoCaducado = null;
                } else {
                    _tmpBloqueoCaducado = _cursor.getInt(_cursorIndexOfBloqueoCaducado);
                }
                _result.setBloqueoCaducado(_tmpBloqueoCaducado);
                final String _tmpCreador;
                _tmpCreador = _cursor.getString(_cursorIndexOfCreador);
                _result.setCreador(_tmpCreador);
                final String _tmpCreadorFecha;
                _tmpCreadorFecha = _cursor.getString(_cursorIndexOfCreadorFecha);
                _result.setCreadorFecha(_tmpCreadorFecha);
                final String _tmpModificador;
                _tmpModificador = _cursor.getString(_cursorIndexOfModificador);
                _result.setModificador(_tmpModificador);
                final String _tmpModificadorFecha;
                _tmpModificadorFecha = _cursor.getString(_cursorIndexOfModificadorFecha);
                _result.setModificadorFecha(_tmpModificadorFecha);
                final Integer _tmpTipo;
                if (_cursor.isNull(_cursorIndexOfTipo)) {
                    _tmpTipo = null;
                } else {
                    _tmpTipo = _cursor.getInt(_cursorIndexOfTipo);
                }
                _result.setTipo(_tmpTipo);
                final Integer _tmpEditado;
                if (_cursor.isNull(_cursorIndexOfEditado)) {
                    _tmpEditado = null;
                } else {
                    _tmpEditado = _cursor.getInt(_cursorIndexOfEditado);
                }
                _result.setEditado(_tmpEditado);
                final Integer _tmpConfidencial;
                if (_cursor.isNull(_cursorIndexOfConfidencial)) {
                    _tmpConfidencial = null;
                } else {
                    _tmpConfidencial = _cursor.getInt(_cursorIndexOfConfidencial);
                }
                _result.setConfidencial(_tmpConfidencial);
                final Integer _tmpSolicitudproteccion;
                if (_cursor.isNull(_cursorIndexOfSolicitudproteccion)) {
                    _tmpSolicitudproteccion = null;
                } else {
                    _tmpSolicitudproteccion = _cursor.getInt(_cursorIndexOfSolicitudproteccion);
                }
                _result.setSolicitudproteccion(_tmpSolicitudproteccion);
                final Integer _tmpCarpetaContenido;
                if (_cursor.isNull(_cursorIndexOfCarpetaContenido)) {
                    _tmpCarpetaContenido = null;
                } else {
                    _tmpCarpetaContenido = _cursor.getInt(_cursorIndexOfCarpetaContenido);
                }
                _result.setCarpetaContenido(_tmpCarpetaContenido);
                final String _tmpRutaHipervinculo;
                _tmpRutaHipervinculo = _cursor.getString(_cursorIndexOfRutaHipervinculo);
                _result.setRutaHipervinculo(_tmpRutaHipervinculo);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _result.setMd5(_tmpMd5);
                final Integer _tmpMovilizado;
                if (_cursor.isNull(_cursorIndexOfMovilizado)) {
                    _tmpMovilizado = null;
                } else {
                    _tmpMovilizado = _cursor.getInt(_cursorIndexOfMovilizado);
                }
                final Boolean _tmpMovilizado_1;
                if (_tmpMovilizado == null) {
                    _tmpMovilizado_1 = null;
                } else {
                    _tmpMovilizado_1 = _tmpMovilizado != 0;
                }
                _result.setMovilizado(_tmpMovilizado_1);
                final Integer _tmpCarpetaAutomatica;
                if (_cursor.isNull(_cursorIndexOfCarpetaAutomatica)) {
                    _tmpCarpetaAutomatica = null;
                } else {
                    _tmpCarpetaAutomatica = _cursor.getInt(_cursorIndexOfCarpetaAutomatica);
                }
                _result.setCarpetaAutomatica(_tmpCarpetaAutomatica);
                final Integer _tmpDepth;
                if (_cursor.isNull(_cursorIndexOfDepth)) {
                    _tmpDepth = null;
                } else {
                    _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
                }
                _result.setDepth(_tmpDepth);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _result.setFilePath(_tmpFilePath);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.setState(_tmpState);
                final boolean _tmpVirtual;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVirtual);
                _tmpVirtual = _tmp != 0;
                _result.setVirtual(_tmpVirtual);
                final boolean _tmpLocalStorage;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfLocalStorage);
                _tmpLocalStorage = _tmp_1 != 0;
                _result.setLocalStorage(_tmpLocalStorage);
            } else {
                // moveToFirst returns false on an empty result, and that is the only path that
                // produces the null return value.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose titulo exactly equals the argument, or null. With several rows
     * sharing a title, the one returned is not defined, since the query has no ORDER BY.
     */
    @Override
    public FileFolderElement getItemByTitle(String value) {
        final String _sql = "SELECT * from FileFolderElement WHERE titulo = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and titulo = NULL is never true in SQL. A null title
        // therefore always returns null, even when rows with a NULL titulo exist.
        if (value == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, value);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIdentificador = _cursor.getColumnIndexOrThrow("identificador");
            final int _cursorIndexOfIdentificadorPadre = _cursor.getColumnIndexOrThrow("identificadorPadre");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfRutaNombres = _cursor.getColumnIndexOrThrow("rutaNombres");
            final int _cursorIndexOfRutaIds = _cursor.getColumnIndexOrThrow("rutaIds");
            final int _cursorIndexOfFechaVersion = _cursor.getColumnIndexOrThrow("fechaVersion");
            final int _cursorIndexOfNombreArchivo = _cursor.getColumnIndexOrThrow("nombreArchivo");
            final int _cursorIndexOfTitulo = _cursor.getColumnIndexOrThrow("titulo");
            final int _cursorIndexOfTamanyo = _cursor.getColumnIndexOrThrow("tamanyo");
            final int _cursorIndexOfDownloadedSize = _cursor.getColumnIndexOrThrow("downloadedSize");
            final int _cursorIndexOfBloqueado = _cursor.getColumnIndexOrThrow("bloqueado");
            final int _cursorIndexOfBloqueadoPor = _cursor.getColumnIndexOrThrow("bloqueadoPor");
            final int _cursorIndexOfBloqueoCaducado = _cursor.getColumnIndexOrThrow("bloqueoCaducado");
            final int _cursorIndexOfCreador = _cursor.getColumnIndexOrThrow("creador");
            final int _cursorIndexOfCreadorFecha = _cursor.getColumnIndexOrThrow("creadorFecha");
            final int _cursorIndexOfModificador = _cursor.getColumnIndexOrThrow("modificador");
            final int _cursorIndexOfModificadorFecha = _cursor.getColumnIndexOrThrow("modificadorFecha");
            final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
            final int _cursorIndexOfEditado = _cursor.getColumnIndexOrThrow("editado");
            final int _cursorIndexOfConfidencial = _cursor.getColumnIndexOrThrow("confidencial");
            final int _cursorIndexOfSolicitudproteccion = _cursor.getColumnIndexOrThrow("solicitudproteccion");
            final int _cursorIndexOfCarpetaContenido = _cursor.getColumnIndexOrThrow("carpetaContenido");
            final int _cursorIndexOfRutaHipervinculo = _cursor.getColumnIndexOrThrow("rutaHipervinculo");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfMovilizado = _cursor.getColumnIndexOrThrow("movilizado");
            final int _cursorIndexOfCarpetaAutomatica = _cursor.getColumnIndexOrThrow("carpetaAutomatica");
            final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
            final int _cursorIndexOfLocalStorage = _cursor.getColumnIndexOrThrow("localStorage");
            final FileFolderElement _result;
            // The row mapping below repeats the one in getItemById, so it builds the same object
            // for the same row whichever lookup found it.
            if(_cursor.moveToFirst()) {
                _result = new FileFolderElement();
                final Integer _tmpIdentificador;
                if (_cursor.isNull(_cursorIndexOfIdentificador)) {
                    _tmpIdentificador = null;
                } else {
                    _tmpIdentificador = _cursor.getInt(_cursorIndexOfIdentificador);
                }
                _result.setIdentificador(_tmpIdentificador);
                final Integer _tmpIdentificadorPadre;
                if (_cursor.isNull(_cursorIndexOfIdentificadorPadre)) {
                    _tmpIdentificadorPadre = null;
                } else {
                    _tmpIdentificadorPadre = _cursor.getInt(_cursorIndexOfIdentificadorPadre);
                }
                _result.setIdentificadorPadre(_tmpIdentificadorPadre);
                final Integer _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                }
                _result.setVersion(_tmpVersion);
                final String _tmpRutaNombres;
                _tmpRutaNombres = _cursor.getString(_cursorIndexOfRutaNombres);
                _result.setRutaNombres(_tmpRutaNombres);
                final String _tmpRutaIds;
                _tmpRutaIds = _cursor.getString(_cursorIndexOfRutaIds);
                _result.setRutaIds(_tmpRutaIds);
                final String _tmpFechaVersion;
                _tmpFechaVersion = _cursor.getString(_cursorIndexOfFechaVersion);
                _result.setFechaVersion(_tmpFechaVersion);
                final String _tmpNombreArchivo;
                _tmpNombreArchivo = _cursor.getString(_cursorIndexOfNombreArchivo);
                _result.setNombreArchivo(_tmpNombreArchivo);
                final String _tmpTitulo;
                _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                _result.setTitulo(_tmpTitulo);
                final Integer _tmpTamanyo;
                if (_cursor.isNull(_cursorIndexOfTamanyo)) {
                    _tmpTamanyo = null;
                } else {
                    _tmpTamanyo = _cursor.getInt(_cursorIndexOfTamanyo);
                }
                _result.setTamanyo(_tmpTamanyo);
                final Integer _tmpDownloadedSize;
                if (_cursor.isNull(_cursorIndexOfDownloadedSize)) {
                    _tmpDownloadedSize = null;
                } else {
                    _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                }
                _result.setDownloadedSize(_tmpDownloadedSize);
                final String _tmpBloqueado;
                _tmpBloqueado = _cursor.getString(_cursorIndexOfBloqueado);
                _result.setBloqueado(_tmpBloqueado);
                final String _tmpBloqueadoPor;
                _tmpBloqueadoPor = _cursor.getString(_cursorIndexOfBloqueadoPor);
                _result.setBloqueadoPor(_tmpBloqueadoPor);
                final Integer _tmpBloqueoCaducado;
                if (_cursor.isNull(_cursorIndexOfBloqueoCaducado)) {
                    _tmpBloqueoCaducado = null;
                } else {
                    _tmpBloqueoCaducado = _cursor.getInt(_cursorIndexOfBloqueoCaducado);
                }
                _result.setBloqueoCaducado(_tmpBloqueoCaducado);
                final String _tmpCreador;
                _tmpCreador = _cursor.getString(_cursorIndexOfCreador);
                _result.setCreador(_tmpCreador);
                final String _tmpCreadorFecha;
                _tmpCreadorFecha = _cursor.getString(_cursorIndexOfCreadorFecha);
                _result.setCreadorFecha(_tmpCreadorFecha);
                final String _tmpModificador;
                _tmpModificador = _cursor.getString(_cursorIndexOfModificador);
                _result.setModificador(_tmpModificador);
                final String _tmpModificadorFecha;
                _tmpModificadorFecha = _cursor.getString(_cursorIndexOfModificadorFecha);
                _result.setModificadorFecha(_tmpModificadorFecha);
                final Integer _tmpTipo;
                if (_cursor.isNull(_cursorIndexOfTipo)) {
                    _tmpTipo = null;
                } else {
                    _tmpTipo = _cursor.getInt(_cursorIndexOfTipo);
                }
                _result.setTipo(_tmpTipo);
                final Integer _tmpEditado;
                if (_cursor.isNull(_cursorIndexOfEditado)) {
                    _tmpEditado = null;
                } else {
                    _tmpEditado = _cursor.getInt(_cursorIndexOfEditado);
                }
                _result.setEditado(_tmpEditado);
                final Integer _tmpConfidencial;
                if (_cursor.isNull(_cursorIndexOfConfidencial)) {
                    _tmpConfidencial = null;
                } else {
                    _tmpConfidencial = _cursor.getInt(_cursorIndexOfConfidencial);
                }
                _result.setConfidencial(_tmpConfidencial);
                final Integer _tmpSolicitudproteccion;
                if (_cursor.isNull(_cursorIndexOfSolicitudproteccion)) {
                    _tmpSolicitudproteccion = null;
                } else {
                    _tmpSolicitudproteccion = _cursor.getInt(_cursorIndexOfSolicitudproteccion);
                }
                _result.setSolicitudproteccion(_tmpSolicitudproteccion);
                final Integer _tmpCarpetaContenido;
                if (_cursor.isNull(_cursorIndexOfCarpetaContenido)) {
                    _tmpCarpetaContenido = null;
                } else {
                    _tmpCarpetaContenido = _cursor.getInt(_cursorIndexOfCarpetaContenido);
                }
                _result.setCarpetaContenido(_tmpCarpetaContenido);
                final String _tmpRutaHipervinculo;
                _tmpRutaHipervinculo = _cursor.getString(_cursorIndexOfRutaHipervinculo);
                _result.setRutaHipervinculo(_tmpRutaHipervinculo);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _result.setMd5(_tmpMd5);
                final Integer _tmpMovilizado;
                if (_cursor.isNull(_cursorIndexOfMovilizado)) {
                    _tmpMovilizado = null;
                } else {
                    _tmpMovilizado = _cursor.getInt(_cursorIndexOfMovilizado);
                }
                final Boolean _tmpMovilizado_1;
                if (_tmpMovilizado == null) {
                    _tmpMovilizado_1 = null;
                } else {
                    _tmpMovilizado_1 = _tmpMovilizado != 0;
                }
                _result.setMovilizado(_tmpMovilizado_1);
                final Integer _tmpCarpetaAutomatica;
                if (_cursor.isNull(_cursorIndexOfCarpetaAutomatica)) {
                    _tmpCarpetaAutomatica = null;
                } else {
                    _tmpCarpetaAutomatica = _cursor.getInt(_cursorIndexOfCarpetaAutomatica);
                }
                _result.setCarpetaAutomatica(_tmpCarpetaAutomatica);
                final Integer _tmpDepth;
                if (_cursor.isNull(_cursorIndexOfDepth)) {
                    _tmpDepth = null;
                } else {
                    _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
                }
                _result.setDepth(_tmpDepth);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _result.setFilePath(_tmpFilePath);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.setState(_tmpState);
                final boolean _tmpVirtual;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVirtual);
                _tmpVirtual = _tmp != 0;
                _result.setVirtual(_tmpVirtual);
                final boolean _tmpLocalStorage;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfLocalStorage);
                _tmpLocalStorage = _tmp_1 != 0;
                _result.setLocalStorage(_tmpLocalStorage);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Selects rows marked for local storage and movilizado, excluding tipo 1. For example, a row
     * with localStorage 1, movilizado 1 and tipo 0 is included. Rows with tipo 1, tipo NULL or
     * movilizado NULL are left out, because comparing NULL with != or = is not true in SQL.
     */
    @Override
    public List<FileFolderElement> getAllFileFolderElementsToDownload() {
        // Unlike getAllFileFolderElementsInLocalStorage, which uses the same filter, this version
        // has no ORDER BY and returns a plain list that is read once rather than watched.
        final String _sql = "SELECT * from FileFolderElement WHERE localStorage = 1 AND movilizado = 1 AND tipo != 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIdentificador = _cursor.getColumnIndexOrThrow("identificador");
            final int _cursorIndexOfIdentificadorPadre = _cursor.getColumnIndexOrThrow("identificadorPadre");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfRutaNombres = _cursor.getColumnIndexOrThrow("rutaNombres");
            final int _cursorIndexOfRutaIds = _cursor.getColumnIndexOrThrow("rutaIds");
            final int _cursorIndexOfFechaVersion = _cursor.getColumnIndexOrThrow("fechaVersion");
            final int _cursorIndexOfNombreArchivo = _cursor.getColumnIndexOrThrow("nombreArchivo");
            final int _cursorIndexOfTitulo = _cursor.getColumnIndexOrThrow("titulo");
            final int _cursorIndexOfTamanyo = _cursor.getColumnIndexOrThrow("tamanyo");
            final int _cursorIndexOfDownloadedSize = _cursor.getColumnIndexOrThrow("downloadedSize");
            final int _cursorIndexOfBloqueado = _cursor.getColumnIndexOrThrow("bloqueado");
            final int _cursorIndexOfBloqueadoPor = _cursor.getColumnIndexOrThrow("bloqueadoPor");
            final int _cursorIndexOfBloqueoCaducado = _cursor.getColumnIndexOrThrow("bloqueoCaducado");
            final int _cursorIndexOfCreador = _cursor.getColumnIndexOrThrow("creador");
            final int _cursorIndexOfCreadorFecha = _cursor.getColumnIndexOrThrow("creadorFecha");
            final int _cursorIndexOfModificador = _cursor.getColumnIndexOrThrow("modificador");
            final int _cursorIndexOfModificadorFecha = _cursor.getColumnIndexOrThrow("modificadorFecha");
            final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
            final int _cursorIndexOfEditado = _cursor.getColumnIndexOrThrow("editado");
            final int _cursorIndexOfConfidencial = _cursor.getColumnIndexOrThrow("confidencial");
            final int _cursorIndexOfSolicitudproteccion = _cursor.getColumnIndexOrThrow("solicitudproteccion");
            final int _cursorIndexOfCarpetaContenido = _cursor.getColumnIndexOrThrow("carpetaContenido");
            final int _cursorIndexOfRutaHipervinculo = _cursor.getColumnIndexOrThrow("rutaHipervinculo");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfMovilizado = _cursor.getColumnIndexOrThrow("movilizado");
            final int _cursorIndexOfCarpetaAutomatica = _cursor.getColumnIndexOrThrow("carpetaAutomatica");
            final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
            final int _cursorIndexOfLocalStorage = _cursor.getColumnIndexOrThrow("localStorage");
            // The list is filled only with rows matching the filter; when nothing qualifies the
            // method returns an empty list, so callers can iterate the result without a null
            // check.
            final List<FileFolderElement> _result = new ArrayList<FileFolderElement>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileFolderElement _item;
                _item = new FileFolderElement();
                final Integer _tmpIdentificador;
                if (_cursor.isNull(_cursorIndexOfIdentificador)) {
                    _tmpIdentificador = null;
                } else {
                    _tmpIdentificador = _cursor.getInt(_cursorIndexOfIdentificador);
                }
                _item.setIdentificador(_tmpIdentificador);
                final Integer _tmpIdentificadorPadre;
                if (_cursor.isNull(_cursorIndexOfIdentificadorPadre)) {
                    _tmpIdentificadorPadre = null;
                } else {
                    _tmpIdentificadorPadre = _cursor.getInt(_cursorIndexOfIdentificadorPadre);
                }
                _item.setIdentificadorPadre(_tmpIdentificadorPadre);
                final Integer _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                }
                _item.setVersion(_tmpVersion);
                final String _tmpRutaNombres;
                _tmpRutaNombres = _cursor.getString(_cursorIndexOfRutaNombres);
                _item.setRutaNombres(_tmpRutaNombres);
                final String _tmpRutaIds;
                _tmpRutaIds = _cursor.getString(_cursorIndexOfRutaIds);
                _item.setRutaIds(_tmpRutaIds);
                final String _tmpFechaVersion;
                _tmpFechaVersion = _cursor.getString(_cursorIndexOfFechaVersion);
                _item.setFechaVersion(_tmpFechaVersion);
                final String _tmpNombreArchivo;
                _tmpNombreArchivo = _cursor.getString(_cursorIndexOfNombreArchivo);
                _item.setNombreArchivo(_tmpNombreArchivo);
                final String _tmpTitulo;
                _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                _item.setTitulo(_tmpTitulo);
                final Integer _tmpTamanyo;
                if (_cursor.isNull(_cursorIndexOfTamanyo)) {
                    _tmpTamanyo = null;
                } else {
                    _tmpTamanyo = _cursor.getInt(_cursorIndexOfTamanyo);
                }
                _item.setTamanyo(_tmpTamanyo);
                final Integer _tmpDownloadedSize;
                if (_cursor.isNull(_cursorIndexOfDownloadedSize)) {
                    _tmpDownloadedSize = null;
                } else {
                    _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                }
                _item.setDownloadedSize(_tmpDownloadedSize);
                final String _tmpBloqueado;
                _tmpBloqueado = _cursor.getString(_cursorIndexOfBloqueado);
                _item.setBloqueado(_tmpBloqueado);
                final String _tmpBloqueadoPor;
                _tmpBloqueadoPor = _cursor.getString(_cursorIndexOfBloqueadoPor);
                _item.setBloqueadoPor(_tmpBloqueadoPor);
                final Integer _tmpBloqueoCaducado;
                if (_cursor.isNull(_cursorIndexOfBloqueoCaducado)) {
                    _tmpBloqueoCaducado = null;
                } else {
                    _tmpBloqueoCaducado = _cursor.getInt(_cursorIndexOfBloqueoCaducado);
                }
                _item.setBloqueoCaducado(_tmpBloqueoCaducado);
                final String _tmpCreador;
                _tmpCreador = _cursor.getString(_cursorIndexOfCreador);
                _item.setCreador(_tmpCreador);
                final String _tmpCreadorFecha;
                _tmpCreadorFecha = _cursor.getString(_cursorIndexOfCreadorFecha);
                _item.setCreadorFecha(_tmpCreadorFecha);
                final String _tmpModificador;
                _tmpModificador = _cursor.getString(_cursorIndexOfModificador);
                _item.setModificador(_tmpModificador);
                final String _tmpModificadorFecha;
                _tmpModificadorFecha = _cursor.getString(_cursorIndexOfModificadorFecha);
                _item.setModificadorFecha(_tmpModificadorFecha);
                final Integer _tmpTipo;
                if (_cursor.isNull(_cursorIndexOfTipo)) {
                    _tmpTipo = null;
                } else {
                    _tmpTipo = _cursor.getInt(_cursorIndexOfTipo);
                }
                _item.setTipo(_tmpTipo);
                final Integer _tmpEditado;
                if (_cursor.isNull(_cursorIndexOfEditado)) {
                    _tmpEditado = null;
                } else {
                    _tmpEditado = _cursor.getInt(_cursorIndexOfEditado);
                }
                _item.setEditado(_tmpEditado);
                final Integer _tmpConfidencial;
                if (_cursor.isNull(_cursorIndexOfConfidencial)) {
                    _tmpConfidencial = null;
                } else {
                    _tmpConfidencial = _cursor.getInt(_cursorIndexOfConfidencial);
                }
                _item.setConfidencial(_tmpConfidencial);
                final Integer _tmpSolicitudproteccion;
                if (_cursor.isNull(_cursorIndexOfSolicitudproteccion)) {
                    _tmpSolicitudproteccion = null;
                } else {
                    _tmpSolicitudproteccion = _cursor.getInt(_cursorIndexOfSolicitudproteccion);
                }
                _item.setSolicitudproteccion(_tmpSolicitudproteccion);
                final Integer _tmpCarpetaContenido;
                if (_cursor.isNull(_cursorIndexOfCarpetaContenido)) {
                    _tmpCarpetaContenido = null;
                } else {
                    _tmpCarpetaContenido = _cursor.getInt(_cursorIndexOfCarpetaContenido);
                }
                _item.setCarpetaContenido(_tmpCarpetaContenido);
                final String _tmpRutaHipervinculo;
                _tmpRutaHipervinculo = _cursor.getString(_cursorIndexOfRutaHipervinculo);
                _item.setRutaHipervinculo(_tmpRutaHipervinculo);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _item.setMd5(_tmpMd5);
                final Integer _tmpMovilizado;
                if (_cursor.isNull(_cursorIndexOfMovilizado)) {
                    _tmpMovilizado = null;
                } else {
                    // The movilizado setter always receives true for rows of this query, since the
                    // WHERE clause accepted only movilizado = 1; the general conversion is still
                    // applied.
                    _tmpMovilizado = _cursor.getInt(_cursorIndexOfMovilizado);
                }
                final Boolean _tmpMovilizado_1;
                if (_tmpMovilizado == null) {
                    _tmpMovilizado_1 = null;
                } else {
                    _tmpMovilizado_1 = _tmpMovilizado != 0;
                }
                _item.setMovilizado(_tmpMovilizado_1);
                final Integer _tmpCarpetaAutomatica;
                if (_cursor.isNull(_cursorIndexOfCarpetaAutomatica)) {
                    _tmpCarpetaAutomatica = null;
                } else {
                    _tmpCarpetaAutomatica = _cursor.getInt(_cursorIndexOfCarpetaAutomatica);
                }
                _item.setCarpetaAutomatica(_tmpCarpetaAutomatica);
                final Integer _tmpDepth;
                if (_cursor.isNull(_cursorIndexOfDepth)) {
                    _tmpDepth = null;
                } else {
                    _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
                }
                _item.setDepth(_tmpDepth);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.setFilePath(_tmpFilePath);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final boolean _tmpVirtual;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVirtual);
                _tmpVirtual = _tmp != 0;
                _item.setVirtual(_tmpVirtual);
                final boolean _tmpLocalStorage;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfLocalStorage);
                _tmpLocalStorage = _tmp_1 != 0;
                _item.setLocalStorage(_tmpLocalStorage);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows with localStorage 0 whose tipo is not 1, whatever their movilizado value.
     * Together with getAllLocalStorageElements it splits the non-tipo-1 rows by localStorage, but
     * rows whose localStorage holds some other value, or whose tipo is NULL, appear in neither.
     */
    @Override
    public List<FileFolderElement> getAllFileFolderElementsToDelete() {
        // localStorage = 0 matches only the exact stored 0 that bind writes for false; because the
        // column is always written from a primitive boolean, every row written through this class
        // has 0 or 1 there.
        final String _sql = "SELECT * from FileFolderElement WHERE localStorage = 0 AND tipo != 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIdentificador = _cursor.getColumnIndexOrThrow("identificador");
            final int _cursorIndexOfIdentificadorPadre = _cursor.getColumnIndexOrThrow("identificadorPadre");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfRutaNombres = _cursor.getColumnIndexOrThrow("rutaNombres");
            final int _cursorIndexOfRutaIds = _cursor.getColumnIndexOrThrow("rutaIds");
            final int _cursorIndexOfFechaVersion = _cursor.getColumnIndexOrThrow("fechaVersion");
            final int _cursorIndexOfNombreArchivo = _cursor.getColumnIndexOrThrow("nombreArchivo");
            final int _cursorIndexOfTitulo = _cursor.getColumnIndexOrThrow("titulo");
            final int _cursorIndexOfTamanyo = _cursor.getColumnIndexOrThrow("tamanyo");
            final int _cursorIndexOfDownloadedSize = _cursor.getColumnIndexOrThrow("downloadedSize");
            final int _cursorIndexOfBloqueado = _cursor.getColumnIndexOrThrow("bloqueado");
            final int _cursorIndexOfBloqueadoPor = _cursor.getColumnIndexOrThrow("bloqueadoPor");
            final int _cursorIndexOfBloqueoCaducado = _cursor.getColumnIndexOrThrow("bloqueoCaducado");
            final int _cursorIndexOfCreador = _cursor.getColumnIndexOrThrow("creador");
            final int _cursorIndexOfCreadorFecha = _cursor.getColumnIndexOrThrow("creadorFecha");
            final int _cursorIndexOfModificador = _cursor.getColumnIndexOrThrow("modificador");
            final int _cursorIndexOfModificadorFecha = _cursor.getColumnIndexOrThrow("modificadorFecha");
            final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
            final int _cursorIndexOfEditado = _cursor.getColumnIndexOrThrow("editado");
            final int _cursorIndexOfConfidencial = _cursor.getColumnIndexOrThrow("confidencial");
            final int _cursorIndexOfSolicitudproteccion = _cursor.getColumnIndexOrThrow("solicitudproteccion");
            final int _cursorIndexOfCarpetaContenido = _cursor.getColumnIndexOrThrow("carpetaContenido");
            final int _cursorIndexOfRutaHipervinculo = _cursor.getColumnIndexOrThrow("rutaHipervinculo");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfMovilizado = _cursor.getColumnIndexOrThrow("movilizado");
            final int _cursorIndexOfCarpetaAutomatica = _cursor.getColumnIndexOrThrow("carpetaAutomatica");
            final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
            final int _cursorIndexOfLocalStorage = _cursor.getColumnIndexOrThrow("localStorage");
            // Each call reads the table afresh and builds new FileFolderElement objects, so
            // changing a returned object does not change the stored row until it is written back
            // through updateFileFolderElements.
            final List<FileFolderElement> _result = new ArrayList<FileFolderElement>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileFolderElement _item;
                _item = new FileFolderElement();
                final Integer _tmpIdentificador;
                if (_cursor.isNull(_cursorIndexOfIdentificador)) {
                    _tmpIdentificador = null;
                } else {
                    _tmpIdentificador = _cursor.getInt(_cursorIndexOfIdentificador);
                }
                _item.setIdentificador(_tmpIdentificador);
                final Integer _tmpIdentificadorPadre;
                if (_cursor.isNull(_cursorIndexOfIdentificadorPadre)) {
                    _tmpIdentificadorPadre = null;
                } else {
                    _tmpIdentificadorPadre = _cursor.getInt(_cursorIndexOfIdentificadorPadre);
                }
                _item.setIdentificadorPadre(_tmpIdentificadorPadre);
                final Integer _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                }
                _item.setVersion(_tmpVersion);
                final String _tmpRutaNombres;
                _tmpRutaNombres = _cursor.getString(_cursorIndexOfRutaNombres);
                _item.setRutaNombres(_tmpRutaNombres);
                final String _tmpRutaIds;
                _tmpRutaIds = _cursor.getString(_cursorIndexOfRutaIds);
                _item.setRutaIds(_tmpRutaIds);
                final String _tmpFechaVersion;
                _tmpFechaVersion = _cursor.getString(_cursorIndexOfFechaVersion);
                _item.setFechaVersion(_tmpFechaVersion);
                final String _tmpNombreArchivo;
                _tmpNombreArchivo = _cursor.getString(_cursorIndexOfNombreArchivo);
                _item.setNombreArchivo(_tmpNombreArchivo);
                final String _tmpTitulo;
                _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                _item.setTitulo(_tmpTitulo);
                final Integer _tmpTamanyo;
                if (_cursor.isNull(_cursorIndexOfTamanyo)) {
                    _tmpTamanyo = null;
                } else {
                    _tmpTamanyo = _cursor.getInt(_cursorIndexOfTamanyo);
                }
                _item.setTamanyo(_tmpTamanyo);
                final Integer _tmpDownloadedSize;
                if (_cursor.isNull(_cursorIndexOfDownloadedSize)) {
                    _tmpDownloadedSize = null;
                } else {
                    _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                }
                _item.setDownloadedSize(_tmpDownloadedSize);
                final String _tmpBloqueado;
                _tmpBloqueado = _cursor.getString(_cursorIndexOfBloqueado);
                _item.setBloqueado(_tmpBloqueado);
                final String _tmpBloqueadoPor;
                _tmpBloqueadoPor = _cursor.getString(_cursorIndexOfBloqueadoPor);
                _item.setBloqueadoPor(_tmpBloqueadoPor);
                final Integer _tmpBloqueoCaducado;
                if (_cursor.isNull(_cursorIndexOfBloqueoCaducado)) {
                    _tmpBloqueoCaducado = null;
                } else {
                    _tmpBloqueoCaducado = _cursor.getInt(_cursorIndexOfBloqueoCaducado);
                }
                _item.setBloqueoCaducado(_tmpBloqueoCaducado);
                final String _tmpCreador;
                _tmpCreador = _cursor.getString(_cursorIndexOfCreador);
                _item.setCreador(_tmpCreador);
                final String _tmpCreadorFecha;
                _tmpCreadorFecha = _cursor.getString(_cursorIndexOfCreadorFecha);
                _item.setCreadorFecha(_tmpCreadorFecha);
                final String _tmpModificador;
                _tmpModificador = _cursor.getString(_cursorIndexOfModificador);
                _item.setModificador(_tmpModificador);
                final String _tmpModificadorFecha;
                _tmpModificadorFecha = _cursor.getString(_cursorIndexOfModificadorFecha);
                _item.setModificadorFecha(_tmpModificadorFecha);
                final Integer _tmpTipo;
                if (_cursor.isNull(_cursorIndexOfTipo)) {
                    _tmpTipo = null;
                } else {
                    _tmpTipo = _cursor.getInt(_cursorIndexOfTipo);
                }
                _item.setTipo(_tmpTipo);
                final Integer _tmpEditado;
                if (_cursor.isNull(_cursorIndexOfEditado)) {
                    _tmpEditado = null;
                } else {
                    _tmpEditado = _cursor.getInt(_cursorIndexOfEditado);
                }
                _item.setEditado(_tmpEditado);
                final Integer _tmpConfidencial;
                if (_cursor.isNull(_cursorIndexOfConfidencial)) {
                    _tmpConfidencial = null;
                } else {
                    _tmpConfidencial = _cursor.getInt(_cursorIndexOfConfidencial);
                }
                _item.setConfidencial(_tmpConfidencial);
                final Integer _tmpSolicitudproteccion;
                if (_cursor.isNull(_cursorIndexOfSolicitudproteccion)) {
                    _tmpSolicitudproteccion = null;
                } else {
                    _tmpSolicitudproteccion = _cursor.getInt(_cursorIndexOfSolicitudproteccion);
                }
                _item.setSolicitudproteccion(_tmpSolicitudproteccion);
                final Integer _tmpCarpetaContenido;
                if (_cursor.isNull(_cursorIndexOfCarpetaContenido)) {
                    _tmpCarpetaContenido = null;
                } else {
                    _tmpCarpetaContenido = _cursor.getInt(_cursorIndexOfCarpetaContenido);
                }
                _item.setCarpetaContenido(_tmpCarpetaContenido);
                final String _tmpRutaHipervinculo;
                _tmpRutaHipervinculo = _cursor.getString(_cursorIndexOfRutaHipervinculo);
                _item.setRutaHipervinculo(_tmpRutaHipervinculo);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _item.setMd5(_tmpMd5);
                final Integer _tmpMovilizado;
                if (_cursor.isNull(_cursorIndexOfMovilizado)) {
                    _tmpMovilizado = null;
                } else {
                    _tmpMovilizado = _cursor.getInt(_cursorIndexOfMovilizado);
                }
                final Boolean _tmpMovilizado_1;
                if (_tmpMovilizado == null) {
                    _tmpMovilizado_1 = null;
                } else {
                    _tmpMovilizado_1 = _tmpMovilizado != 0;
                }
                _item.setMovilizado(_tmpMovilizado_1);
                final Integer _tmpCarpetaAutomatica;
                if (_cursor.isNull(_cursorIndexOfCarpetaAutomatica)) {
                    _tmpCarpetaAutomatica = null;
                } else {
                    _tmpCarpetaAutomatica = _cursor.getInt(_cursorIndexOfCarpetaAutomatica);
                }
                _item.setCarpetaAutomatica(_tmpCarpetaAutomatica);
                final Integer _tmpDepth;
                if (_cursor.isNull(_cursorIndexOfDepth)) {
                    _tmpDepth = null;
                } else {
                    _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
                }
                _item.setDepth(_tmpDepth);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.setFilePath(_tmpFilePath);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final boolean _tmpVirtual;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVirtual);
                _tmpVirtual = _tmp != 0;
                _item.setVirtual(_tmpVirtual);
                final boolean _tmpLocalStorage;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfLocalStorage);
                _tmpLocalStorage = _tmp_1 != 0;
                _item.setLocalStorage(_tmpLocalStorage);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Watches the same rows as getAllFileFolderElementsToDownload, sorted by titulo ascending;
     * SQLite puts NULL titles first in ascending order. The query is not run here. It runs when
     * the LiveData becomes active and again after each reported change to the table.
     */
    @Override
    public LiveData<List<FileFolderElement>> getAllFileFolderElementsInLocalStorage() {
        final String _sql = "SELECT * from FileFolderElement WHERE localStorage = 1 AND movilizado = 1 AND tipo != 1 ORDER BY titulo ASC";
        // The query object is acquired once at call time and kept for the lifetime of the returned
        // LiveData. Each recomputation reuses it, and only finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<FileFolderElement>>() {
            // Kept in a field so that the observer is created and registered only on the first
            // compute. Later recomputations see it as non-null and skip the registration.
            private InvalidationTracker.Observer _observer;

            // ComputableLiveData calls this off the main thread when the LiveData is active or has
            // been invalidated. The result replaces the LiveData's value, so observers see the
            // list only after the query has finished.
            @Override
            protected List<FileFolderElement> compute() {
                if (_observer == null) {
                    // The observer watches the table name FileFolderElement. Any write to that
                    // table through this database, including the inserts, updates and deletes of
                    // this class, triggers onInvalidated.
                    _observer = new InvalidationTracker.Observer("FileFolderElement") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // invalidate marks the current value as stale and schedules compute
                            // again, so an insert that adds a matching row shows up in the
                            // observed list without any call from the caller.
                            invalidate();
                        }
                    };
                    // The tracker keeps only a weak reference to the observer. This anonymous
                    // object holds the strong one through _observer, so the registration lasts
                    // exactly as long as this LiveData source is reachable.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Reuses the statement acquired when the method was called. It has no arguments,
                // so nothing is rebound between recomputations.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfIdentificador = _cursor.getColumnIndexOrThrow("identificador");
                    final int _cursorIndexOfIdentificadorPadre = _cursor.getColumnIndexOrThrow("identificadorPadre");
                    final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
                    final int _cursorIndexOfRutaNombres = _cursor.getColumnIndexOrThrow("rutaNombres");
                    final int _cursorIndexOfRutaIds = _cursor.getColumnIndexOrThrow("rutaIds");
                    final int _cursorIndexOfFechaVersion = _cursor.getColumnIndexOrThrow("fechaVersion");
                    final int _cursorIndexOfNombreArchivo = _cursor.getColumnIndexOrThrow("nombreArchivo");
                    final int _cursorIndexOfTitulo = _cursor.getColumnIndexOrThrow("titulo");
                    final int _cursorIndexOfTamanyo = _cursor.getColumnIndexOrThrow("tamanyo");
                    final int _cursorIndexOfDownloadedSize = _cursor.getColumnIndexOrThrow("downloadedSize");
                    final int _cursorIndexOfBloqueado = _cursor.getColumnIndexOrThrow("bloqueado");
                    final int _cursorIndexOfBloqueadoPor = _cursor.getColumnIndexOrThrow("bloqueadoPor");
                    final int _cursorIndexOfBloqueoCaducado = _cursor.getColumnIndexOrThrow("bloqueoCaducado");
                    final int _cursorIndexOfCreador = _cursor.getColumnIndexOrThrow("creador");
                    final int _cursorIndexOfCreadorFecha = _cursor.getColumnIndexOrThrow("creadorFecha");
                    final int _cursorIndexOfModificador = _cursor.getColumnIndexOrThrow("modificador");
                    final int _cursorIndexOfModificadorFecha = _cursor.getColumnIndexOrThrow("modificadorFecha");
                    final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
                    final int _cursorIndexOfEditado = _cursor.getColumnIndexOrThrow("editado");
                    final int _cursorIndexOfConfidencial = _cursor.getColumnIndexOrThrow("confidencial");
                    final int _cursorIndexOfSolicitudproteccion = _cursor.getColumnIndexOrThrow("solicitudproteccion");
                    final int _cursorIndexOfCarpetaContenido = _cursor.getColumnIndexOrThrow("carpetaContenido");
                    final int _cursorIndexOfRutaHipervinculo = _cursor.getColumnIndexOrThrow("rutaHipervinculo");
                    final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
                    final int _cursorIndexOfMovilizado = _cursor.getColumnIndexOrThrow("movilizado");
                    final int _cursorIndexOfCarpetaAutomatica = _cursor.getColumnIndexOrThrow("carpetaAutomatica");
                    final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
                    final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
                    final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
                    final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
                    final int _cursorIndexOfLocalStorage = _cursor.getColumnIndexOrThrow("localStorage");
                    // A new list is built on every recomputation, so observers receive a fresh
                    // object after each change rather than an edited copy of the previous one.
                    final List<FileFolderElement> _result = new ArrayList<FileFolderElement>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FileFolderElement _item;
                        _item = new FileFolderElement();
                        final Integer _tmpIdentificador;
                        if (_cursor.isNull(_cursorIndexOfIdentificador)) {
                            _tmpIdentificador = null;
                        } else {
                            _tmpIdentificador = _cursor.getInt(_cursorIndexOfIdentificador);
                        }
                        _item.setIdentificador(_tmpIdentificador);
                        final Integer _tmpIdentificadorPadre;
                        if (_cursor.isNull(_cursorIndexOfIdentificadorPadre)) {
                            _tmpIdentificadorPadre = null;
                        } else {
                            _tmpIdentificadorPadre = _cursor.getInt(_cursorIndexOfIdentificadorPadre);
                        }
                        _item.setIdentificadorPadre(_tmpIdentificadorPadre);
                        final Integer _tmpVersion;
                        if (_cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        }
                        _item.setVersion(_tmpVersion);
                        final String _tmpRutaNombres;
                        _tmpRutaNombres = _cursor.getString(_cursorIndexOfRutaNombres);
                        _item.setRutaNombres(_tmpRutaNombres);
                        final String _tmpRutaIds;
                        _tmpRutaIds = _cursor.getString(_cursorIndexOfRutaIds);
                        _item.setRutaIds(_tmpRutaIds);
                        final String _tmpFechaVersion;
                        _tmpFechaVersion = _cursor.getString(_cursorIndexOfFechaVersion);
                        _item.setFechaVersion(_tmpFechaVersion);
                        final String _tmpNombreArchivo;
                        _tmpNombreArchivo = _cursor.getString(_cursorIndexOfNombreArchivo);
                        _item.setNombreArchivo(_tmpNombreArchivo);
                        final String _tmpTitulo;
                        _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                        _item.setTitulo(_tmpTitulo);
                        final Integer _tmpTamanyo;
                        if (_cursor.isNull(_cursorIndexOfTamanyo)) {
                            _tmpTamanyo = null;
                        } else {
                            _tmpTamanyo = _cursor.getInt(_cursorIndexOfTamanyo);
                        }
                        _item.setTamanyo(_tmpTamanyo);
                        final Integer _tmpDownloadedSize;
                        if (_cursor.isNull(_cursorIndexOfDownloadedSize)) {
                            _tmpDownloadedSize = null;
                        } else {
                            _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                        }
                        _item.setDownloadedSize(_tmpDownloadedSize);
                        final String _tmpBloqueado;
                        _tmpBloqueado = _cursor.getString(_cursorIndexOfBloqueado);
                        _item.setBloqueado(_tmpBloqueado);
                        final String _tmpBloqueadoPor;
                        _tmpBloqueadoPor = _cursor.getString(_cursorIndexOfBloqueadoPor);
                        _item.setBloqueadoPor(_tmpBloqueadoPor);
                        final Integer _tmpBloqueoCaducado;
                        if (_cursor.isNull(_cursorIndexOfBloqueoCaducado)) {
                            _tmpBloqueoCaducado = null;
                        } else {
                            _tmpBloqueoCaducado = _cursor.getInt(_cursorIndexOfBloqueoCaducado);
                        }
                        _item.setBloqueoCaducado(_tmpBloqueoCaducado);
                        final String _tmpCreador;
                        _tmpCreador = _cursor.getString(_cursorIndexOfCreador);
                        _item.setCreador(_tmpCreador);
                        final String _tmpCreadorFecha;
                        _tmpCreadorFecha = _cursor.getString(_cursorIndexOfCreadorFecha);
                        _item.setCreadorFecha(_tmpCreadorFecha);
                        final String _tmpModificador;
                        _tmpModificador = _cursor.getString(_cursorIndexOfModificador);
                        _item.setModificador(_tmpModificador);
                        final String _tmpModificadorFecha;
                        _tmpModificadorFecha = _cursor.getString(_cursorIndexOfModificadorFecha);
                        _item.setModificadorFecha(_tmpModificadorFecha);
                        final Integer _tmpTipo;
                        if (_cursor.isNull(_cursorIndexOfTipo)) {
                            _tmpTipo = null;
                        } else {
                            _tmpTipo = _cursor.getInt(_cursorIndexOfTipo);
                        }
                        _item.setTipo(_tmpTipo);
                        final Integer _tmpEditado;
                        if (_cursor.isNull(_cursorIndexOfEditado)) {
                            _tmpEditado = null;
                        } else {
                            _tmpEditado = _cursor.getInt(_cursorIndexOfEditado);
                        }
                        _item.setEditado(_tmpEditado);
                        final Integer _tmpConfidencial;
                        if (_cursor.isNull(_cursorIndexOfConfidencial)) {
                            _tmpConfidencial = null;
                        } else {
                            _tmpConfidencial = _cursor.getInt(_cursorIndexOfConfidencial);
                        }
                        _item.setConfidencial(_tmpConfidencial);
                        final Integer _tmpSolicitudproteccion;
                        if (_cursor.isNull(_cursorIndexOfSolicitudproteccion)) {
                            _tmpSolicitudproteccion = null;
                        } else {
                            _tmpSolicitudproteccion = _cursor.getInt(_cursorIndexOfSolicitudproteccion);
                        }
                        _item.setSolicitudproteccion(_tmpSolicitudproteccion);
                        final Integer _tmpCarpetaContenido;
                        if (_cursor.isNull(_cursorIndexOfCarpetaContenido)) {
                            _tmpCarpetaContenido = null;
                        } else {
                            _tmpCarpetaContenido = _cursor.getInt(_cursorIndexOfCarpetaContenido);
                        }
                        _item.setCarpetaContenido(_tmpCarpetaContenido);
                        final String _tmpRutaHipervinculo;
                        _tmpRutaHipervinculo = _cursor.getString(_cursorIndexOfRutaHipervinculo);
                        _item.setRutaHipervinculo(_tmpRutaHipervinculo);
                        final String _tmpMd5;
                        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                        _item.setMd5(_tmpMd5);
                        final Integer _tmpMovilizado;
                        if (_cursor.isNull(_cursorIndexOfMovilizado)) {
                            _tmpMovilizado = null;
                        } else {
                            _tmpMovilizado = _cursor.getInt(_cursorIndexOfMovilizado);
                        }
                        final Boolean _tmpMovilizado_1;
                        if (_tmpMovilizado == null) {
                            _tmpMovilizado_1 = null;
                        } else {
                            _tmpMovilizado_1 = _tmpMovilizado != 0;
                        }
                        _item.setMovilizado(_tmpMovilizado_1);
                        final Integer _tmpCarpetaAutomatica;
                        if (_cursor.isNull(_cursorIndexOfCarpetaAutomatica)) {
                            _tmpCarpetaAutomatica = null;
                        } else {
                            _tmpCarpetaAutomatica = _cursor.getInt(_cursorIndexOfCarpetaAutomatica);
                        }
                        _item.setCarpetaAutomatica(_tmpCarpetaAutomatica);
                        final Integer _tmpDepth;
                        if (_cursor.isNull(_cursorIndexOfDepth)) {
                            _tmpDepth = null;
                        } else {
                            _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
                        }
                        _item.setDepth(_tmpDepth);
                        final String _tmpFilePath;
                        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        _item.setFilePath(_tmpFilePath);
                        final int _tmpState;
                        _tmpState = _cursor.getInt(_cursorIndexOfState);
                        _item.setState(_tmpState);
                        final boolean _tmpVirtual;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfVirtual);
                        _tmpVirtual = _tmp != 0;
                        _item.setVirtual(_tmpVirtual);
                        final boolean _tmpLocalStorage;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfLocalStorage);
                        _tmpLocalStorage = _tmp_1 != 0;
                        _item.setLocalStorage(_tmpLocalStorage);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per computation; the query object must survive for
                    // the next invalidation, so it is not released here.
                    _cursor.close();
                }
            }

            // Releases the pooled query object when this computing object is garbage-collected.
            // This is the only release path for the statement acquired at the start of the method.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Returns rows with localStorage 1 and tipo other than 1, whatever their movilizado value. It
     * therefore also includes rows with movilizado 0 or NULL, which
     * getAllFileFolderElementsToDownload leaves out.
     */
    @Override
    public List<FileFolderElement> getAllLocalStorageElements() {
        // With no ORDER BY, the order of the returned list is whatever SQLite produces and should
        // not be relied on by callers.
        final String _sql = "SELECT * from FileFolderElement WHERE localStorage = 1 AND tipo != 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIdentificador = _cursor.getColumnIndexOrThrow("identificador");
            final int _cursorIndexOfIdentificadorPadre = _cursor.getColumnIndexOrThrow("identificadorPadre");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfRutaNombres = _cursor.getColumnIndexOrThrow("rutaNombres");
            final int _cursorIndexOfRutaIds = _cursor.getColumnIndexOrThrow("rutaIds");
            final int _cursorIndexOfFechaVersion = _cursor.getColumnIndexOrThrow("fechaVersion");
            final int _cursorIndexOfNombreArchivo = _cursor.getColumnIndexOrThrow("nombreArchivo");
            final int _cursorIndexOfTitulo = _cursor.getColumnIndexOrThrow("titulo");
            final int _cursorIndexOfTamanyo = _cursor.getColumnIndexOrThrow("tamanyo");
            final int _cursorIndexOfDownloadedSize = _cursor.getColumnIndexOrThrow("downloadedSize");
            final int _cursorIndexOfBloqueado = _cursor.getColumnIndexOrThrow("bloqueado");
            final int _cursorIndexOfBloqueadoPor = _cursor.getColumnIndexOrThrow("bloqueadoPor");
            final int _cursorIndexOfBloqueoCaducado = _cursor.getColumnIndexOrThrow("bloqueoCaducado");
            final int _cursorIndexOfCreador = _cursor.getColumnIndexOrThrow("creador");
            final int _cursorIndexOfCreadorFecha = _cursor.getColumnIndexOrThrow("creadorFecha");
            final int _cursorIndexOfModificador = _cursor.getColumnIndexOrThrow("modificador");
            final int _cursorIndexOfModificadorFecha = _cursor.getColumnIndexOrThrow("modificadorFecha");
            final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
            final int _cursorIndexOfEditado = _cursor.getColumnIndexOrThrow("editado");
            final int _cursorIndexOfConfidencial = _cursor.getColumnIndexOrThrow("confidencial");
            final int _cursorIndexOfSolicitudproteccion = _cursor.getColumnIndexOrThrow("solicitudproteccion");
            final int _cursorIndexOfCarpetaContenido = _cursor.getColumnIndexOrThrow("carpetaContenido");
            final int _cursorIndexOfRutaHipervinculo = _cursor.getColumnIndexOrThrow("rutaHipervinculo");
            final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
            final int _cursorIndexOfMovilizado = _cursor.getColumnIndexOrThrow("movilizado");
            final int _cursorIndexOfCarpetaAutomatica = _cursor.getColumnIndexOrThrow("carpetaAutomatica");
            final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
            final int _cursorIndexOfLocalStorage = _cursor.getColumnIndexOrThrow("localStorage");
            // Each matching row becomes its own object, so the list size equals the number of
            // matching rows, and zero matches give an empty list.
            final List<FileFolderElement> _result = new ArrayList<FileFolderElement>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FileFolderElement _item;
                _item = new FileFolderElement();
                final Integer _tmpIdentificador;
                if (_cursor.isNull(_cursorIndexOfIdentificador)) {
                    _tmpIdentificador = null;
                } else {
                    _tmpIdentificador = _cursor.getInt(_cursorIndexOfIdentificador);
                }
                _item.setIdentificador(_tmpIdentificador);
                final Integer _tmpIdentificadorPadre;
                if (_cursor.isNull(_cursorIndexOfIdentificadorPadre)) {
                    _tmpIdentificadorPadre = null;
                } else {
                    _tmpIdentificadorPadre = _cursor.getInt(_cursorIndexOfIdentificadorPadre);
                }
                _item.setIdentificadorPadre(_tmpIdentificadorPadre);
                final Integer _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                }
                _item.setVersion(_tmpVersion);
                final String _tmpRutaNombres;
                _tmpRutaNombres = _cursor.getString(_cursorIndexOfRutaNombres);
                _item.setRutaNombres(_tmpRutaNombres);
                final String _tmpRutaIds;
                _tmpRutaIds = _cursor.getString(_cursorIndexOfRutaIds);
                _item.setRutaIds(_tmpRutaIds);
                final String _tmpFechaVersion;
                _tmpFechaVersion = _cursor.getString(_cursorIndexOfFechaVersion);
                _item.setFechaVersion(_tmpFechaVersion);
                final String _tmpNombreArchivo;
                _tmpNombreArchivo = _cursor.getString(_cursorIndexOfNombreArchivo);
                _item.setNombreArchivo(_tmpNombreArchivo);
                final String _tmpTitulo;
                _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                _item.setTitulo(_tmpTitulo);
                final Integer _tmpTamanyo;
                if (_cursor.isNull(_cursorIndexOfTamanyo)) {
                    _tmpTamanyo = null;
                } else {
                    _tmpTamanyo = _cursor.getInt(_cursorIndexOfTamanyo);
                }
                _item.setTamanyo(_tmpTamanyo);
                final Integer _tmpDownloadedSize;
                if (_cursor.isNull(_cursorIndexOfDownloadedSize)) {
                    _tmpDownloadedSize = null;
                } else {
                    _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                }
                _item.setDownloadedSize(_tmpDownloadedSize);
                final String _tmpBloqueado;
                _tmpBloqueado = _cursor.getString(_cursorIndexOfBloqueado);
                _item.setBloqueado(_tmpBloqueado);
                final String _tmpBloqueadoPor;
                _tmpBloqueadoPor = _cursor.getString(_cursorIndexOfBloqueadoPor);
                _item.setBloqueadoPor(_tmpBloqueadoPor);
                final Integer _tmpBloqueoCaducado;
                if (_cursor.isNull(_cursorIndexOfBloqueoCaducado)) {
                    _tmpBloqueoCaducado = null;
                } else {
                    _tmpBloqueoCaducado = _cursor.getInt(_cursorIndexOfBloqueoCaducado);
                }
                _item.setBloqueoCaducado(_tmpBloqueoCaducado);
                final String _tmpCreador;
                _tmpCreador = _cursor.getString(_cursorIndexOfCreador);
                _item.setCreador(_tmpCreador);
                final String _tmpCreadorFecha;
                _tmpCreadorFecha = _cursor.getString(_cursorIndexOfCreadorFecha);
                _item.setCreadorFecha(_tmpCreadorFecha);
                final String _tmpModificador;
                _tmpModificador = _cursor.getString(_cursorIndexOfModificador);
                _item.setModificador(_tmpModificador);
                final String _tmpModificadorFecha;
                _tmpModificadorFecha = _cursor.getString(_cursorIndexOfModificadorFecha);
                _item.setModificadorFecha(_tmpModificadorFecha);
                final Integer _tmpTipo;
                if (_cursor.isNull(_cursorIndexOfTipo)) {
                    _tmpTipo = null;
                } else {
                    _tmpTipo = _cursor.getInt(_cursorIndexOfTipo);
                }
                _item.setTipo(_tmpTipo);
                final Integer _tmpEditado;
                if (_cursor.isNull(_cursorIndexOfEditado)) {
                    _tmpEditado = null;
                } else {
                    _tmpEditado = _cursor.getInt(_cursorIndexOfEditado);
                }
                _item.setEditado(_tmpEditado);
                final Integer _tmpConfidencial;
                if (_cursor.isNull(_cursorIndexOfConfidencial)) {
                    _tmpConfidencial = null;
                } else {
                    _tmpConfidencial = _cursor.getInt(_cursorIndexOfConfidencial);
                }
                _item.setConfidencial(_tmpConfidencial);
                final Integer _tmpSolicitudproteccion;
                if (_cursor.isNull(_cursorIndexOfSolicitudproteccion)) {
                    _tmpSolicitudproteccion = null;
                } else {
                    _tmpSolicitudproteccion = _cursor.getInt(_cursorIndexOfSolicitudproteccion);
                }
                _item.setSolicitudproteccion(_tmpSolicitudproteccion);
                final Integer _tmpCarpetaContenido;
                if (_cursor.isNull(_cursorIndexOfCarpetaContenido)) {
                    _tmpCarpetaContenido = null;
                } else {
                    _tmpCarpetaContenido = _cursor.getInt(_cursorIndexOfCarpetaContenido);
                }
                _item.setCarpetaContenido(_tmpCarpetaContenido);
                final String _tmpRutaHipervinculo;
                _tmpRutaHipervinculo = _cursor.getString(_cursorIndexOfRutaHipervinculo);
                _item.setRutaHipervinculo(_tmpRutaHipervinculo);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _item.setMd5(_tmpMd5);
                final Integer _tmpMovilizado;
                if (_cursor.isNull(_cursorIndexOfMovilizado)) {
                    _tmpMovilizado = null;
                } else {
                    _tmpMovilizado = _cursor.getInt(_cursorIndexOfMovilizado);
                }
                final Boolean _tmpMovilizado_1;
                if (_tmpMovilizado == null) {
                    _tmpMovilizado_1 = null;
                } else {
                    _tmpMovilizado_1 = _tmpMovilizado != 0;
                }
                _item.setMovilizado(_tmpMovilizado_1);
                final Integer _tmpCarpetaAutomatica;
                if (_cursor.isNull(_cursorIndexOfCarpetaAutomatica)) {
                    _tmpCarpetaAutomatica = null;
                } else {
                    _tmpCarpetaAutomatica = _cursor.getInt(_cursorIndexOfCarpetaAutomatica);
                }
                _item.setCarpetaAutomatica(_tmpCarpetaAutomatica);
                final Integer _tmpDepth;
                if (_cursor.isNull(_cursorIndexOfDepth)) {
                    _tmpDepth = null;
                } else {
                    _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
                }
                _item.setDepth(_tmpDepth);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.setFilePath(_tmpFilePath);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final boolean _tmpVirtual;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVirtual);
                _tmpVirtual = _tmp != 0;
                _item.setVirtual(_tmpVirtual);
                final boolean _tmpLocalStorage;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfLocalStorage);
                _tmpLocalStorage = _tmp_1 != 0;
                _item.setLocalStorage(_tmpLocalStorage);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the children of one parent as LiveData: rows with tipo 0 and movilizado 1, plus every
     * row with tipo 2 whatever its movilizado. Rows with tipo 1, or with tipo 0 and movilizado 0
     * or NULL, are never returned.
     */
    @Override
    public LiveData<List<FileFolderElement>> getAllFileFolderElementsWithinParent(
            int identificadorPadre) {
        // Each SELECT of the UNION ALL has its own placeholder, so the parent id is needed twice.
        // The ORDER BY applies to the combined result: tipo DESC puts tipo 2 rows before tipo 0
        // rows, then titulo ascending within each group. For parent 7 with rows (tipo 0, "b",
        // movilizado 1), (tipo 2, "a") and (tipo 0, "c", movilizado 0), the result is "a" then
        // "b". No row can match both branches, because their tipo differs.
        final String _sql = " SELECT * from FileFolderElement WHERE identificadorPadre = ? AND tipo == 0 AND movilizado == 1 UNION ALL SELECT fe1.* from FileFolderElement fe1 WHERE fe1.identificadorPadre = ? AND fe1.tipo == 2 ORDER BY tipo DESC, titulo ASC";
        // Acquired with room for two arguments. Both are bound here, before the LiveData exists,
        // and stay bound for every recomputation.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, identificadorPadre);
        _argIndex = 2;
        // The same identificadorPadre goes into ?2 for the second branch; binding only ?1 would
        // leave the tipo 2 branch comparing against an unbound parameter, which SQLite treats as
        // NULL and so matches no rows.
        _statement.bindLong(_argIndex, identificadorPadre);
        return new ComputableLiveData<List<FileFolderElement>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<FileFolderElement> compute() {
                if (_observer == null) {
                    // Registered on the whole FileFolderElement table rather than on one parent,
                    // so any change to the table recomputes this list, even a change to rows under
                    // a different parent.
                    _observer = new InvalidationTracker.Observer("FileFolderElement") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Runs the two-branch query with the parameters bound at creation. To list a
                // different parent, callers must call the method again and observe the new
                // LiveData.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfIdentificador = _cursor.getColumnIndexOrThrow("identificador");
                    final int _cursorIndexOfIdentificadorPadre = _cursor.getColumnIndexOrThrow("identificadorPadre");
                    final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
                    final int _cursorIndexOfRutaNombres = _cursor.getColumnIndexOrThrow("rutaNombres");
                    final int _cursorIndexOfRutaIds = _cursor.getColumnIndexOrThrow("rutaIds");
                    final int _cursorIndexOfFechaVersion = _cursor.getColumnIndexOrThrow("fechaVersion");
                    final int _cursorIndexOfNombreArchivo = _cursor.getColumnIndexOrThrow("nombreArchivo");
                    final int _cursorIndexOfTitulo = _cursor.getColumnIndexOrThrow("titulo");
                    final int _cursorIndexOfTamanyo = _cursor.getColumnIndexOrThrow("tamanyo");
                    final int _cursorIndexOfDownloadedSize = _cursor.getColumnIndexOrThrow("downloadedSize");
                    final int _cursorIndexOfBloqueado = _cursor.getColumnIndexOrThrow("bloqueado");
                    final int _cursorIndexOfBloqueadoPor = _cursor.getColumnIndexOrThrow("bloqueadoPor");
                    final int _cursorIndexOfBloqueoCaducado = _cursor.getColumnIndexOrThrow("bloqueoCaducado");
                    final int _cursorIndexOfCreador = _cursor.getColumnIndexOrThrow("creador");
                    final int _cursorIndexOfCreadorFecha = _cursor.getColumnIndexOrThrow("creadorFecha");
                    final int _cursorIndexOfModificador = _cursor.getColumnIndexOrThrow("modificador");
                    final int _cursorIndexOfModificadorFecha = _cursor.getColumnIndexOrThrow("modificadorFecha");
                    final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
                    final int _cursorIndexOfEditado = _cursor.getColumnIndexOrThrow("editado");
                    final int _cursorIndexOfConfidencial = _cursor.getColumnIndexOrThrow("confidencial");
                    final int _cursorIndexOfSolicitudproteccion = _cursor.getColumnIndexOrThrow("solicitudproteccion");
                    final int _cursorIndexOfCarpetaContenido = _cursor.getColumnIndexOrThrow("carpetaContenido");
                    final int _cursorIndexOfRutaHipervinculo = _cursor.getColumnIndexOrThrow("rutaHipervinculo");
                    final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
                    final int _cursorIndexOfMovilizado = _cursor.getColumnIndexOrThrow("movilizado");
                    final int _cursorIndexOfCarpetaAutomatica = _cursor.getColumnIndexOrThrow("carpetaAutomatica");
                    final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
                    final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
                    final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
                    final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
                    final int _cursorIndexOfLocalStorage = _cursor.getColumnIndexOrThrow("localStorage");
                    final List<FileFolderElement> _result = new ArrayList<FileFolderElement>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FileFolderElement _item;
                        _item = new FileFolderElement();
                        final Integer _tmpIdentificador;
                        if (_cursor.isNull(_cursorIndexOfIdentificador)) {
                            _tmpIdentificador = null;
                        } else {
                            _tmpIdentificador = _cursor.getInt(_cursorIndexOfIdentificador);
                        }
                        _item.setIdentificador(_tmpIdentificador);
                        final Integer _tmpIdentificadorPadre;
                        if (_cursor.isNull(_cursorIndexOfIdentificadorPadre)) {
                            _tmpIdentificadorPadre = null;
                        } else {
                            _tmpIdentificadorPadre = _cursor.getInt(_cursorIndexOfIdentificadorPadre);
                        }
                        _item.setIdentificadorPadre(_tmpIdentificadorPadre);
                        final Integer _tmpVersion;
                        if (_cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        }
                        _item.setVersion(_tmpVersion);
                        final String _tmpRutaNombres;
                        _tmpRutaNombres = _cursor.getString(_cursorIndexOfRutaNombres);
                        _item.setRutaNombres(_tmpRutaNombres);
                        final String _tmpRutaIds;
                        _tmpRutaIds = _cursor.getString(_cursorIndexOfRutaIds);
                        _item.setRutaIds(_tmpRutaIds);
                        final String _tmpFechaVersion;
                        _tmpFechaVersion = _cursor.getString(_cursorIndexOfFechaVersion);
                        _item.setFechaVersion(_tmpFechaVersion);
                        final String _tmpNombreArchivo;
                        _tmpNombreArchivo = _cursor.getString(_cursorIndexOfNombreArchivo);
                        _item.setNombreArchivo(_tmpNombreArchivo);
                        final String _tmpTitulo;
                        _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                        _item.setTitulo(_tmpTitulo);
                        final Integer _tmpTamanyo;
                        if (_cursor.isNull(_cursorIndexOfTamanyo)) {
                            _tmpTamanyo = null;
                        } else {
                            _tmpTamanyo = _cursor.getInt(_cursorIndexOfTamanyo);
                        }
                        _item.setTamanyo(_tmpTamanyo);
                        final Integer _tmpDownloadedSize;
                        if (_cursor.isNull(_cursorIndexOfDownloadedSize)) {
                            _tmpDownloadedSize = null;
                        } else {
                            _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                        }
                        _item.setDownloadedSize(_tmpDownloadedSize);
                        final String _tmpBloqueado;
                        _tmpBloqueado = _cursor.getString(_cursorIndexOfBloqueado);
                        _item.setBloqueado(_tmpBloqueado);
                        final String _tmpBloqueadoPor;
                        _tmpBloqueadoPor = _cursor.getString(_cursorIndexOfBloqueadoPor);
                        _item.setBloqueadoPor(_tmpBloqueadoPor);
                        final Integer _tmpBloqueoCaducado;
                        if (_cursor.isNull(_cursorIndexOfBloqueoCaducado)) {
                            _tmpBloqueoCaducado = null;
                        } else {
                            _tmpBloqueoCaducado = _cursor.getInt(_cursorIndexOfBloqueoCaducado);
                        }
                        _item.setBloqueoCaducado(_tmpBloqueoCaducado);
                        final String _tmpCreador;
                        _tmpCreador = _cursor.getString(_cursorIndexOfCreador);
                        _item.setCreador(_tmpCreador);
                        final String _tmpCreadorFecha;
                        _tmpCreadorFecha = _cursor.getString(_cursorIndexOfCreadorFecha);
                        _item.setCreadorFecha(_tmpCreadorFecha);
                        final String _tmpModificador;
                        _tmpModificador = _cursor.getString(_cursorIndexOfModificador);
                        _item.setModificador(_tmpModificador);
                        final String _tmpModificadorFecha;
                        _tmpModificadorFecha = _cursor.getString(_cursorIndexOfModificadorFecha);
                        _item.setModificadorFecha(_tmpModificadorFecha);
                        final Integer _tmpTipo;
                        if (_cursor.isNull(_cursorIndexOfTipo)) {
                            _tmpTipo = null;
                        } else {
                            _tmpTipo = _cursor.getInt(_cursorIndexOfTipo);
                        }
                        _item.setTipo(_tmpTipo);
                        final Integer _tmpEditado;
                        if (_cursor.isNull(_cursorIndexOfEditado)) {
                            _tmpEditado = null;
                        } else {
                            _tmpEditado = _cursor.getInt(_cursorIndexOfEditado);
                        }
                        _item.setEditado(_tmpEditado);
                        final Integer _tmpConfidencial;
                        if (_cursor.isNull(_cursorIndexOfConfidencial)) {
                            _tmpConfidencial = null;
                        } else {
                            _tmpConfidencial = _cursor.getInt(_cursorIndexOfConfidencial);
                        }
                        _item.setConfidencial(_tmpConfidencial);
                        final Integer _tmpSolicitudproteccion;
                        if (_cursor.isNull(_cursorIndexOfSolicitudproteccion)) {
                            _tmpSolicitudproteccion = null;
                        } else {
                            _tmpSolicitudproteccion = _cursor.getInt(_cursorIndexOfSolicitudproteccion);
                        }
                        _item.setSolicitudproteccion(_tmpSolicitudproteccion);
                        final Integer _tmpCarpetaContenido;
                        if (_cursor.isNull(_cursorIndexOfCarpetaContenido)) {
                            _tmpCarpetaContenido = null;
                        } else {
                            _tmpCarpetaContenido = _cursor.getInt(_cursorIndexOfCarpetaContenido);
                        }
                        _item.setCarpetaContenido(_tmpCarpetaContenido);
                        final String _tmpRutaHipervinculo;
                        _tmpRutaHipervinculo = _cursor.getString(_cursorIndexOfRutaHipervinculo);
                        _item.setRutaHipervinculo(_tmpRutaHipervinculo);
                        final String _tmpMd5;
                        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                        _item.setMd5(_tmpMd5);
                        final Integer _tmpMovilizado;
                        if (_cursor.isNull(_cursorIndexOfMovilizado)) {
                            _tmpMovilizado = null;
                        } else {
                            _tmpMovilizado = _cursor.getInt(_cursorIndexOfMovilizado);
                        }
                        final Boolean _tmpMovilizado_1;
                        if (_tmpMovilizado == null) {
                            _tmpMovilizado_1 = null;
                        } else {
                            _tmpMovilizado_1 = _tmpMovilizado != 0;
                        }
                        _item.setMovilizado(_tmpMovilizado_1);
                        final Integer _tmpCarpetaAutomatica;
                        if (_cursor.isNull(_cursorIndexOfCarpetaAutomatica)) {
                            _tmpCarpetaAutomatica = null;
                        } else {
                            _tmpCarpetaAutomatica = _cursor.getInt(_cursorIndexOfCarpetaAutomatica);
                        }
                        _item.setCarpetaAutomatica(_tmpCarpetaAutomatica);
                        final Integer _tmpDepth;
                        if (_cursor.isNull(_cursorIndexOfDepth)) {
                            _tmpDepth = null;
                        } else {
                            _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
                        }
                        _item.setDepth(_tmpDepth);
                        final String _tmpFilePath;
                        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        _item.setFilePath(_tmpFilePath);
                        final int _tmpState;
                        _tmpState = _cursor.getInt(_cursorIndexOfState);
                        _item.setState(_tmpState);
                        final boolean _tmpVirtual;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfVirtual);
                        _tmpVirtual = _tmp != 0;
                        _item.setVirtual(_tmpVirtual);
                        final boolean _tmpLocalStorage;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfLocalStorage);
                        _tmpLocalStorage = _tmp_1 != 0;
                        _item.setLocalStorage(_tmpLocalStorage);
                        _result.add(_item);
                    }
                    // The list comes back already sorted by SQLite, tipo 2 entries first, so
                    // callers can display it without re-sorting.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // As in the other LiveData queries, the statement with both bound parent ids is
                // released only when this object is collected.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Searches by file name with SQL LIKE and watches the result. Only rows with movilizado 1 and
     * tipo other than 1 qualify. Results are sorted by tipo descending and then titulo, even
     * though the match is made on nombreArchivo.
     */
    @Override
    public LiveData<List<FileFolderElement>> getAllFileFolderElementsByHint(String hint) {
        // The hint is used as the whole LIKE pattern, so callers supply any wildcards. For
        // example, "%inf%" matches any nombreArchivo containing "inf", while "inf" matches only
        // names equal to it. SQLite's LIKE ignores case for ASCII letters by default.
        final String _sql = "SELECT * from FileFolderElement WHERE nombreArchivo like ? AND movilizado = 1 AND tipo != 1 ORDER BY tipo DESC, titulo ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null hint binds NULL. nombreArchivo LIKE NULL is never true, so the LiveData then
        // delivers an empty list.
        if (hint == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hint);
        }
        return new ComputableLiveData<List<FileFolderElement>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<FileFolderElement> compute() {
                if (_observer == null) {
                    // The observer recomputes the search on any table change, so results stay
                    // current while a download or an update rewrites rows that match the hint.
                    _observer = new InvalidationTracker.Observer("FileFolderElement") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfIdentificador = _cursor.getColumnIndexOrThrow("identificador");
                    final int _cursorIndexOfIdentificadorPadre = _cursor.getColumnIndexOrThrow("identificadorPadre");
                    final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
                    final int _cursorIndexOfRutaNombres = _cursor.getColumnIndexOrThrow("rutaNombres");
                    final int _cursorIndexOfRutaIds = _cursor.getColumnIndexOrThrow("rutaIds");
                    final int _cursorIndexOfFechaVersion = _cursor.getColumnIndexOrThrow("fechaVersion");
                    final int _cursorIndexOfNombreArchivo = _cursor.getColumnIndexOrThrow("nombreArchivo");
                    final int _cursorIndexOfTitulo = _cursor.getColumnIndexOrThrow("titulo");
                    final int _cursorIndexOfTamanyo = _cursor.getColumnIndexOrThrow("tamanyo");
                    final int _cursorIndexOfDownloadedSize = _cursor.getColumnIndexOrThrow("downloadedSize");
                    final int _cursorIndexOfBloqueado = _cursor.getColumnIndexOrThrow("bloqueado");
                    final int _cursorIndexOfBloqueadoPor = _cursor.getColumnIndexOrThrow("bloqueadoPor");
                    final int _cursorIndexOfBloqueoCaducado = _cursor.getColumnIndexOrThrow("bloqueoCaducado");
                    final int _cursorIndexOfCreador = _cursor.getColumnIndexOrThrow("creador");
                    final int _cursorIndexOfCreadorFecha = _cursor.getColumnIndexOrThrow("creadorFecha");
                    final int _cursorIndexOfModificador = _cursor.getColumnIndexOrThrow("modificador");
                    final int _cursorIndexOfModificadorFecha = _cursor.getColumnIndexOrThrow("modificadorFecha");
                    final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
                    final int _cursorIndexOfEditado = _cursor.getColumnIndexOrThrow("editado");
                    final int _cursorIndexOfConfidencial = _cursor.getColumnIndexOrThrow("confidencial");
                    final int _cursorIndexOfSolicitudproteccion = _cursor.getColumnIndexOrThrow("solicitudproteccion");
                    final int _cursorIndexOfCarpetaContenido = _cursor.getColumnIndexOrThrow("carpetaContenido");
                    final int _cursorIndexOfRutaHipervinculo = _cursor.getColumnIndexOrThrow("rutaHipervinculo");
                    final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
                    final int _cursorIndexOfMovilizado = _cursor.getColumnIndexOrThrow("movilizado");
                    final int _cursorIndexOfCarpetaAutomatica = _cursor.getColumnIndexOrThrow("carpetaAutomatica");
                    final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
                    final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
                    final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
                    final int _cursorIndexOfVirtual = _cursor.getColumnIndexOrThrow("virtual");
                    final int _cursorIndexOfLocalStorage = _cursor.getColumnIndexOrThrow("localStorage");
                    // The result is built from the cursor already filtered and sorted by SQLite,
                    // so no matching or sorting is done in Java here.
                    final List<FileFolderElement> _result = new ArrayList<FileFolderElement>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FileFolderElement _item;
                        _item = new FileFolderElement();
                        final Integer _tmpIdentificador;
                        if (_cursor.isNull(_cursorIndexOfIdentificador)) {
                            _tmpIdentificador = null;
                        } else {
                            _tmpIdentificador = _cursor.getInt(_cursorIndexOfIdentificador);
                        }
                        _item.setIdentificador(_tmpIdentificador);
                        final Integer _tmpIdentificadorPadre;
                        if (_cursor.isNull(_cursorIndexOfIdentificadorPadre)) {
                            _tmpIdentificadorPadre = null;
                        } else {
                            _tmpIdentificadorPadre = _cursor.getInt(_cursorIndexOfIdentificadorPadre);
                        }
                        _item.setIdentificadorPadre(_tmpIdentificadorPadre);
                        final Integer _tmpVersion;
                        if (_cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        }
                        _item.setVersion(_tmpVersion);
                        final String _tmpRutaNombres;
                        _tmpRutaNombres = _cursor.getString(_cursorIndexOfRutaNombres);
                        _item.setRutaNombres(_tmpRutaNombres);
                        final String _tmpRutaIds;
                        _tmpRutaIds = _cursor.getString(_cursorIndexOfRutaIds);
                        _item.setRutaIds(_tmpRutaIds);
                        final String _tmpFechaVersion;
                        _tmpFechaVersion = _cursor.getString(_cursorIndexOfFechaVersion);
                        _item.setFechaVersion(_tmpFechaVersion);
                        final String _tmpNombreArchivo;
                        _tmpNombreArchivo = _cursor.getString(_cursorIndexOfNombreArchivo);
                        _item.setNombreArchivo(_tmpNombreArchivo);
                        final String _tmpTitulo;
                        _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                        _item.setTitulo(_tmpTitulo);
                        final Integer _tmpTamanyo;
                        if (_cursor.isNull(_cursorIndexOfTamanyo)) {
                            _tmpTamanyo = null;
                        } else {
                            _tmpTamanyo = _cursor.getInt(_cursorIndexOfTamanyo);
                        }
                        _item.setTamanyo(_tmpTamanyo);
                        final Integer _tmpDownloadedSize;
                        if (_cursor.isNull(_cursorIndexOfDownloadedSize)) {
                            _tmpDownloadedSize = null;
                        } else {
                            _tmpDownloadedSize = _cursor.getInt(_cursorIndexOfDownloadedSize);
                        }
                        _item.setDownloadedSize(_tmpDownloadedSize);
                        final String _tmpBloqueado;
                        _tmpBloqueado = _cursor.getString(_cursorIndexOfBloqueado);
                        _item.setBloqueado(_tmpBloqueado);
                        final String _tmpBloqueadoPor;
                        _tmpBloqueadoPor = _cursor.getString(_cursorIndexOfBloqueadoPor);
                        _item.setBloqueadoPor(_tmpBloqueadoPor);
                        final Integer _tmpBloqueoCaducado;
                        if (_cursor.isNull(_cursorIndexOfBloqueoCaducado)) {
                            _tmpBloqueoCaducado = null;
                        } else {
                            _tmpBloqueoCaducado = _cursor.getInt(_cursorIndexOfBloqueoCaducado);
                        }
                        _item.setBloqueoCaducado(_tmpBloqueoCaducado);
                        final String _tmpCreador;
                        _tmpCreador = _cursor.getString(_cursorIndexOfCreador);
                        _item.setCreador(_tmpCreador);
                        final String _tmpCreadorFecha;
                        _tmpCreadorFecha = _cursor.getString(_cursorIndexOfCreadorFecha);
                        _item.setCreadorFecha(_tmpCreadorFecha);
                        final String _tmpModificador;
                        _tmpModificador = _cursor.getString(_cursorIndexOfModificador);
                        _item.setModificador(_tmpModificador);
                        final String _tmpModificadorFecha;
                        _tmpModificadorFecha = _cursor.getString(_cursorIndexOfModificadorFecha);
                        _item.setModificadorFecha(_tmpModificadorFecha);
                        final Integer _tmpTipo;
                        if (_cursor.isNull(_cursorIndexOfTipo)) {
                            _tmpTipo = null;
                        } else {
                            _tmpTipo = _cursor.getInt(_cursorIndexOfTipo);
                        }
                        _item.setTipo(_tmpTipo);
                        final Integer _tmpEditado;
                        if (_cursor.isNull(_cursorIndexOfEditado)) {
                            _tmpEditado = null;
                        } else {
                            _tmpEditado = _cursor.getInt(_cursorIndexOfEditado);
                        }
                        _item.setEditado(_tmpEditado);
                        final Integer _tmpConfidencial;
                        if (_cursor.isNull(_cursorIndexOfConfidencial)) {
                            _tmpConfidencial = null;
                        } else {
                            _tmpConfidencial = _cursor.getInt(_cursorIndexOfConfidencial);
                        }
                        _item.setConfidencial(_tmpConfidencial);
                        final Integer _tmpSolicitudproteccion;
                        if (_cursor.isNull(_cursorIndexOfSolicitudproteccion)) {
                            _tmpSolicitudproteccion = null;
                        } else {
                            _tmpSolicitudproteccion = _cursor.getInt(_cursorIndexOfSolicitudproteccion);
                        }
                        _item.setSolicitudproteccion(_tmpSolicitudproteccion);
                        final Integer _tmpCarpetaContenido;
                        if (_cursor.isNull(_cursorIndexOfCarpetaContenido)) {
                            _tmpCarpetaContenido = null;
                        } else {
                            _tmpCarpetaContenido = _cursor.getInt(_cursorIndexOfCarpetaContenido);
                        }
                        _item.setCarpetaContenido(_tmpCarpetaContenido);
                        final String _tmpRutaHipervinculo;
                        _tmpRutaHipervinculo = _cursor.getString(_cursorIndexOfRutaHipervinculo);
                        _item.setRutaHipervinculo(_tmpRutaHipervinculo);
                        final String _tmpMd5;
                        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                        _item.setMd5(_tmpMd5);
                        final Integer _tmpMovilizado;
                        if (_cursor.isNull(_cursorIndexOfMovilizado)) {
                            _tmpMovilizado = null;
                        } else {
                            _tmpMovilizado = _cursor.getInt(_cursorIndexOfMovilizado);
                        }
                        final Boolean _tmpMovilizado_1;
                        if (_tmpMovilizado == null) {
                            _tmpMovilizado_1 = null;
                        } else {
                            _tmpMovilizado_1 = _tmpMovilizado != 0;
                        }
                        _item.setMovilizado(_tmpMovilizado_1);
                        final Integer _tmpCarpetaAutomatica;
                        if (_cursor.isNull(_cursorIndexOfCarpetaAutomatica)) {
                            _tmpCarpetaAutomatica = null;
                        } else {
                            _tmpCarpetaAutomatica = _cursor.getInt(_cursorIndexOfCarpetaAutomatica);
                        }
                        _item.setCarpetaAutomatica(_tmpCarpetaAutomatica);
                        final Integer _tmpDepth;
                        if (_cursor.isNull(_cursorIndexOfDepth)) {
                            _tmpDepth = null;
                        } else {
                            _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
                        }
                        _item.setDepth(_tmpDepth);
                        final String _tmpFilePath;
                        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        _item.setFilePath(_tmpFilePath);
                        final int _tmpState;
                        _tmpState = _cursor.getInt(_cursorIndexOfState);
                        _item.setState(_tmpState);
                        final boolean _tmpVirtual;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfVirtual);
                        _tmpVirtual = _tmp != 0;
                        _item.setVirtual(_tmpVirtual);
                        final boolean _tmpLocalStorage;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfLocalStorage);
                        _tmpLocalStorage = _tmp_1 != 0;
                        _item.setLocalStorage(_tmpLocalStorage);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releasing here returns the statement with the bound hint to Room's pool; until
                // then each recomputation reuses that same hint.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Counts the movilizado rows whose rutaIds matches the given LIKE pattern. The argument is
     * used as-is, so without wildcards it acts as an equality test that ignores ASCII case. For
     * example, "abc%" counts rows whose rutaIds starts with "abc". COUNT(identificador) skips rows
     * whose identificador is NULL.
     */
    @Override
    public int countMovilizedChilds(String rutaIds) {
        final String _sql = "SELECT COUNT(identificador) from FileFolderElement WHERE movilizado = 1 AND rutaIds LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null pattern binds NULL, and rutaIds LIKE NULL is never true, so the count is 0.
        if (rutaIds == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, rutaIds);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // COUNT with no GROUP BY produces a single row, 0 when nothing matches, so getInt(0)
            // reads the total from column 0 of that row.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the children of one parent whose identificador is not in the given list. The SQL is
     * built per call because the number of placeholders equals the list size. For parent 7 and ids
     * [3, 5, 9], the statement becomes "... identificadorPadre = ? AND identificador NOT IN
     * (?,?,?)", with 7 at ?1 and 3, 5 and 9 at ?2 to ?4; the children of 7 with other ids are
     * removed.
     */
    @Override
    public void deleteNonExisting(List<Integer> existingFileFolderIds, Integer identificadorPadre) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM FileFolderElement WHERE identificadorPadre = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND identificador NOT IN (");
        // size() is read before any SQL runs, so a null list throws NullPointerException here.
        // Because SQLite limits how many host parameters one statement may have, a very long list
        // can make compileStatement fail.
        final int _inputSize = existingFileFolderIds.size();
        // appendPlaceholders writes one "?" per list entry, separated by commas. An empty list
        // gives "NOT IN ()", which SQLite accepts and treats as true for every row, so every child
        // of that parent is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh on each call instead of coming from a shared helper,
        // because its text changes with the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // A null parent binds NULL, and identificadorPadre = NULL is never true, so nothing is
        // deleted in that case.
        if (identificadorPadre == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, identificadorPadre);
        }
        // The list values start at ?2 because ?1 already holds the parent. The index then advances
        // by one per element, matching the placeholders written by appendPlaceholders.
        _argIndex = 2;
        for (Integer _item : existingFileFolderIds) {
            // A null entry binds NULL inside the NOT IN list. In SQL, x NOT IN (1, NULL) is NULL
            // rather than true when x is not 1, so a single null in the list stops every row from
            // being deleted.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Binding happens before the transaction; only the execution runs inside it, and the
        // delete commits only if executeUpdateDelete finishes without an exception.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
