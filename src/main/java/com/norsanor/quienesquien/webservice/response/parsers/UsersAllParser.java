/*
 * Parses a full user directory reply. It copies "Code" and "Message" into a BaseResponse. Only
 * when the code equals CodeStatus.OK does it write each entry of the "Persona" array to the
 * default Realm as a Person with its social networks, all inside one transaction. Progress goes to
 * the GetUsersAllResponse passed in: its maximum is set to the array length, then it receives each
 * index as that entry is reached. Callers check isValidResponse, then call parseResponse, then
 * read getResponse.
 */
package com.norsanor.quienesquien.webservice.response.parsers;

import android.util.Log;

import com.norsanor.quienesquien.constants.CodeStatus;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.model.SocialNetwork;
import com.norsanor.quienesquien.utils.StringUtils;
import com.norsanor.quienesquien.webservice.response.GetUsersAllResponse;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Users parser.
 */
public class UsersAllParser {

    /**
     * Constants
     */
    private static final String DEBUG_TAG = "UsersChangedParser";

    /**
     * Json tags
     */
    private static final String RESPONSE_CODE = "Code";
    /**
     * Copied into the BaseResponse only; it plays no part in deciding whether persons are stored.
     */
    private static final String RESPONSE_MESSAGE = "Message";

    //DB TAGS
    private static final String PERSON = "Persona";
    /**
     * This key, VALUE and GROUP are read from each social network object, not from the person
     * object itself.
     */
    private static final String KEY = "Clave";
    private static final String VALUE = "Valor";
    private static final String PICTURE = "Fotografia";
    private static final String NAME = "Nombre";
    private static final String SURNAME = "Apellidos";
    private static final String PHONE_NUMBER = "TelefonoMovil";
    private static final String PHONE_NUMBER_2 = "TelefonoMovil2";
    private static final String WORK_NUMBER = "TelefonoFijo";
    private static final String WORK_NUMBER_2 = "TelefonoFijo2";
    private static final String COMPANY = "Empresa";
    private static final String DEPARTMENT = "Departamento";
    private static final String EMAIL = "Email";
    private static final String CITY = "Ciudad";
    private static final String PROVINCE = "Provincia";
    private static final String POSITION = "Puesto";
    private static final String COUNTRY = "Pais";
    private static final String WEB = "Web";
    private static final String SKYPE = "Skype";
    private static final String SAMA_ACCOUNT_NAME = "SAMAccountName";
    private static final String UPN = "UPN";
    /**
     * Holds an array of social network objects. It may be absent or a JSON null, and both cases
     * are skipped.
     */
    private static final String SOCIAL_NETWORKING = "RedesSociales";
    private static final String GROUP = "Grupo";
    private static final String DIVISION_NEGOCIO = "DivisionNegocio";
    private static final String UNIDAD_NEGOCIO = "UnidadNegocio";
    private static final String RAZON_SOCIAL = "RazonSocial";
    private static final String DISPLAY_NAME = "NombreMostrar";

    /**
     * Attributes
     */
    private JSONObject personJson;
    private BaseResponse baseResponse;
    /**
     * Receives progress callbacks. It must be non-null whenever the code is OK, because
     * setProgressBarMax is called on it without a check.
     */
    private GetUsersAllResponse getUsersAllResponse;

    /**
     * Instantiates a new Users all parser.
     *
     * @param personJson the person json
     */
    public UsersAllParser(GetUsersAllResponse getUsersAllResponse,JSONObject personJson) {
        // Neither argument is checked here. isValidResponse checks only personJson.
        this.personJson = personJson;
        this.getUsersAllResponse = getUsersAllResponse;
    }

    /**
     * Validate the response.
     *
     * @return the boolean
     */
    public boolean isValidResponse() {
        // A true result says nothing about getUsersAllResponse or about the reply's code.
        return personJson != null;
    }

