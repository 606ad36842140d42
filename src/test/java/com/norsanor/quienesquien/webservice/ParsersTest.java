/*
 * Feeds hand-built JSON answers to UsersChangedParser, UsersAllParser and LoginParser, then reads
 * the default Realm to see which Person and SocialNetwork records they left behind. The boolean
 * from parseResponse is checked alongside the store: false marks an entry that broke the parse,
 * while failure codes still give true. Each test opens its Realm only after parsing and closes it
 * at the end.
 */
package com.norsanor.quienesquien.webservice;

import com.norsanor.quienesquien.AppTestCase;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.model.SocialNetwork;
import com.norsanor.quienesquien.webservice.response.parsers.LoginParser;
import com.norsanor.quienesquien.webservice.response.parsers.UsersAllParser;
import com.norsanor.quienesquien.webservice.response.parsers.UsersChangedParser;

import org.json.JSONObject;
import org.junit.Test;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the login and the sync rest on: how the parsers store people from a server answer,
 * and what they give back for a failure code.
 */
public class ParsersTest extends AppTestCase {

    @Test
    public void changedPeopleAreStoredCapitalisedUntilAnEntryWithoutAccountName() throws Exception {
        // Code "0" is the success answer; the three entries are a full person, one without
        // SAMAccountName, and one placed after it.
        UsersChangedParser parser = new UsersChangedParser(new JSONObject("{\"Code\":\"0\",\"Persona\":["
                + "{\"SAMAccountName\":\"cruiz\",\"Nombre\":\"CARMEN\",\"Apellidos\":\"ruiz sánchez\",\"Ciudad\":\"null\",\"Email\":\"null\"},"
                + "{\"Nombre\":\"Sin cuenta\"},"
                + "{\"SAMAccountName\":\"pmoreno\",\"Nombre\":\"Pablo\"}]}"));

        // The entry without SAMAccountName ends the parse as failed; the one before it stays.
        assertFalse(parser.parseResponse());
        Realm realm = Realm.getDefaultInstance();
        Person carmen = realm.where(Person.class).equalTo("samaAccountName", "cruiz").findFirst();
        // Expected: the upper-case name and the lower-case surname both come out capitalised per
        // word.
        assertEquals("Carmen", carmen.getName());
        assertEquals("Ruiz Sánchez", carmen.getSurname());
        // The surname keeps its accent, and getSurnameReplaced holds the accent-free copy.
        assertEquals("Ruiz Sanchez", carmen.getSurnameReplaced());
        // The text "null" from the server is stored as an empty string, not as "null".
        assertEquals("", carmen.getCity());
        assertEquals("", carmen.getEmail());
        // pmoreno comes after the entry without an account name, so he is never stored.
        assertNull(realm.where(Person.class).equalTo("samaAccountName", "pmoreno").findFirst());
        realm.close();
    }

    @Test
    public void aFailedEntryOrAResyncLeavesNoSocialLinkWithoutItsPerson() throws Exception {
        // cruiz has one valid link; pmoreno has a valid link followed by "roto", which is a string
        // and not an object.
        String answer = "{\"Code\":\"0\",\"Persona\":["
                + "{\"SAMAccountName\":\"cruiz\",\"RedesSociales\":[{\"Grupo\":\"NETWORK\",\"Clave\":\"Twitter\",\"Valor\":\"https://twitter.com/cruiz\"}]},"
                + "{\"SAMAccountName\":\"pmoreno\",\"RedesSociales\":[{\"Grupo\":\"NETWORK\",\"Clave\":\"Twitter\",\"Valor\":\"https://twitter.com/pmoreno\"},\"roto\"]}]}";
        // The answer is parsed twice to test a resync. Both parses give true: a broken social link
        // drops that person but, unlike a missing account name, does not fail the parse.
        assertTrue(new UsersChangedParser(new JSONObject(answer)).parseResponse());
        assertTrue(new UsersChangedParser(new JSONObject(answer)).parseResponse());

        Realm realm = Realm.getDefaultInstance();
        // pmoreno is left out entirely, including the valid link that was read before "roto".
        assertNull(realm.where(Person.class).equalTo("samaAccountName", "pmoreno").findFirst());
        // After the second parse cruiz still has one link, so a resync replaces his links instead
        // of adding them again.
        assertEquals(1, realm.where(Person.class).equalTo("samaAccountName", "cruiz").findFirst().getSocialNetworkList().size());
        // Only one SocialNetwork exists in the whole store, so neither the resync nor pmoreno's
        // half-read entry leaves an orphaned link.
        assertEquals(1, realm.where(SocialNetwork.class).findAll().size());
        realm.close();
    }

    @Test
    public void failureCodesStoreNobodyAndCarryTheServersAnswer() throws Exception {
        // Code 104 is a failure answer that still carries a Persona list.
        String refused = "{\"Code\":\"104\",\"Message\":\"Token no válido\",\"Persona\":[{\"SAMAccountName\":\"cruiz\"}]}";
        UsersChangedParser changed = new UsersChangedParser(new JSONObject(refused));
        // true here means the answer was read, not that the request succeeded; success has to be
        // judged from getResponse().getCode().
        assertTrue(changed.parseResponse());
        assertEquals("104", changed.getResponse().getCode());
        // The full-list parser is given the same refused answer and also keeps the server's
        // message.
        UsersAllParser all = new UsersAllParser(null, new JSONObject(refused));
        assertTrue(all.parseResponse());
        assertEquals("Token no válido", all.getResponse().getMessage());
        Realm realm = Realm.getDefaultInstance();
        // Neither parser stored anyone, even though the Persona list was present.
        assertEquals(0, realm.where(Person.class).findAll().size());
        realm.close();

        // A JSON null token counts as none, so the login shows the server's message.
        LoginParser login = new LoginParser(new JSONObject("{\"Code\":\"101\",\"Message\":\"Usuario o contraseña incorrectos\",\"Token\":null}"));
        assertTrue(login.parseResponse());
        // The JSON null token comes out as an empty string, which is what makes the login treat it
        // as having no token.
        assertEquals("", login.getLoginUser().getToken());
        assertEquals("101", login.getLoginResponse().getCode());
    }
}
