package io.realm;

import io.realm.internal.ManagableObject;

import java.util.Collection;
import java.util.Date;

import javax.annotation.Nullable;

/**
 * The aggregate methods take a field name rather than a typed accessor, so a misspelled or renamed
 * field fails only at runtime, with IllegalArgumentException. Empty results differ between them:
 * min, max, minDate and maxDate return null when no non-null values exist, while sum and average
 * return 0 on an empty collection. Callers must null-check only the first group.
 */
public interface RealmCollection<E> extends Collection<E>, ManagableObject{

    /**
     * Returns {@code true} if the collection is loaded, {@code false} otherwise.
     *
     * @return {@code true} if the collection is loaded.
     * @see #load()
     */
    boolean isLoaded();

    /**
     * Blocks the current thread and waits until the collection has been loaded.
     *
     * @return {@code true} if the collection has been loaded, {@code false} otherwise.
     * @see #isLoaded()
     */
    boolean load();

    /**
     * Returns whether the collection contains the given object.
     *
     * @param object the object to look for, may be {@code null}.
     * @return {@code true} if the object is in the collection.
     */
    @Override
    boolean contains(@Nullable Object object);

    /**
     * Deletes all objects in this collection from the Realm.
     *
     * @return {@code true} if collection deleted any objects, {@code false} if no objects were found to delete.
     * @see RealmCollection#isManaged()
     */
    boolean deleteAllFromRealm();

    /**
     * Gets the minimum value of the given field. {@code null} values are ignored.
     *
     * @param fieldName the name of the field to find the minimum of.
     * @return the minimum value or {@code null} if no values were found.
     * @throws IllegalArgumentException if field name does not exist or is not a numeric field.
     */
    @Nullable
    Number min(String fieldName);

    /**
     * Gets the maximum value of the given field. {@code null} values are ignored.
     *
     * @param fieldName the name of the field to find the maximum of.
     * @return the maximum value or {@code null} if no values were found.
     * @throws IllegalArgumentException if field name does not exist or is not a numeric field.
     */
    @Nullable
    Number max(String fieldName);

    /**
     * Calculates the sum of the given field. If the collection is empty, the method returns 0.
     * All {@code null} values are ignored.
     *
     * @param fieldName the field name to sum.
     * @return the sum, 0 if it is empty.
     * @throws IllegalArgumentException if fieldName is not a numeric field.
     */
    Number sum(String fieldName);

    /**
     * Calculates the average of the given field. If the collection is empty, the method returns 0.
     * All {@code null} values are ignored.
     *
     * @param fieldName the field name to calculate average.
     * @return the average, 0 if it is empty.
     * @throws IllegalArgumentException if fieldName is not a numeric field.
     */
    double average(String fieldName);

    /**
     * Gets the minimum value of the given field. {@code null} values are ignored.
     *
     * @param fieldName the name of the field to find the minimum of.
     * @return the minimum value or {@code null} if no values were found.
     * @throws IllegalArgumentException if field name does not exist or is not a date field.
     */
    @Nullable
    Date minDate(String fieldName);

    /**
     * Gets the maximum value of the given field. {@code null} values are ignored.
     *
     * @param fieldName the name of the field to find the maximum of.
     * @return the maximum value or {@code null} if no values found.
     * @throws IllegalArgumentException if field name does not exist or is not a date field.
     */
    @Nullable
    Date maxDate(String fieldName);

    /**
     * Returns a boolean representing if this collection is still valid to use.
     *
     * @return {@code true} if this collection is still valid to use. For managed collections {@code false}
     * will be returned if the collection's Realm has been closed.
     */
    boolean isValid();

    /**
     * Returns if this is a managed collection.
     *
     * @return {@code true} if this is a managed collection. {@code false} for unmanaged collections.
     */
    boolean isManaged();

    /**
     * Creates a {@link RealmQuery} based on this RealmCollection.
     *
     * @return a {@link RealmQuery} that can be used to query for specific objects in this RealmCollection.
     */
    RealmQuery<E> where();

}
