// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

/**
 * Marks a class whose objects Realm stores.
 */
public interface RealmModel {
}
