// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The model classes as the generated mediator describes them, with each class's column info and
 * its Table. There is one schema per process, shared by every Realm instance, because the data is.
 */
public class RealmSchema {

    /**
     * Unlike Realm, where RealmSchema is abstract and public get(String) and getAll() return
     * RealmObjectSchema views, this stub is concrete and offers only package-level column info and
     * Table lookups.
     */
    private final RealmProxyMediator mediator;
    private final OsSchemaInfo schemaInfo;
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new ConcurrentHashMap<>();
    private final Map<Class<? extends RealmModel>, Table> tables = new ConcurrentHashMap<>();

    RealmSchema(RealmProxyMediator mediator) {
        this.mediator = mediator;
        this.schemaInfo = new OsSchemaInfo(mediator.getExpectedObjectSchemaInfoMap().values());
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            columnInfo = mediator.createColumnInfo(clazz, schemaInfo);
            columnInfos.put(clazz, columnInfo);
        }
        return columnInfo;
    }

    synchronized Table getTable(Class<? extends RealmModel> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            String className = mediator.getSimpleClassNameImpl(clazz);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo(className);
            table = new Table(className, objectSchemaInfo.getPrimaryKeyProperty());
            tables.put(clazz, table);
        }
        return table;
    }

    synchronized List<Table> getTables() {
        return new ArrayList<>(tables.values());
    }
}
