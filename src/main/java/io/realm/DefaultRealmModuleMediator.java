/*
 * Routes Realm's per-class operations for the two model classes, Person and SocialNetwork, to the
 * matching static methods of their proxy classes. Each operation gets a Class, either passed in or
 * taken from the object, and compares it with equals against each model class in turn. It calls
 * the proxy for the class that matches, and any other class ends in the exception from
 * getMissingProxyClassException. MODEL_CLASSES is the only shared state; the static block builds
 * it once and nothing changes it afterwards. newInstance also fills and clears the BaseRealm
 * object context around building a proxy.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds exactly the two model classes this module routes; every if/else chain below must cover
     * the same classes, or the missing one falls through to the exception.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 2 matches the two classes added next; HashSet gives no iteration
        // order, so callers must not rely on one.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(2);
        modelClasses.add(com.norsanor.quienesquien.model.Person.class);
        modelClasses.add(com.norsanor.quienesquien.model.SocialNetwork.class);
        // Wrapped read-only, so the instance returned by getModelClasses can be shared without
        // callers changing the module's class list.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on each call, with one entry per model class, so callers may modify
        // the result without touching other calls.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(2);
        infoMap.put(com.norsanor.quienesquien.model.Person.class, io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.norsanor.quienesquien.model.SocialNetwork.class, io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @SuppressWarnings("cast")
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before the dispatch, so its outcome for the given class comes before the
        // equality checks below.
        checkClass(clazz);

        if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
            return io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
            return io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The names are returned as fixed strings rather than read by reflection, so each one must
     * match its model class's simple name.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
            return "Person";
        } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
            return "SocialNetwork";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // One context object, taken from BaseRealm.objectContext, carries the realm, row, column
        // info, default-value flag and excluded fields into proxy construction.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before any proxy is constructed, and the proxy constructors
            // take no arguments, so the context is the only route for these values during
            // construction.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
                return clazz.cast(new io.realm.com_norsanor_quienesquien_model_PersonRealmProxy());
            } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
                return clazz.cast(new io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Cleared in finally, so values from this call are not left for a later newInstance,
            // even when checkClass or a constructor throws.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same read-only set on every call.
        return MODEL_CLASSES;
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object is an instance of a RealmObjectProxy subclass, so its superclass is
        // taken as the model class; an unmanaged object uses its own class. Because the checks use
        // equals, an unmanaged subclass of Person that is not a proxy matches neither branch and
        // gets the exception.
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
            // The column info comes from the realm's schema for the model class and is cast to the
            // proxy's own column info type before being passed on with the update flag, cache and
            // flags.
            io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.PersonColumnInfo columnInfo = (io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.PersonColumnInfo) realm.getSchema().getColumnInfo(com.norsanor.quienesquien.model.Person.class);
            return clazz.cast(io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.copyOrUpdate(realm, columnInfo, (com.norsanor.quienesquien.model.Person) obj, update, cache, flags));
        } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
            io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.SocialNetworkColumnInfo columnInfo = (io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.SocialNetworkColumnInfo) realm.getSchema().getColumnInfo(com.norsanor.quienesquien.model.SocialNetwork.class);
            return clazz.cast(io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.copyOrUpdate(realm, columnInfo, (com.norsanor.quienesquien.model.SocialNetwork) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // The model class is found as in copyOrUpdate; the caller's cache map is handed straight
        // to the proxy so objects already inserted in the same operation can be looked up there.
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
            io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.insert(realm, (com.norsanor.quienesquien.model.Person) object, cache);
        } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
            io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.insert(realm, (com.norsanor.quienesquien.model.SocialNetwork) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // One cache, sized to the collection, is shared by the first element and the remaining
        // ones, so repeated objects across the batch go through the same map. An empty collection
        // skips everything below and inserts nothing.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Only the first element's class picks the proxy; the rest of the iterator is given to
            // that same proxy without its own class check, so the collection is expected to hold
            // one model class.
            Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
                io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.insert(realm, (com.norsanor.quienesquien.model.Person) object, cache);
            } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
                io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.insert(realm, (com.norsanor.quienesquien.model.SocialNetwork) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With a single element the iterator is already exhausted, so only the per-object
            // insert above runs; otherwise the partly consumed iterator continues at the second
            // element.
            if (iterator.hasNext()) {
                //  remaining elements
                if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
                    io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
                    io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // Same routing as insert, but calls the proxies' insertOrUpdate.
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
            io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.insertOrUpdate(realm, (com.norsanor.quienesquien.model.Person) obj, cache);
        } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
            io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.insertOrUpdate(realm, (com.norsanor.quienesquien.model.SocialNetwork) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // Mirrors the collection insert: an empty collection does nothing, the first element picks
        // the proxy and receives its own call, and the proxy gets the rest of the iterator and the
        // shared cache.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
                io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.insertOrUpdate(realm, (com.norsanor.quienesquien.model.Person) object, cache);
            } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
                io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.insertOrUpdate(realm, (com.norsanor.quienesquien.model.SocialNetwork) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            if (iterator.hasNext()) {
                //  remaining elements
                if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
                    io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
                    io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The update flag is passed through unchanged to the proxy's JSON method; the
        // JSONException in the signature lets proxy errors propagate.
        checkClass(clazz);

        if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
            return clazz.cast(io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
            return clazz.cast(io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Reads from the given android.util.JsonReader through the proxy; IOException from the
        // reader propagates to the caller.
        checkClass(clazz);

        if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
            return clazz.cast(io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
            return clazz.cast(io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The superclass is taken without an instanceof check, so realmObject is expected to be a
     * proxy instance. The proxy starts copying at depth 0 and goes no deeper than maxDepth, using
     * the caller's cache.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        //noinspection unchecked
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.norsanor.quienesquien.model.Person.class)) {
            return clazz.cast(io.realm.com_norsanor_quienesquien_model_PersonRealmProxy.createDetachedCopy((com.norsanor.quienesquien.model.Person) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.norsanor.quienesquien.model.SocialNetwork.class)) {
            return clazz.cast(io.realm.com_norsanor_quienesquien_model_SocialNetworkRealmProxy.createDetachedCopy((com.norsanor.quienesquien.model.SocialNetwork) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Fixed to true for this module.
        return true;
    }
}
