/*
 * Parses a web service response listing changed people and writes each person into the default
 * Realm. parseResponse first copies the response code and message into a BaseResponse. Only when
 * the code equals CodeStatus.OK does it walk the person array. For each entry it looks up the
 * stored Person with the same account name, keeps that person's favourite flag, and replaces the
 * person in a transaction of its own. Callers construct the parser with the JSON, may check
 * isValidResponse, then call parseResponse and read getResponse, which returns null until
 * parseResponse has run.
 */
package com.norsanor.quienesquien.webservice.response.parsers;

import android.util.Log;

import com.norsanor.quienesquien.constants.CodeStatus;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.model.SocialNetwork;
import com.norsanor.quienesquien.utils.StringUtils;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response from WebService
 */

public class UsersChangedParser {

    // Debug
    private static final String DEBUG_TAG = "UsersChangedParser";

    // Private variables
    private JSONObject personJson;
    /**
     * Filled by parseResponse with the raw code and message, so it stays null until that method
     * has been called.
     */
    private BaseResponse baseResponse;

    /**
     * Response from WebService
     * @param json query result
     */
    public UsersChangedParser(JSONObject json) {
        this.personJson = json;
    }

    /**
     * Check if the response is valid
     * @return true if it's valid
     */
    public boolean isValidResponse(){
        // Checks only that some JSON was given; neither the code nor any key is looked at, so
        // parseResponse still depends on its own has checks.
        return personJson != null;
    }

