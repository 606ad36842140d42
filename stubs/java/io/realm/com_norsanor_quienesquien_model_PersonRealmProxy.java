// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

import android.util.JsonReader;

import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.model.SocialNetwork;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Stands in for the proxy class that Realm's annotation processor makes for Person. A stored
 * Person is an instance of this class, held by its row and found by its primary key
 * samaAccountName. Its values live in the model's own fields; every setter first checks for a
 * write transaction and keeps the old values, so that a cancelled transaction can put them back.
 */
public class com_norsanor_quienesquien_model_PersonRealmProxy extends Person
        implements RealmObjectProxy, com_norsanor_quienesquien_model_PersonRealmProxyInterface {

    /**
     * The columns of Person: its persisted fields.
     */
    static final class PersonColumnInfo extends ColumnInfo {
        /**
         * Realm's generated column info stores one column key per persisted field and can copy
         * itself into another instance; this one holds nothing beyond what the ColumnInfo base
         * takes from the class and its schema info.
         */
        PersonColumnInfo(OsSchemaInfo schemaInfo) {
            super(Person.class, schemaInfo.getObjectSchemaInfo("Person"));
        }
    }

    /**
     * Realm's generated proxy also overrides equals and hashCode by Realm path, table name and row
     * key, and overrides toString; this stub does none of that, so a proxy compares and prints as
     * Person defines.
     */
    private final ProxyState proxyState;

    com_norsanor_quienesquien_model_PersonRealmProxy() {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        proxyState = new ProxyState(context.getRealm(), context.getRow());
        super.setSamaAccountName((String) context.getRow().getPrimaryKey());
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Realm's generated getters first check that the Realm is open and the object still valid,
     * throwing IllegalStateException otherwise; every getter here reads the field with no such
     * check.
     */
    @Override
    public boolean realmGet$isFavourite() {
        return super.isFavourite();
    }

    @Override
    public void realmSet$isFavourite(boolean value) {
        proxyState.beforeWrite(this);
        super.setFavourite(value);
    }

    @Override
    public void setFavourite(boolean value) {
        realmSet$isFavourite(value);
    }

    @Override
    public String realmGet$workNumber() {
        return super.getWorkNumber();
    }

    @Override
    public void realmSet$workNumber(String value) {
        proxyState.beforeWrite(this);
        super.setWorkNumber(value);
    }

    @Override
    public void setWorkNumber(String value) {
        realmSet$workNumber(value);
    }

    @Override
    public String realmGet$workNumber2() {
        return super.getWorkNumber2();
    }

    @Override
    public void realmSet$workNumber2(String value) {
        proxyState.beforeWrite(this);
        super.setWorkNumber2(value);
    }

    @Override
    public void setWorkNumber2(String value) {
        realmSet$workNumber2(value);
    }

    @Override
    public String realmGet$unidadNegocio() {
        return super.getUnidadNegocio();
    }

    @Override
    public void realmSet$unidadNegocio(String value) {
        proxyState.beforeWrite(this);
        super.setUnidadNegocio(value);
    }

    @Override
    public void setUnidadNegocio(String value) {
        realmSet$unidadNegocio(value);
    }

    @Override
    public String realmGet$divisionNegocio() {
        return super.getDivisionNegocio();
    }

    @Override
    public void realmSet$divisionNegocio(String value) {
        proxyState.beforeWrite(this);
        super.setDivisionNegocio(value);
    }

    @Override
    public void setDivisionNegocio(String value) {
        realmSet$divisionNegocio(value);
    }

    @Override
    public String realmGet$phoneNumber() {
        return super.getPhoneNumber();
    }

    @Override
    public void realmSet$phoneNumber(String value) {
        proxyState.beforeWrite(this);
        super.setPhoneNumber(value);
    }

    @Override
    public void setPhoneNumber(String value) {
        realmSet$phoneNumber(value);
    }

    @Override
    public String realmGet$phoneNumber2() {
        return super.getPhoneNumber2();
    }

    @Override
    public void realmSet$phoneNumber2(String value) {
        proxyState.beforeWrite(this);
        super.setPhoneNumber2(value);
    }

    @Override
    public void setPhoneNumber2(String value) {
        realmSet$phoneNumber2(value);
    }

    @Override
    public String realmGet$email() {
        return super.getEmail();
    }

    @Override
    public void realmSet$email(String value) {
        proxyState.beforeWrite(this);
        super.setEmail(value);
    }

    @Override
    public void setEmail(String value) {
        realmSet$email(value);
    }

    @Override
    public String realmGet$pictureName() {
        return super.getPictureName();
    }

    @Override
    public void realmSet$pictureName(String value) {
        proxyState.beforeWrite(this);
        super.setPictureName(value);
    }

    @Override
    public void setPictureName(String value) {
        realmSet$pictureName(value);
    }

    @Override
    public String realmGet$picture() {
        return super.getPicture();
    }

    @Override
    public void realmSet$picture(String value) {
        proxyState.beforeWrite(this);
        super.setPicture(value);
    }

    @Override
    public void setPicture(String value) {
        realmSet$picture(value);
    }

    @Override
    public String realmGet$samaAccountName() {
        return super.getSamaAccountName();
    }

    @Override
    public void realmSet$samaAccountName(String value) {
        // Realm's generated setter returns quietly while the object is still under construction
        // and throws only after that; this one always throws, which is why the constructor sets
        // the key through super.
        throw new RealmException("Primary key field 'samaAccountName' cannot be changed after object was created.");
    }

    @Override
    public void setSamaAccountName(String value) {
        realmSet$samaAccountName(value);
    }

    @Override
    public String realmGet$position() {
        return super.getPosition();
    }

    @Override
    public void realmSet$position(String value) {
        proxyState.beforeWrite(this);
        super.setPosition(value);
    }

    @Override
    public void setPosition(String value) {
        realmSet$position(value);
    }

    @Override
    public String realmGet$department() {
        return super.getDepartment();
    }

    @Override
    public void realmSet$department(String value) {
        proxyState.beforeWrite(this);
        super.setDepartment(value);
    }

    @Override
    public void setDepartment(String value) {
        realmSet$department(value);
    }

    @Override
    public String realmGet$country() {
        return super.getCountry();
    }

    @Override
    public void realmSet$country(String value) {
        proxyState.beforeWrite(this);
        super.setCountry(value);
    }

    @Override
    public void setCountry(String value) {
        realmSet$country(value);
    }

    @Override
    public String realmGet$province() {
        return super.getProvince();
    }

    @Override
    public void realmSet$province(String value) {
        proxyState.beforeWrite(this);
        super.setProvince(value);
    }

    @Override
    public void setProvince(String value) {
        realmSet$province(value);
    }

    @Override
    public String realmGet$city() {
        return super.getCity();
    }

    @Override
    public void realmSet$city(String value) {
        proxyState.beforeWrite(this);
        super.setCity(value);
    }

    @Override
    public void setCity(String value) {
        realmSet$city(value);
    }

    @Override
    public String realmGet$skype() {
        return super.getSkype();
    }

    @Override
    public void realmSet$skype(String value) {
        proxyState.beforeWrite(this);
        super.setSkype(value);
    }

    @Override
    public void setSkype(String value) {
        realmSet$skype(value);
    }

    @Override
    public String realmGet$upn() {
        return super.getUpn();
    }

    @Override
    public void realmSet$upn(String value) {
        proxyState.beforeWrite(this);
        super.setUpn(value);
    }

    @Override
    public void setUpn(String value) {
        realmSet$upn(value);
    }

    @Override
    public String realmGet$web() {
        return super.getWeb();
    }

    @Override
    public void realmSet$web(String value) {
        proxyState.beforeWrite(this);
        super.setWeb(value);
    }

    @Override
    public void setWeb(String value) {
        realmSet$web(value);
    }

    @Override
    public RealmList<SocialNetwork> realmGet$socialNetworkList() {
        return super.getSocialNetworkList();
    }

    /**
     * The stored list keeps its identity and takes the given elements; an element not stored yet
     * is copied into Realm first.
     */
    @Override
    public void realmSet$socialNetworkList(RealmList<SocialNetwork> value) {
        proxyState.beforeWrite(this);
        copyList((Realm) proxyState.getRealm$realm(), value, false, new HashMap<RealmModel, RealmObjectProxy>(),
                Collections.<ImportFlag>emptySet());
    }

    @Override
    public void setSocialNetworkList(RealmList<SocialNetwork> value) {
        realmSet$socialNetworkList(value);
    }

    @Override
    public String realmGet$name() {
        return super.getName();
    }

    @Override
    public void realmSet$name(String value) {
        proxyState.beforeWrite(this);
        super.setName(value);
    }

    @Override
    public void setName(String value) {
        realmSet$name(value);
    }

    @Override
    public String realmGet$surname() {
        return super.getSurname();
    }

    @Override
    public void realmSet$surname(String value) {
        proxyState.beforeWrite(this);
        super.setSurname(value);
    }

    @Override
    public void setSurname(String value) {
        realmSet$surname(value);
    }

    @Override
    public String realmGet$company() {
        return super.getCompany();
    }

    @Override
    public void realmSet$company(String value) {
        proxyState.beforeWrite(this);
        super.setCompany(value);
    }

    @Override
    public void setCompany(String value) {
        realmSet$company(value);
    }

    @Override
    public String realmGet$nombreMostrar() {
        return super.getNombreMostrar();
    }

    @Override
    public void realmSet$nombreMostrar(String value) {
        proxyState.beforeWrite(this);
        super.setNombreMostrar(value);
    }

    @Override
    public void setNombreMostrar(String value) {
        realmSet$nombreMostrar(value);
    }

    @Override
    public String realmGet$razonSocial() {
        return super.getRazonSocial();
    }

    @Override
    public void realmSet$razonSocial(String value) {
        proxyState.beforeWrite(this);
        super.setRazonSocial(value);
    }

    @Override
    public void setRazonSocial(String value) {
        realmSet$razonSocial(value);
    }

    @Override
    public String realmGet$nameReplaced() {
        return super.getNameReplaced();
    }

    @Override
    public void realmSet$nameReplaced(String value) {
        proxyState.beforeWrite(this);
        super.setNameReplaced(value);
    }

    @Override
    public void setNameReplaced(String value) {
        realmSet$nameReplaced(value);
    }

    @Override
    public String realmGet$surnameReplaced() {
        return super.getSurnameReplaced();
    }

    @Override
    public void realmSet$surnameReplaced(String value) {
        proxyState.beforeWrite(this);
        super.setSurnameReplaced(value);
    }

    @Override
    public void setSurnameReplaced(String value) {
        realmSet$surnameReplaced(value);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Realm's generated schema also gives each field its type and its indexed and required
        // flags, and declares socialNetworkList as a link list to SocialNetwork; this builder
        // records only the name and whether the field is the primary key.
        return new OsObjectSchemaInfo.Builder("Person")
                .addPersistedProperty("isFavourite", false)
                .addPersistedProperty("workNumber", false)
                .addPersistedProperty("workNumber2", false)
                .addPersistedProperty("unidadNegocio", false)
                .addPersistedProperty("divisionNegocio", false)
                .addPersistedProperty("phoneNumber", false)
                .addPersistedProperty("phoneNumber2", false)
                .addPersistedProperty("email", false)
                .addPersistedProperty("pictureName", false)
                .addPersistedProperty("picture", false)
                .addPersistedProperty("samaAccountName", true)
                .addPersistedProperty("position", false)
                .addPersistedProperty("department", false)
                .addPersistedProperty("country", false)
                .addPersistedProperty("province", false)
                .addPersistedProperty("city", false)
                .addPersistedProperty("skype", false)
                .addPersistedProperty("upn", false)
                .addPersistedProperty("web", false)
                .addPersistedProperty("socialNetworkList", false)
                .addPersistedProperty("name", false)
                .addPersistedProperty("surname", false)
                .addPersistedProperty("company", false)
                .addPersistedProperty("nombreMostrar", false)
                .addPersistedProperty("razonSocial", false)
                .addPersistedProperty("nameReplaced", false)
                .addPersistedProperty("surnameReplaced", false)
                .build();
    }

    public static PersonColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PersonColumnInfo(schemaInfo);
    }

    /**
     * The stored object for the given one: itself when it is stored already, otherwise a new
     * stored copy (with update, the values are copied into the stored object that has the same
     * primary key, if any).
     */
    public static Person copyOrUpdate(Realm realm, PersonColumnInfo columnInfo, Person object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Realm throws IllegalArgumentException for an object managed by a Realm on another thread
        // and returns the object unchanged only when it belongs to the same Realm file; this stub
        // returns any object whose row is attached.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().isAttached()) {
            return object;
        }
        RealmObjectProxy cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (Person) cachedObject;
        }
        Row row = realm.getSchema().getTable(Person.class).findByPrimaryKey(object.getSamaAccountName());
        com_norsanor_quienesquien_model_PersonRealmProxy managedObject;
        if (row != null && update) {
            managedObject = (com_norsanor_quienesquien_model_PersonRealmProxy) row.getObject();
        } else {
            managedObject = (com_norsanor_quienesquien_model_PersonRealmProxy) realm.createObjectInternal(Person.class, object.getSamaAccountName());
        }
        cache.put(object, managedObject);
        managedObject.copyValues(realm, object, update, cache, flags);
        return managedObject;
    }

    /**
     * flags is never read here; in Realm, ImportFlag.CHECK_SAME_VALUES_BEFORE_SET makes an update
     * skip fields whose value has not changed.
     */
    private void copyValues(Realm realm, Person source, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        realmSet$isFavourite(source.isFavourite());
        realmSet$workNumber(source.getWorkNumber());
        realmSet$workNumber2(source.getWorkNumber2());
        realmSet$unidadNegocio(source.getUnidadNegocio());
        realmSet$divisionNegocio(source.getDivisionNegocio());
        realmSet$phoneNumber(source.getPhoneNumber());
        realmSet$phoneNumber2(source.getPhoneNumber2());
        realmSet$email(source.getEmail());
        realmSet$pictureName(source.getPictureName());
        realmSet$picture(source.getPicture());
        realmSet$position(source.getPosition());
        realmSet$department(source.getDepartment());
        realmSet$country(source.getCountry());
        realmSet$province(source.getProvince());
        realmSet$city(source.getCity());
        realmSet$skype(source.getSkype());
        realmSet$upn(source.getUpn());
        realmSet$web(source.getWeb());
        proxyState.beforeWrite(this);
        copyList(realm, source.getSocialNetworkList(), update, cache, flags);
        realmSet$name(source.getName());
        realmSet$surname(source.getSurname());
        realmSet$company(source.getCompany());
        realmSet$nombreMostrar(source.getNombreMostrar());
        realmSet$razonSocial(source.getRazonSocial());
        realmSet$nameReplaced(source.getNameReplaced());
        realmSet$surnameReplaced(source.getSurnameReplaced());
    }

    private void copyList(Realm realm, RealmList<SocialNetwork> source, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        List<SocialNetwork> elements = source == null ? new ArrayList<SocialNetwork>() : new ArrayList<>(source);
        com_norsanor_quienesquien_model_SocialNetworkRealmProxy.SocialNetworkColumnInfo elementColumnInfo =
                (com_norsanor_quienesquien_model_SocialNetworkRealmProxy.SocialNetworkColumnInfo) realm.getSchema().getColumnInfo(SocialNetwork.class);
        RealmList<SocialNetwork> managedList = super.getSocialNetworkList();
        managedList.clear();
        for (SocialNetwork element : elements) {
            if (element == null) {
                throw new IllegalArgumentException("A RealmList of objects cannot hold null.");
            }
            managedList.add(com_norsanor_quienesquien_model_SocialNetworkRealmProxy.copyOrUpdate(realm, elementColumnInfo, element, update, cache, flags));
        }
    }

    /**
     * Realm's insert writes the object straight into its table without making a managed proxy,
     * which is what makes it faster than copyToRealm; this stub goes through copyOrUpdate and so
     * builds one for each object.
     */
    public static void insert(Realm realm, Person object, Map<RealmModel, Long> cache) {
        store(realm, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            store(realm, (Person) objects.next(), false, cache);
        }
    }

    public static void insertOrUpdate(Realm realm, Person object, Map<RealmModel, Long> cache) {
        store(realm, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            store(realm, (Person) objects.next(), true, cache);
        }
    }

    /**
     * Stores the object as copyOrUpdate does, noting its row key in the cache so that an object
     * met again in the same call is not stored twice.
     */
    private static void store(Realm realm, Person object, boolean update, Map<RealmModel, Long> cache) {
        if (cache.containsKey(object)) {
            return;
        }
        PersonColumnInfo columnInfo = (PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class);
        Person managedObject = copyOrUpdate(realm, columnInfo, object, update, new HashMap<RealmModel, RealmObjectProxy>(),
                Collections.<ImportFlag>emptySet());
        cache.put(object, ((RealmObjectProxy) managedObject).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Objects are never made from JSON by this app, and this stand-in does not do it.
     */
    public static Person createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        // Realm's generated method reads each field from the JSONObject and, when update is true,
        // updates the object that has the same primary key; this stub always throws instead.
        throw new UnsupportedOperationException("The Realm stand-in does not create objects from JSON.");
    }

    /**
     * Objects are never made from a JSON stream by this app, and this stand-in does not do it.
     */
    public static Person createUsingJsonStream(Realm realm, JsonReader reader) {
        // Realm's generated method reads the fields from the JsonReader token by token and stores
        // a new object; this stub throws at once.
        throw new UnsupportedOperationException("The Realm stand-in does not create objects from JSON.");
    }

    /**
     * An unmanaged copy of a stored object; linked objects are copied down to maxDepth (a list
     * beyond it is left null), each object once.
     */
    public static Person createDetachedCopy(Person realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Person unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Person();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (Person) cachedObject.object;
            }
            unmanagedObject = (Person) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.setFavourite(realmObject.isFavourite());
        unmanagedObject.setWorkNumber(realmObject.getWorkNumber());
        unmanagedObject.setWorkNumber2(realmObject.getWorkNumber2());
        unmanagedObject.setUnidadNegocio(realmObject.getUnidadNegocio());
        unmanagedObject.setDivisionNegocio(realmObject.getDivisionNegocio());
        unmanagedObject.setPhoneNumber(realmObject.getPhoneNumber());
        unmanagedObject.setPhoneNumber2(realmObject.getPhoneNumber2());
        unmanagedObject.setEmail(realmObject.getEmail());
        unmanagedObject.setPictureName(realmObject.getPictureName());
        unmanagedObject.setPicture(realmObject.getPicture());
        unmanagedObject.setSamaAccountName(realmObject.getSamaAccountName());
        unmanagedObject.setPosition(realmObject.getPosition());
        unmanagedObject.setDepartment(realmObject.getDepartment());
        unmanagedObject.setCountry(realmObject.getCountry());
        unmanagedObject.setProvince(realmObject.getProvince());
        unmanagedObject.setCity(realmObject.getCity());
        unmanagedObject.setSkype(realmObject.getSkype());
        unmanagedObject.setUpn(realmObject.getUpn());
        unmanagedObject.setWeb(realmObject.getWeb());
        if (currentDepth == maxDepth) {
            unmanagedObject.setSocialNetworkList(null);
        } else {
            RealmList<SocialNetwork> unmanagedList = new RealmList<>();
            for (SocialNetwork element : realmObject.getSocialNetworkList()) {
                unmanagedList.add(com_norsanor_quienesquien_model_SocialNetworkRealmProxy.createDetachedCopy(element, currentDepth + 1, maxDepth, cache));
            }
            unmanagedObject.setSocialNetworkList(unmanagedList);
        }
        unmanagedObject.setName(realmObject.getName());
        unmanagedObject.setSurname(realmObject.getSurname());
        unmanagedObject.setCompany(realmObject.getCompany());
        unmanagedObject.setNombreMostrar(realmObject.getNombreMostrar());
        unmanagedObject.setRazonSocial(realmObject.getRazonSocial());
        unmanagedObject.setNameReplaced(realmObject.getNameReplaced());
        unmanagedObject.setSurnameReplaced(realmObject.getSurnameReplaced());
        return unmanagedObject;
    }
}
