// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

import android.util.JsonReader;

import com.norsanor.quienesquien.model.SocialNetwork;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Stands in for the proxy class that Realm's annotation processor makes for SocialNetwork. A
 * stored SocialNetwork is an instance of this class, held by its row. Its values live in the
 * model's own fields; every setter first checks for a write transaction and keeps the old values,
 * so that a cancelled transaction can put them back.
 */
public class com_norsanor_quienesquien_model_SocialNetworkRealmProxy extends SocialNetwork
        implements RealmObjectProxy, com_norsanor_quienesquien_model_SocialNetworkRealmProxyInterface {

    /**
     * The columns of SocialNetwork: its persisted fields.
     */
    static final class SocialNetworkColumnInfo extends ColumnInfo {
        SocialNetworkColumnInfo(OsSchemaInfo schemaInfo) {
            super(SocialNetwork.class, schemaInfo.getObjectSchemaInfo("SocialNetwork"));
        }
    }

    private final ProxyState proxyState;

    com_norsanor_quienesquien_model_SocialNetworkRealmProxy() {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        proxyState = new ProxyState(context.getRealm(), context.getRow());
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Realm's generated getters check that the Realm is open and the object still valid before
     * reading; these read the field directly.
     */
    @Override
    public String realmGet$key() {
        return super.getKey();
    }

    @Override
    public void realmSet$key(String value) {
        proxyState.beforeWrite(this);
        super.setKey(value);
    }

    @Override
    public void setKey(String value) {
        realmSet$key(value);
    }

    @Override
    public String realmGet$value() {
        return super.getValue();
    }

    @Override
    public void realmSet$value(String value) {
        proxyState.beforeWrite(this);
        super.setValue(value);
    }

    @Override
    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$group() {
        return super.getGroup();
    }

    @Override
    public void realmSet$group(String value) {
        proxyState.beforeWrite(this);
        super.setGroup(value);
    }

    @Override
    public void setGroup(String value) {
        realmSet$group(value);
    }

    /**
     * Realm's generated schema also records each field's type and its indexed and required flags;
     * this builder keeps only the names and a false primary-key flag.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo.Builder("SocialNetwork")
                .addPersistedProperty("key", false)
                .addPersistedProperty("value", false)
                .addPersistedProperty("group", false)
                .build();
    }

    public static SocialNetworkColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SocialNetworkColumnInfo(schemaInfo);
    }

    /**
     * The stored object for the given one: itself when it is stored already, otherwise a new
     * stored copy.
     */
    public static SocialNetwork copyOrUpdate(Realm realm, SocialNetworkColumnInfo columnInfo, SocialNetwork object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Realm throws IllegalArgumentException for an object of a Realm on another thread; this
        // stub returns any object whose row is attached, whichever Realm holds it.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().isAttached()) {
            return object;
        }
        RealmObjectProxy cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (SocialNetwork) cachedObject;
        }
        com_norsanor_quienesquien_model_SocialNetworkRealmProxy managedObject = (com_norsanor_quienesquien_model_SocialNetworkRealmProxy) realm.createObjectInternal(SocialNetwork.class, null);
        cache.put(object, managedObject);
        managedObject.copyValues(realm, object, update, cache, flags);
        return managedObject;
    }

    private void copyValues(Realm realm, SocialNetwork source, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        realmSet$key(source.getKey());
        realmSet$value(source.getValue());
        realmSet$group(source.getGroup());
    }

    /**
     * Realm's insert writes to the table without building a managed proxy; this stub builds one
     * through copyOrUpdate.
     */
    public static void insert(Realm realm, SocialNetwork object, Map<RealmModel, Long> cache) {
        store(realm, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            store(realm, (SocialNetwork) objects.next(), false, cache);
        }
    }

    public static void insertOrUpdate(Realm realm, SocialNetwork object, Map<RealmModel, Long> cache) {
        store(realm, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            store(realm, (SocialNetwork) objects.next(), true, cache);
        }
    }

    /**
     * Stores the object as copyOrUpdate does, noting its row key in the cache so that an object
     * met again in the same call is not stored twice.
     */
    private static void store(Realm realm, SocialNetwork object, boolean update, Map<RealmModel, Long> cache) {
        if (cache.containsKey(object)) {
            return;
        }
        SocialNetworkColumnInfo columnInfo = (SocialNetworkColumnInfo) realm.getSchema().getColumnInfo(SocialNetwork.class);
        SocialNetwork managedObject = copyOrUpdate(realm, columnInfo, object, update, new HashMap<RealmModel, RealmObjectProxy>(),
                Collections.<ImportFlag>emptySet());
        cache.put(object, ((RealmObjectProxy) managedObject).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Objects are never made from JSON by this app, and this stand-in does not do it.
     */
    public static SocialNetwork createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException("The Realm stand-in does not create objects from JSON.");
    }

    /**
     * Objects are never made from a JSON stream by this app, and this stand-in does not do it.
     */
    public static SocialNetwork createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException("The Realm stand-in does not create objects from JSON.");
    }

    /**
     * An unmanaged copy of a stored object; linked objects are copied down to maxDepth (a list
     * beyond it is left null), each object once.
     */
    public static SocialNetwork createDetachedCopy(SocialNetwork realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SocialNetwork unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SocialNetwork();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (SocialNetwork) cachedObject.object;
            }
            unmanagedObject = (SocialNetwork) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.setKey(realmObject.getKey());
        unmanagedObject.setValue(realmObject.getValue());
        unmanagedObject.setGroup(realmObject.getGroup());
        return unmanagedObject;
    }
}