    /**
     * Parse the query
     * @return true if parsing has no errors
     */
    public boolean parseResponse(){
        // One Realm instance serves the whole parse and every per-person transaction; it is closed
        // both at the end of the normal path and in the JSONException handler.
        Realm realm = Realm.getDefaultInstance();
        try {
            baseResponse = new BaseResponse();
            // A missing code or message becomes an empty string, so the BaseResponse is filled
            // even when the status is not OK and no person is written.
            baseResponse.setCode(personJson.has(RESPONSE_CODE) ? StringUtils.handleNull(personJson.getString(RESPONSE_CODE)) : "");
            baseResponse.setMessage(personJson.has(RESPONSE_MESSAGE) ? StringUtils.handleNull(personJson.getString(RESPONSE_MESSAGE)) : "");
            // People are processed only for an OK status; any other code still returns true with
            // nothing stored, so callers must read the code from getResponse.
            if (personJson.has(RESPONSE_CODE) && personJson.getString(RESPONSE_CODE).equals(CodeStatus.OK)) {
                JSONArray personArray = personJson.getJSONArray(PERSON);
                int personNumber = personArray.length();

                for (int i = 0; i < personNumber; i++) {
                    final JSONObject personJsonObject = personArray.getJSONObject(i);
                    // getString throws JSONException when the account name key is absent, which
                    // ends the loop and returns false; people committed in earlier iterations stay
                    // stored because each one had its own transaction.
                    final String sameName = personJsonObject.getString(SAMA_ACCOUNT_NAME);
                    if (sameName != null) {
                        // The lookup runs before the transaction starts; the managed object it
                        // returns is reused inside the transaction to delete its social networks.
                        Person existingEntry = realm.where(Person.class)
                                .equalTo("samaAccountName", sameName)
                                .findFirst();
                        // Defaults to false, so only a person already stored as a favourite keeps
                        // the flag. For example, a stored favourite yields a new Person with
                        // favourite true, while an unseen account name yields false.
                        boolean wasPersonFavourite = false;
                        if (existingEntry != null) {
                            wasPersonFavourite = existingEntry.isFavourite();
                        }
                        // Copied into a final local because the anonymous Transaction can only
                        // capture effectively final variables.
                        final boolean favourite = wasPersonFavourite;
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // A JSONException while reading this entry is caught inside the
                                // transaction and the loop continues with the next entry; every
                                // JSON read comes before the delete and the copy, so a failing
                                // entry changes nothing in Realm.
                                try {
                                    Person person = new Person();
                                    // Name and surname pass through capitalizeFirst rather than
                                    // handleNull, and the accent-free copies below are derived
                                    // from these already capitalized values.
                                    String name = personJsonObject.has(NAME) ? StringUtils.capitalizeFirst(personJsonObject.getString(NAME)) : "";
                                    String surname = personJsonObject.has(SURNAME) ? StringUtils.capitalizeFirst(personJsonObject.getString(SURNAME)) : "";
                                    person.setName(name);
                                    person.setSurname(surname);
                                    person.setNameReplaced(StringUtils.getTextWithoutAccents(name));
                                    person.setSurnameReplaced(StringUtils.getTextWithoutAccents(surname));
                                    person.setPictureName(personJsonObject.has(PICTURE) ? StringUtils.handleNull(personJsonObject.getString(PICTURE)) : "");
                                    // The stored picture is reset to an empty string on every
                                    // update; only the picture name comes from the response.
                                    person.setPicture("");
                                    person.setFavourite(favourite);
                                    person.setCompany(personJsonObject.has(COMPANY) ? StringUtils.handleNull(personJsonObject.getString(COMPANY)) : "");
                                    person.setDepartment(personJsonObject.has(DEPARTMENT) ? StringUtils.handleNull(personJsonObject.getString(DEPARTMENT)) : "");
                                    person.setEmail(personJsonObject.has(EMAIL) ? StringUtils.handleNull(personJsonObject.getString(EMAIL)) : "");
                                    person.setWorkNumber(personJsonObject.has(WORK_NUMBER) ? StringUtils.handleNull(personJsonObject.getString(WORK_NUMBER)) : "");
                                    person.setWorkNumber2(personJsonObject.has(WORK_NUMBER_2) ? StringUtils.handleNull(personJsonObject.getString(WORK_NUMBER_2)) : "");
                                    person.setPhoneNumber(personJsonObject.has(PHONE_NUMBER) ? StringUtils.handleNull(personJsonObject.getString(PHONE_NUMBER)) : "");
                                    person.setPhoneNumber2(personJsonObject.has(PHONE_NUMBER_2) ? StringUtils.handleNull(personJsonObject.getString(PHONE_NUMBER_2)) : "");
                                    // City, province and country are capitalized like the names
                                    // instead of being passed through handleNull.
                                    person.setCity(personJsonObject.has(CITY) ? StringUtils.capitalizeFirst(personJsonObject.getString(CITY)) : "");
                                    person.setProvince(personJsonObject.has(PROVINCE) ? StringUtils.capitalizeFirst(personJsonObject.getString(PROVINCE)) : "");
                                    person.setCountry(personJsonObject.has(COUNTRY) ? StringUtils.capitalizeFirst(personJsonObject.getString(COUNTRY)) : "");
                                    person.setWeb(personJsonObject.has(WEB) ? StringUtils.handleNull(personJsonObject.getString(WEB)) : "");
                                    person.setPosition(personJsonObject.has(POSITION) ? StringUtils.handleNull(personJsonObject.getString(POSITION)) : "");
                                    person.setSkype(personJsonObject.has(SKYPE) ? StringUtils.handleNull(personJsonObject.getString(SKYPE)) : "");
                                    // The account name was already required by the lookup above,
                                    // so the has check here always holds for entries that reach
                                    // this point.
                                    person.setSamaAccountName(personJsonObject.has(SAMA_ACCOUNT_NAME) ? StringUtils.handleNull(personJsonObject.getString(SAMA_ACCOUNT_NAME)) : "");
                                    person.setUpn(personJsonObject.has(UPN) ? StringUtils.handleNull(personJsonObject.getString(UPN)) : "");
                                    person.setDivisionNegocio(personJsonObject.has(DIVISION_NEGOCIO) ? StringUtils.handleNull(personJsonObject.getString(DIVISION_NEGOCIO)) : "");
                                    person.setUnidadNegocio(personJsonObject.has(UNIDAD_NEGOCIO) ? StringUtils.handleNull(personJsonObject.getString(UNIDAD_NEGOCIO)) : "");
                                    person.setRazonSocial(personJsonObject.has(RAZON_SOCIAL) ? StringUtils.handleNull(personJsonObject.getString(RAZON_SOCIAL)) : "");
                                    person.setNombreMostrar(personJsonObject.has(DISPLAY_NAME) ? StringUtils.handleNull(personJsonObject.getString(DISPLAY_NAME)) : "");
                                    // Social networks are read only when the key is present and
                                    // not JSON null. Otherwise the new person has an empty list,
                                    // and that empty list still replaces the stored one.
                                    if (personJsonObject.has(SOCIAL_NETWORKING) && !personJsonObject.isNull(SOCIAL_NETWORKING)) {
                                        JSONArray socialNetworkArray = personJsonObject.getJSONArray(SOCIAL_NETWORKING);
                                        int socialNetworkNumber = socialNetworkArray.length();
                                        for (int x = 0; x < socialNetworkNumber; x++) {
                                            JSONObject socialNetworkJson = socialNetworkArray.getJSONObject(x);
                                            // Stored with the person below, so a failed entry leaves none behind.
                                            SocialNetwork socialNetwork = new SocialNetwork();
                                            socialNetwork.setGroup(socialNetworkJson.has(GROUP) ? StringUtils.handleNull(socialNetworkJson.getString(GROUP)) : "");
                                            socialNetwork.setKey(socialNetworkJson.has(KEY) ? StringUtils.handleNull(socialNetworkJson.getString(KEY)) : "");
                                            socialNetwork.setValue(socialNetworkJson.has(VALUE) ? StringUtils.handleNull(socialNetworkJson.getString(VALUE)) : "");
                                            person.getSocialNetworkList().add(socialNetwork);
                                        }
                                    }
                                    // Inserts the person, or overwrites the stored one with the
                                    // same primary key, including its favourite flag. The stored
                                    // one's social networks are replaced, so they are deleted first.
                                    if (existingEntry != null) {
                                        existingEntry.getSocialNetworkList().deleteAllFromRealm();
                                    }
                                    realm.copyToRealmOrUpdate(person);
                                } catch (JSONException e) {
                                }
                            }
                        });
                    }
                }
            }
            realm.close();
        } catch (JSONException jsonException){
            // Returns false after logging; the BaseResponse already holds whatever code and
            // message were read before the failure.
            Log.e(DEBUG_TAG, jsonException.toString());
            realm.close();
            return false;
        }

        // True also covers a non-OK code and entries skipped inside their transactions.
        return true;
    }

    /**
     * Base data response
     * @return base response data
     */
    public BaseResponse getResponse(){
        // Null until parseResponse has run.
        return baseResponse;
    }

    // Keys
    private static final String RESPONSE_CODE = "Code";
    private static final String RESPONSE_MESSAGE = "Message";
    private static final String PERSON = "Persona";
    /**
     * Used both as the value matched against the stored samaAccountName field and as a required
     * key of every person entry.
     */
    private static final String SAMA_ACCOUNT_NAME = "SAMAccountName";
    private static final String NAME = "Nombre";
    private static final String SURNAME = "Apellidos";
    private static final String PICTURE = "Fotografia";
    private static final String COMPANY = "Empresa";
    private static final String DEPARTMENT = "Departamento";
    private static final String EMAIL = "Email";
    private static final String WORK_NUMBER = "TelefonoFijo";
    private static final String WORK_NUMBER_2 = "TelefonoFijo2";
    private static final String PHONE_NUMBER = "TelefonoMovil";
    private static final String PHONE_NUMBER_2 = "TelefonoMovil2";
    private static final String CITY = "Ciudad";
    private static final String PROVINCE = "Provincia";
    private static final String COUNTRY = "Pais";
    private static final String WEB = "Web";
    private static final String POSITION = "Puesto";
    private static final String SKYPE = "Skype";
    /**
     * Expected to hold an array of objects, each read with the Grupo, Clave and Valor keys below.
     */
    private static final String SOCIAL_NETWORKING = "RedesSociales";
    private static final String GROUP = "Grupo";
    private static final String KEY = "Clave";
    private static final String VALUE = "Valor";

    /**
     * These keys are optional like most others; a missing one becomes an empty string on the
     * person.
     */
    private static final String UPN = "UPN";
    private static final String DIVISION_NEGOCIO = "DivisionNegocio";
    private static final String UNIDAD_NEGOCIO = "UnidadNegocio";
    private static final String RAZON_SOCIAL = "RazonSocial";
    private static final String DISPLAY_NAME = "NombreMostrar";
}
