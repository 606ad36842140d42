// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm.internal;

import io.realm.RealmModel;

import javax.annotation.Nullable;

/**
 * One stored object's place in its class's Table. The object itself (a proxy instance) keeps the
 * values in its fields; the row knows its key, its primary key value and whether it is still in
 * the table.
 */
public final class Row {

    private final long objectKey;
    private final Object primaryKey;
    private RealmModel object;
    private boolean attached;

    Row(long objectKey, @Nullable Object primaryKey) {
        this.objectKey = objectKey;
        this.primaryKey = primaryKey;
    }

    public long getObjectKey() {
        return objectKey;
    }

    @Nullable
    public Object getPrimaryKey() {
        return primaryKey;
    }

    /**
     * The proxy stored in this row, or null while it is being constructed.
     */
    @Nullable
    public RealmModel getObject() {
        return object;
    }

    public void setObject(RealmModel object) {
        if (this.object != null) {
            throw new IllegalStateException("Row " + objectKey + " already holds an object.");
        }
        this.object = object;
    }

    /**
     * False once the row was deleted (or its creation rolled back).
     */
    public boolean isAttached() {
        // Realm's Row is an interface that answers this through isValid() and reads values by
        // column key, while this stub's row keeps no column values.
        return attached;
    }

    void setAttached(boolean attached) {
        this.attached = attached;
    }
}
