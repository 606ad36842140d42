// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The default Realm, kept in memory for the life of the process. Objects go in through the
 * generated DefaultRealmModuleMediator and its proxies, as with Realm; queries return the stored
 * (live) objects. Each thread gets one reference-counted instance, as Realm's cache gives.
 */
public class Realm extends BaseRealm {

    private static Context applicationContext;
    private static final ThreadLocal<Realm> threadInstance = new ThreadLocal<>();

    private Realm() {
    }

    /**
     * Must be called once per process before getDefaultInstance (an Application's onCreate).
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Realm's init also loads its native library and sets a default configuration; this stub
        // only keeps the application context, which getDefaultInstance checks is set.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Realm getDefaultInstance() {
        synchronized (Realm.class) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
        }
        Realm realm = threadInstance.get();
        if (realm == null || realm.isClosed()) {
            realm = new Realm();
            threadInstance.set(realm);
        }
        realm.referenceCount++;
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Adds a new object of a class without a primary key and returns it (managed).
     */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        checkIfInTransaction();
        Table table = schema.getTable(clazz);
        if (table.hasPrimaryKey()) {
            throw new RealmException("'" + table.getClassName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return createObjectInternal(clazz, null);
    }

    /**
     * Adds a row and makes its proxy through the mediator. The proxies call this too.
     */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue) {
        checkIfInTransaction();
        Table table = schema.getTable(clazz);
        recordTable(table);
        Row row = table.addRow(primaryKeyValue);
        E object = mediator.newInstance(clazz, this, row, schema.getColumnInfo(clazz), true,
                Collections.<String>emptyList());
        row.setObject(object);
        return object;
    }

    /**
     * Stores a copy of the object, or, when an object with its primary key is stored, copies the
     * object's values into that one. Returns the stored object.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkIfInTransaction();
        Class<? extends RealmModel> clazz = getModelClass(object);
        if (!schema.getTable(clazz).hasPrimaryKey()) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        return mediator.copyOrUpdate(this, object, true, new HashMap<RealmModel, RealmObjectProxy>(),
                Collections.<ImportFlag>emptySet());
    }

    /**
     * As copyToRealmOrUpdate, without handing back the stored object.
     */
    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        checkIfInTransaction();
        mediator.insertOrUpdate(this, object, new HashMap<RealmModel, Long>());
    }

    /**
     * Unmanaged copies of stored objects, with their linked objects copied too.
     *
     * @throws IllegalArgumentException for an object that is not stored (any more).
     */
    @SuppressWarnings("unchecked")
    public <E> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> unmanagedObjects = new ArrayList<>();
        if (realmObjects == null) {
            return unmanagedObjects;
        }
        checkIfValid();
        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new HashMap<>();
        for (E object : realmObjects) {
            if (!(object instanceof RealmObjectProxy)
                    || !((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().isAttached()) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            unmanagedObjects.add((E) mediator.createDetachedCopy((RealmModel) object, Integer.MAX_VALUE, cache));
        }
        return unmanagedObjects;
    }

    /**
     * Runs the transaction's writes and commits them; if it throws, they are all undone and the
     * exception goes on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * The writes that executeTransaction runs.
     */
    public interface Transaction {
        void execute(Realm realm);
    }
}
