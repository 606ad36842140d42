// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

/**
 * Options of copyToRealmOrUpdate. The app passes none, so this stand-in defines none.
 */
public enum ImportFlag {
}
