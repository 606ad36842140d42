// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm.internal;

/**
 * Something that can belong to a Realm (a stored object or a collection of them).
 */
public interface ManagableObject {

    boolean isManaged();

    boolean isValid();
}
