// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm.internal;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * The stored objects of one model class, in insertion order, with an index on the primary key
 * when the class has one. One Table per class lives for the whole process and is shared by every
 * Realm instance.
 */
public final class Table {

    private final String className;
    private final String primaryKeyField;
    private List<Row> rows = new ArrayList<>();
    private final Map<Object, Row> rowsByPrimaryKey = new HashMap<>();
    private long nextObjectKey;

    public Table(String className, @Nullable String primaryKeyField) {
        this.className = className;
        this.primaryKeyField = primaryKeyField;
    }

    public String getClassName() {
        return className;
    }

    public boolean hasPrimaryKey() {
        return primaryKeyField != null;
    }

    /**
     * Adds an empty row. A class with a primary key refuses a value it already holds.
     */
    public synchronized Row addRow(@Nullable Object primaryKey) {
        if (hasPrimaryKey() && rowsByPrimaryKey.containsKey(primaryKey)) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: "
                    + primaryKey + " ('" + className + "." + primaryKeyField + "')");
        }
        Row row = new Row(nextObjectKey++, primaryKey);
        rows.add(row);
        if (hasPrimaryKey()) {
            rowsByPrimaryKey.put(primaryKey, row);
        }
        row.setAttached(true);
        return row;
    }

    @Nullable
    public synchronized Row findByPrimaryKey(@Nullable Object primaryKey) {
        return rowsByPrimaryKey.get(primaryKey);
    }

    /**
     * A copy of the current rows, safe to iterate while the table changes.
     */
    public synchronized List<Row> getRows() {
        return new ArrayList<>(rows);
    }

    public synchronized void clear() {
        // No write-transaction check is made here, while Realm's Table.clear() throws
        // IllegalStateException when the Realm is not in a write transaction.
        restoreRows(new ArrayList<Row>());
    }

    /**
     * Makes the given rows (an earlier getRows()) the table's content again, as a cancelled write
     * transaction needs. Rows not in the list stop being attached.
     */
    public synchronized void restoreRows(List<Row> savedRows) {
        for (Row row : rows) {
            row.setAttached(false);
        }
        rows = new ArrayList<>(savedRows);
        rowsByPrimaryKey.clear();
        for (Row row : rows) {
            row.setAttached(true);
            if (hasPrimaryKey()) {
                rowsByPrimaryKey.put(row.getPrimaryKey(), row);
            }
        }
    }
}
