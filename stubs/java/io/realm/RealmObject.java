// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

/**
 * Base class of the app's model classes. Objects made with new are unmanaged; the ones Realm
 * returns are instances of the generated proxy subclasses.
 */
public abstract class RealmObject implements RealmModel {
}
