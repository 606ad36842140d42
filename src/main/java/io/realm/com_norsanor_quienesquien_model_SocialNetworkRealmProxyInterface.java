/*
 * Declares realmGet$/realmSet$ pairs for the three String fields of SocialNetwork: key, value and
 * group.
 */
package io.realm;

public interface com_norsanor_quienesquien_model_SocialNetworkRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public String realmGet$group();
    public void realmSet$group(String value);
}
