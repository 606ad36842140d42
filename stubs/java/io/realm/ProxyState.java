// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * What a managed object (a proxy instance) knows of its storage: the Realm that made it and its
 * row.
 */
public final class ProxyState {

    private final BaseRealm realm;
    private final Row row;

    ProxyState(BaseRealm realm, Row row) {
        this.realm = realm;
        this.row = row;
    }

    public BaseRealm getRealm$realm() {
        return realm;
    }

    public Row getRow$realm() {
        return row;
    }

    /**
     * Called by the proxy before it changes one of its values: the change needs a write
     * transaction on this thread and a row that still exists, and the old values are kept so a
     * cancelled transaction can put them back.
     */
    void beforeWrite(RealmObjectProxy object) {
        BaseRealm.checkIfInTransaction();
        if (!row.isAttached()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        BaseRealm.recordObject(object);
    }
}
