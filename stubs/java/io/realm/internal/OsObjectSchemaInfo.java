// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The schema of one model class: its name, its persisted fields and its primary key, as the
 * generated proxy declares them.
 */
public class OsObjectSchemaInfo {

    private final String className;
    private final List<String> propertyNames;
    private final String primaryKeyProperty;

    private OsObjectSchemaInfo(String className, List<String> propertyNames, @Nullable String primaryKeyProperty) {
        this.className = className;
        this.propertyNames = Collections.unmodifiableList(propertyNames);
        this.primaryKeyProperty = primaryKeyProperty;
    }

    public String getClassName() {
        return className;
    }

    public List<String> getPropertyNames() {
        return propertyNames;
    }

    @Nullable
    public String getPrimaryKeyProperty() {
        return primaryKeyProperty;
    }

    /**
     * Collects the properties of one class in declaration order.
     */
    public static class Builder {
        private final String className;
        private final List<String> propertyNames = new ArrayList<>();
        private String primaryKeyProperty;

        public Builder(String className) {
            this.className = className;
        }

        /**
         * Only the name and the primary-key flag are kept, while Realm's builder also takes the
         * field type and the indexed and required flags.
         */
        public Builder addPersistedProperty(String name, boolean isPrimaryKey) {
            propertyNames.add(name);
            if (isPrimaryKey) {
                primaryKeyProperty = name;
            }
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo(className, propertyNames, primaryKeyProperty);
        }
    }
}