    /**
     * Parse Response. (JSON object -> model).
     *
     * @return the boolean
     */
    public boolean parseResponse(){

        // Obtained before the try block so that both the success path and the catch path can close
        // it. Each exit path calls close on it.
        Realm mRealm = Realm.getDefaultInstance();

        try {

            //Create response
            baseResponse = new BaseResponse();

            //Code
            String code = "";
            // The code goes through handleNull here, but the storing decision below reads the raw
            // string again.
            if(personJson.has(RESPONSE_CODE))
                code = StringUtils.handleNull(personJson.getString(RESPONSE_CODE));
            baseResponse.setCode(code);

            //Message
            String message = "";
            if (personJson.has(RESPONSE_MESSAGE))
                message = StringUtils.handleNull(personJson.getString(RESPONSE_MESSAGE));
            baseResponse.setMessage(message);

            // When the code is not OK, nothing is stored and the method still returns true, so
            // callers must inspect getResponse().getCode(). With an OK code, a missing "Persona"
            // key makes getJSONArray throw. That lands in the outer catch and the method returns
            // false.
            if(personJson.has(RESPONSE_CODE) && personJson.getString(RESPONSE_CODE).equals(CodeStatus.OK)) {

                //Persona Array
                final JSONArray personArray = personJson.getJSONArray(PERSON);

                //Set progress
                getUsersAllResponse.setProgressBarMax(personArray.length());

                // executeTransaction runs the block synchronously on this thread and commits once
                // it ends. Because JSONException is caught per entry inside the block, one bad
                // entry does not cancel the writes for the others.
                mRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // personArray is declared final so this anonymous Transaction can capture
                        // it. Progress is reported with the zero-based index, so the last value
                        // sent is length − 1.
                        for (int i = 0; i < personArray.length(); i++) {

                            // Catches errors per entry. A malformed entry is skipped and the loop
                            // moves on to i + 1.
                            try {

                                //Get person json
                                JSONObject personJsonObject = personArray.getJSONObject(i);

                                //Set Progress
                                getUsersAllResponse.updateLoadingProgress(i);

                                //Create person
                                Person person = new Person();

                                //User Name
                                String name ="";
                                // Name, surname, city, province and country go through
                                // capitalizeFirst. The other string fields go through handleNull.
                                if (personJsonObject.has(NAME))
                                    name = StringUtils.capitalizeFirst(personJsonObject.getString(NAME));

                                //Last Name
                                String surname ="";
                                if (personJsonObject.has(SURNAME))
                                    surname = StringUtils.capitalizeFirst(personJsonObject.getString(SURNAME));

                                person.setName(name);
                                person.setSurname(surname);
                                // The accent-free copies are derived from the already capitalized
                                // values. They are stored in separate fields next to the
                                // originals.
                                person.setNameReplaced(StringUtils.getTextWithoutAccents(name));
                                person.setSurnameReplaced(StringUtils.getTextWithoutAccents(surname));

                                //Picture
                                String pictureName;
                                if(personJsonObject.has(PICTURE))
                                    pictureName = StringUtils.handleNull(personJsonObject.getString(PICTURE));
                                else
                                    pictureName = "";
                                person.setPictureName(pictureName);
                                // The picture itself is reset to an empty string on every import.
                                // Only its name comes from the reply.
                                person.setPicture("");

                                //Company
                                String company = "";
                                if(personJsonObject.has(COMPANY))
                                    company = StringUtils.handleNull(personJsonObject.getString(COMPANY));
                                person.setCompany(company);

                                //Department
                                String department = "";
                                if(personJsonObject.has(DEPARTMENT))
                                    department = StringUtils.handleNull(personJsonObject.getString(DEPARTMENT));
                                person.setDepartment(department);

                                //Email
                                String email = "";
                                if(personJsonObject.has(EMAIL))
                                    email = StringUtils.handleNull(personJsonObject.getString(EMAIL));
                                person.setEmail(email);

                                //Work Number
                                String workNumber = "";
                                if(personJsonObject.has(WORK_NUMBER))
                                    workNumber = StringUtils.handleNull(personJsonObject.getString(WORK_NUMBER));
                                person.setWorkNumber(workNumber);

                                //Work Number 2
                                String workNumber2 = "";
                                if(personJsonObject.has(WORK_NUMBER_2))
                                    workNumber2 = StringUtils.handleNull(personJsonObject.getString(WORK_NUMBER_2));
                                person.setWorkNumber2(workNumber2);

                                //Phone Number
                                String phoneNumber = "";
                                if(personJsonObject.has(PHONE_NUMBER))
                                    phoneNumber = StringUtils.handleNull(personJsonObject.getString(PHONE_NUMBER));
                                person.setPhoneNumber(phoneNumber);

                                //Phone Number 2
                                String phoneNumber2 = "";
                                if(personJsonObject.has(PHONE_NUMBER_2))
                                    phoneNumber2 = StringUtils.handleNull(personJsonObject.getString(PHONE_NUMBER_2));
                                person.setPhoneNumber2(phoneNumber2);

                                //City
                                String city = "";
                                if(personJsonObject.has(CITY))
                                    city = StringUtils.capitalizeFirst(personJsonObject.getString(CITY));
                                person.setCity(city);

                                //Province
                                String province = "";
                                if(personJsonObject.has(PROVINCE))
                                    province = StringUtils.capitalizeFirst(personJsonObject.getString(PROVINCE));
                                person.setProvince(province);

                                //Country
                                String country = "";
                                if(personJsonObject.has(COUNTRY))
                                    country = StringUtils.capitalizeFirst(personJsonObject.getString(COUNTRY));
                                person.setCountry(country);

                                //Web
                                String web = "";
                                if(personJsonObject.has(WEB))
                                    web = StringUtils.handleNull(personJsonObject.getString(WEB));
                                person.setWeb(web);

                                //Position
                                String position = "";
                                if(personJsonObject.has(POSITION))
                                    position = StringUtils.handleNull(personJsonObject.getString(POSITION));
                                person.setPosition(position);

                                //Skype
                                String skype = "";
                                if(personJsonObject.has(SKYPE))
                                    skype = StringUtils.handleNull(personJsonObject.getString(SKYPE));
                                person.setSkype(skype);

                                //Sama Account Name
                                String samaAccountName = "";
                                if(personJsonObject.has(SAMA_ACCOUNT_NAME))
                                    samaAccountName = StringUtils.handleNull(personJsonObject.getString(SAMA_ACCOUNT_NAME));
                                // This value is also the lookup key for the stored person further
                                // down. An entry without "SAMAccountName" keeps "" and matches a
                                // stored person whose account name is empty.
                                person.setSamaAccountName(samaAccountName);

                                //UPN
                                String upn = "";
                                if(personJsonObject.has(UPN))
                                    upn = StringUtils.handleNull(personJsonObject.getString(UPN));
                                person.setUpn(upn);

                                //Division Negocio
                                String divisionNegocio = "";
                                if(personJsonObject.has(DIVISION_NEGOCIO))
                                    divisionNegocio = StringUtils.handleNull(personJsonObject.getString(DIVISION_NEGOCIO));
                                person.setDivisionNegocio(divisionNegocio);

                                //Unidad Negocio
                                String unidadNegocio = "";
                                if(personJsonObject.has(UNIDAD_NEGOCIO))
                                    unidadNegocio = StringUtils.handleNull(personJsonObject.getString(UNIDAD_NEGOCIO));
                                person.setUnidadNegocio(unidadNegocio);

                                //Razon social
                                String razonSocial = "";
                                if(personJsonObject.has(RAZON_SOCIAL))
                                    razonSocial = StringUtils.handleNull(personJsonObject.getString(RAZON_SOCIAL));
                                person.setRazonSocial(razonSocial);

                                //Nombre mostrar
                                String nombreMostrar = "";
                                if(personJsonObject.has(DISPLAY_NAME))
                                    nombreMostrar = StringUtils.handleNull(personJsonObject.getString(DISPLAY_NAME));
                                person.setNombreMostrar(nombreMostrar);

                                //Social Networking
                                if (personJsonObject.has(SOCIAL_NETWORKING) && !personJsonObject.isNull(SOCIAL_NETWORKING)) {

                                    // getJSONArray throws if the value is present but is not an
                                    // array. In that case the whole person is skipped.
                                    final JSONArray socialNetworkingArray = personJsonObject.getJSONArray(SOCIAL_NETWORKING);

                                    // The array length is read once into size.
                                    for (int j = 0, size = socialNetworkingArray.length(); j < size; j++) {

                                        // A non-object element throws here. That discards the
                                        // whole person, including the social networks already
                                        // built for it.
                                        JSONObject socialNetworkJson = socialNetworkingArray.getJSONObject(j);

                                        // Create social network. It is stored with the person by
                                        // insertOrUpdate, so a failed entry leaves none behind.
                                        SocialNetwork socialNetwork = new SocialNetwork();

                                        //Group
                                        String group = "";
                                        if(socialNetworkJson.has(GROUP))
                                            group = StringUtils.handleNull(socialNetworkJson.getString(GROUP));
                                        socialNetwork.setGroup(group);

                                        //Key
                                        String key = "";
                                        if(socialNetworkJson.has(KEY))
                                            key = StringUtils.handleNull(socialNetworkJson.getString(KEY));
                                        socialNetwork.setKey(key);

                                        //Value
                                        String value = "";
                                        if(socialNetworkJson.has(VALUE))
                                            value = StringUtils.handleNull(socialNetworkJson.getString(VALUE));
                                        socialNetwork.setValue(value);

                                        //Add social network
                                        person.getSocialNetworkList().add(socialNetwork);

                                    }
                                }
                                // Written last, after all fields and social networks are set. A
                                // JSONException earlier in the entry means this person is never
                                // written. The social networks a stored person had are replaced,
                                // so they are deleted first.
                                Person storedPerson = realm.where(Person.class).equalTo("samaAccountName", samaAccountName).findFirst();
                                // Only the first stored match found by findFirst has its social
                                // networks removed. When no person matches, findFirst returns null
                                // and nothing is deleted.
                                if(storedPerson != null)
                                    storedPerson.getSocialNetworkList().deleteAllFromRealm();
                                // The new, unmanaged SocialNetwork objects in the person's list
                                // are written together with the person.
                                realm.insertOrUpdate(person);

                            } catch (JSONException e){
                                // The failure is only printed. The entry is skipped, and no Person
                                // is written for it.
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }

            // Reached both when the entries were stored and when the code was not OK.
            mRealm.close();
            return true;

        } catch (JSONException e) {
            // Only exceptions raised outside the transaction reach here: reading Code, Message or
            // the "Persona" array. Per-entry errors are caught inside the loop.
            Log.e("All User", "Failed insert main");
            mRealm.close();
            return false;
        }

    }

    /**
     * Get response.
     *
     * @return the response
     */
    public BaseResponse getResponse() {
        // Null if parseResponse has not run. After a false return it is non-null and holds
        // whatever code and message were set before the failure.
        return baseResponse;
    }

}
