// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * What every Realm instance shares: the process-wide store (the schema and its tables), the write
 * lock and the undo log of the write transaction in progress. As in Realm, one thread at a time
 * writes; a thread's Realm instances are one reference-counted instance, so "in a transaction" is
 * a property of the thread.
 */
public abstract class BaseRealm implements Closeable {

    static final RealmProxyMediator mediator = new DefaultRealmModuleMediator();
    static final RealmSchema schema = new RealmSchema(mediator);

    /**
     * Hands the row a proxy is made for to its constructor (filled by the mediator's newInstance).
     */
    static final ThreadLocalRealmObjectContext objectContext = new ThreadLocalRealmObjectContext();

    private static final ReentrantLock writeLock = new ReentrantLock();
    private static final Map<Table, List<Row>> tablesBeforeWrite = new IdentityHashMap<>();
    private static final Map<RealmObjectProxy, Object[]> objectsBeforeWrite = new IdentityHashMap<>();

    int referenceCount;
    private boolean closed;

    public RealmSchema getSchema() {
        return schema;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    /**
     * Starts a write transaction, waiting while another thread has one open.
     */
    public void beginTransaction() {
        checkIfValid();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
    }

    /**
     * Realm's commit also notifies the change listeners of the Realm and its objects; this stub
     * has no listeners, so committing only drops the undo log and releases the write lock.
     */
    public void commitTransaction() {
        checkIfValid();
        checkIfInTransaction();
        tablesBeforeWrite.clear();
        objectsBeforeWrite.clear();
        writeLock.unlock();
    }

    /**
     * Undoes everything written since beginTransaction: added or deleted objects and changed
     * values.
     */
    public void cancelTransaction() {
        checkIfValid();
        checkIfInTransaction();
        try {
            for (Map.Entry<Table, List<Row>> entry : tablesBeforeWrite.entrySet()) {
                entry.getKey().restoreRows(entry.getValue());
            }
            for (Map.Entry<RealmObjectProxy, Object[]> entry : objectsBeforeWrite.entrySet()) {
                restoreValues(entry.getKey(), entry.getValue());
            }
        } finally {
            tablesBeforeWrite.clear();
            objectsBeforeWrite.clear();
            writeLock.unlock();
        }
    }

    /**
     * Every instance reads the one in-memory store, so each already sees every committed change;
     * what is left of Realm's refresh are its preconditions.
     */
    public void refresh() {
        checkIfValid();
        if (isInTransaction()) {
            throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
        }
    }

    /**
     * Deletes every stored object of every class (inside a write transaction).
     */
    public void deleteAll() {
        checkIfValid();
        checkIfInTransaction();
        for (Table table : schema.getTables()) {
            recordTable(table);
            table.clear();
        }
    }

    /**
     * Releases this reference. When a thread has closed every instance it got, the instance is
     * closed (a transaction still open is cancelled) and the next getDefaultInstance makes a new
     * one. The stored data stays: it belongs to the process.
     */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        referenceCount--;
        if (referenceCount > 0) {
            return;
        }
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
    }

    /**
     * Realm also throws IllegalStateException when an instance is used from a thread other than
     * the one that opened it; this stub checks only whether the instance is closed.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    static void checkIfInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends RealmModel> getModelClass(RealmModel object) {
        Class<? extends RealmModel> clazz = object.getClass();
        if (object instanceof RealmObjectProxy) {
            clazz = (Class<? extends RealmModel>) clazz.getSuperclass();
        }
        return clazz;
    }

    /**
     * Keeps a table's rows as they were before the transaction's first change to it.
     */
    static void recordTable(Table table) {
        if (!tablesBeforeWrite.containsKey(table)) {
            tablesBeforeWrite.put(table, table.getRows());
        }
    }

    /**
     * Keeps an object's values as they were before the transaction's first change to it.
     */
    static void recordObject(RealmObjectProxy object) {
        if (objectsBeforeWrite.containsKey(object)) {
            return;
        }
        List<Field> fields = schema.getColumnInfo(getModelClass(object)).getFields();
        Object[] values = new Object[fields.size()];
        try {
            for (int i = 0; i < values.length; i++) {
                Object value = fields.get(i).get(object);
                values[i] = value instanceof List ? new ArrayList<Object>((List<?>) value) : value;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        objectsBeforeWrite.put(object, values);
    }

    @SuppressWarnings("unchecked")
    private static void restoreValues(RealmObjectProxy object, Object[] values) {
        List<Field> fields = schema.getColumnInfo(getModelClass(object)).getFields();
        try {
            for (int i = 0; i < values.length; i++) {
                Field field = fields.get(i);
                Object current = field.get(object);
                if (current instanceof List && values[i] != null) {
                    // The managed list keeps its identity: only its elements go back.
                    ((List<Object>) current).clear();
                    ((List<Object>) current).addAll((List<Object>) values[i]);
                } else {
                    field.set(object, values[i]);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The row given to the proxy under construction. Only the realm and the row are kept: the
     * stand-in's proxies hold their values in the model's own fields, so the column info and the
     * default-value options have nothing to steer.
     */
    static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue,
                List<String> excludedFields) {
            this.realm = realm;
            this.row = row;
        }

        public BaseRealm getRealm() {
            return realm;
        }

        public Row getRow() {
            return row;
        }

        public void clear() {
            realm = null;
            row = null;
        }
    }

    static final class ThreadLocalRealmObjectContext extends ThreadLocal<RealmObjectContext> {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    }
}
