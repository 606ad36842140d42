// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

/**
 * Whether a String condition of a RealmQuery tells upper from lower case.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
