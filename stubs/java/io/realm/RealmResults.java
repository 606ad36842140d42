// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The objects a query found, in order. The objects are the stored ones, so changes to them show;
 * unlike Realm's, the list itself is the answer at the time of the query, and a new query gives
 * the newer answer.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final ColumnInfo columnInfo;
    private final List<E> objects;

    RealmResults(ColumnInfo columnInfo, List<E> objects) {
        this.columnInfo = columnInfo;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * The same objects sorted by two fields (the second breaks ties of the first), as new results.
     */
    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        List<E> sorted = new ArrayList<>(objects);
        Collections.sort(sorted, RealmQuery.<E>comparator(columnInfo, new String[]{fieldName1, fieldName2},
                new Sort[]{sortOrder1, sortOrder2}));
        return new RealmResults<>(columnInfo, sorted);
    }
}
