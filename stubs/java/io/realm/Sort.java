// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

/**
 * Order of a sort on one field.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
