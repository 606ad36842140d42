/*
 * Realm model with one String field per directory attribute, a favourite flag and a list of
 * SocialNetwork links, all behind plain getters and setters. Realm stores each field as a column,
 * so renaming a field changes the schema and the names that queries use. On a managed Person every
 * accessor reads or writes the stored row. Writes need an open write transaction, and the object
 * can only be used on the thread of the Realm that returned it.
 */
package com.norsanor.quienesquien.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A directory contact stored in Realm, keyed by its account name. The field names are the ones
 * the queries use. A new Person starts with an empty social network list, which the parsers fill
 * before storing it.
 */
public class Person extends RealmObject {

    /**
     * The field is named isFavourite while its accessors are isFavourite and setFavourite, so
     * queries must use the field name. A new Person starts unfavoured because a boolean defaults
     * to false.
     */
    private boolean isFavourite;
    private String workNumber;
    private String workNumber2;
    private String unidadNegocio;
    private String divisionNegocio;
    private String phoneNumber;
    private String phoneNumber2;
    private String email;
    private String pictureName;
    private String picture;
    /**
     * The primary key allows at most one Person per account name. Inserting a second Person with
     * the same value fails unless an or-update call is used, which overwrites the stored one.
     * Realm also rejects changing this value once the object is managed, so set it before storing.
     */
    @PrimaryKey
    private String samaAccountName;
    private String position;
    private String department;
    private String country;
    private String province;
    private String city;
    private String skype;
    private String upn;
    private String web;
    /**
     * Initialised so links can be added to an unmanaged Person before it is stored. Copying the
     * Person into Realm also stores the SocialNetwork objects held in this list.
     */
    private RealmList<SocialNetwork> socialNetworkList = new RealmList<>();
    private String name;
    private String surname;
    private String company;
    private String nombreMostrar;
    private String razonSocial;
    private String nameReplaced;
    private String surnameReplaced;

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    /**
     * On an unmanaged Person this returns the very list above, so callers that add to it change
     * the Person.
     */
    public RealmList<SocialNetwork> getSocialNetworkList() {
        return socialNetworkList;
    }

    /**
     * On an unmanaged Person, passing null leaves no list, and getSocialNetworkList then returns
     * null.
     */
    public void setSocialNetworkList(RealmList<SocialNetwork> socialNetworkList) {
        this.socialNetworkList = socialNetworkList;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }

    public String getWorkNumber2() {
        return workNumber2;
    }

    public void setWorkNumber2(String workNumber2) {
        this.workNumber2 = workNumber2;
    }

    public String getUnidadNegocio() {
        return unidadNegocio;
    }

    public void setUnidadNegocio(String unidadNegocio) {
        this.unidadNegocio = unidadNegocio;
    }

    public String getDivisionNegocio() {
        return divisionNegocio;
    }

    public void setDivisionNegocio(String divisionNegocio) {
        this.divisionNegocio = divisionNegocio;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSamaAccountName() {
        return samaAccountName;
    }

    public void setSamaAccountName(String samaAccountName) {
        this.samaAccountName = samaAccountName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public String getUpn() {
        return upn;
    }

    public void setUpn(String upn) {
        this.upn = upn;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNombreMostrar() {
        return nombreMostrar;
    }

    public void setNombreMostrar(String nombreMostrar) {
        this.nombreMostrar = nombreMostrar;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getNameReplaced() {
        return nameReplaced;
    }

    public void setNameReplaced(String nameReplaced) {
        this.nameReplaced = nameReplaced;
    }

    public String getSurnameReplaced() {
        return surnameReplaced;
    }

    public void setSurnameReplaced(String surnameReplaced) {
        this.surnameReplaced = surnameReplaced;
    }
}
