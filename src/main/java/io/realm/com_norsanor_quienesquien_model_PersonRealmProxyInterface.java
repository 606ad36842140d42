/*
 * Declares the accessor pairs through which the fields of Person are read and written, one
 * realmGet$ and one realmSet$ per field, 27 pairs in all. Twenty-five fields are String,
 * isFavourite is boolean and socialNetworkList is a RealmList. Each setter takes the same type its
 * getter returns.
 */
package io.realm;

import com.norsanor.quienesquien.model.SocialNetwork;

public interface com_norsanor_quienesquien_model_PersonRealmProxyInterface {
    /**
     * The one primitive field, so unlike the String fields it cannot hold null.
     */
    public boolean realmGet$isFavourite();
    public void realmSet$isFavourite(boolean value);
    public String realmGet$workNumber();
    public void realmSet$workNumber(String value);
    public String realmGet$workNumber2();
    public void realmSet$workNumber2(String value);
    public String realmGet$unidadNegocio();
    public void realmSet$unidadNegocio(String value);
    public String realmGet$divisionNegocio();
    public void realmSet$divisionNegocio(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
    public String realmGet$phoneNumber2();
    public void realmSet$phoneNumber2(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$pictureName();
    public void realmSet$pictureName(String value);
    public String realmGet$picture();
    public void realmSet$picture(String value);
    public String realmGet$samaAccountName();
    public void realmSet$samaAccountName(String value);
    public String realmGet$position();
    public void realmSet$position(String value);
    public String realmGet$department();
    public void realmSet$department(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$province();
    public void realmSet$province(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$skype();
    public void realmSet$skype(String value);
    public String realmGet$upn();
    public void realmSet$upn(String value);
    public String realmGet$web();
    public void realmSet$web(String value);
    /**
     * The only field that refers to another model: its elements are SocialNetwork objects, the
     * second of the two model classes registered in DefaultRealmModuleMediator.
     */
    public RealmList<SocialNetwork> realmGet$socialNetworkList();
    public void realmSet$socialNetworkList(RealmList<SocialNetwork> value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$surname();
    public void realmSet$surname(String value);
    public String realmGet$company();
    public void realmSet$company(String value);
    public String realmGet$nombreMostrar();
    public void realmSet$nombreMostrar(String value);
    public String realmGet$razonSocial();
    public void realmSet$razonSocial(String value);
    public String realmGet$nameReplaced();
    public void realmSet$nameReplaced(String value);
    public String realmGet$surnameReplaced();
    public void realmSet$surnameReplaced(String value);
}
