// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * A list field of a model. An unmanaged one (made with new) is a plain list; the one held by a
 * stored object keeps the stored elements, and its proxy copies into it what the app sets.
 */
public class RealmList<E> extends ArrayList<E> {

    /**
     * Deletes the stored objects of the list (inside a write transaction) and empties it.
     */
    public void deleteAllFromRealm() {
        // Unlike Realm's, this returns no boolean and does not reject an unmanaged list with
        // UnsupportedOperationException.
        BaseRealm.checkIfInTransaction();
        for (E element : this) {
            Table table = BaseRealm.schema.getTable(BaseRealm.getModelClass((RealmModel) element));
            BaseRealm.recordTable(table);
            List<Row> rows = table.getRows();
            rows.remove(((RealmObjectProxy) element).realmGet$proxyState().getRow$realm());
            table.restoreRows(rows);
        }
        clear();
    }
}
