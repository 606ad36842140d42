// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

import java.util.ArrayList;

/**
 * A list field of a model. An unmanaged one (made with new) is a plain list; the one held by a
 * stored object keeps the stored elements, and its proxy copies into it what the app sets.
 */
public class RealmList<E> extends ArrayList<E> {
}
