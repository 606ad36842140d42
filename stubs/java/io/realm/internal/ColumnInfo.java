// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm.internal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the persisted field names of one model class to its columns. Here a column is the model's
 * own declared field, read and written by reflection, since the stored objects keep their values
 * in those fields.
 */
public abstract class ColumnInfo {

    private final Map<String, Field> columns = new LinkedHashMap<>();

    protected ColumnInfo(Class<?> modelClass, OsObjectSchemaInfo objectSchemaInfo) {
        for (String name : objectSchemaInfo.getPropertyNames()) {
            try {
                Field field = modelClass.getDeclaredField(name);
                field.setAccessible(true);
                columns.put(name, field);
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException("The schema of '" + objectSchemaInfo.getClassName()
                        + "' names a field its class does not declare: " + name, e);
            }
        }
    }

    /**
     * The column of a field name, as a query names it.
     *
     * @throws IllegalArgumentException if the class has no such persisted field.
     */
    public Field getField(String fieldName) {
        // An unknown name throws here, while Realm's ColumnInfo.getColumnKey returns -1 for a
        // column name it does not know.
        Field field = columns.get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'.");
        }
        return field;
    }

    public List<Field> getFields() {
        return new ArrayList<>(columns.values());
    }
}
