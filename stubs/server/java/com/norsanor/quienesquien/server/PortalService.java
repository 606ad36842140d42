/*
 * Answers the portal endpoints. handle serves icon bytes for any GET under /icons/ and otherwise
 * dispatches on the exact path, answering 405 for the wrong method and 404 otherwise, all under
 * one lock. Login maps a random token to the normalised login, and every other endpoint except the
 * icons finds its user through that map, so tokens last only as long as this object. Most answers
 * carry Code and Message strings, while the folder list uses a numeric codigoError and the
 * download uses plain HTTP status codes. Changed dates are counted back from the day of
 * construction, and a new picture or new social links set the person's date to today, so that
 * person shows up again in GetChanges. Folder entries are built on each call from the flat
 * document map, following identificadorPadre links to build the id and name paths.
 */
package com.norsanor.quienesquien.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsanor.quienesquien.server.StandInServer.Call;
import com.norsanor.quienesquien.server.StandInServer.Reply;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The portal half of the stand-in server: logins and tokens, the people directory with its
 * changed dates, pictures and social links, the app menu and its icons, and the MyBox folder tree
 * with its documents. State is in memory, seeded from data.json.
 */
final class PortalService {

    private static final String BASE = "/intranet/Desktopmodules/";
    private static final String LOGIN = BASE + "Sarein/Authentication/API/Authentication/Login";
    private static final String QEQ = BASE + "Sarein/QuienesQuien/API/QuienesQuien/";
    private static final String GET_CHANGES = QEQ + "GetChanges";
    private static final String GET_IMAGE_PROFILE = QEQ + "GetImageProfile";
    private static final String SET_IMAGE_PROFILE = QEQ + "SetImageProfile";
    private static final String UPDATE_PERSONA = QEQ + "UpdatePersona";
    private static final String HAWAI = BASE + "Norsanor/Hawai/API/";
    private static final String MENU_APPS = HAWAI + "SystemApps/List";
    private static final String FOLDER_LIST = HAWAI + "HawaiBox/DescargaListaDocumentosCarpeta";
    private static final String DOWNLOAD_DOCUMENT = HAWAI + "HawaiBox/DescargarDocumento";
    private static final String ICONS = "/icons/";

    static final String CODE_OK = "0";
    static final String CODE_BAD_CREDENTIALS = "101";
    static final String CODE_BAD_REQUEST = "102";
    static final String CODE_UPDATE_FAILED = "103";
    static final String CODE_TOKEN_NOT_VALID = "104";

    private static final int TYPE_FILE = 0;
    private static final int TYPE_FOLDER = 2;
    private static final int ROOT = 0;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/uuuu")
            .withResolverStyle(ResolverStyle.STRICT);

    private final String baseUrl;
    private final Map<String, Person> people = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final JsonArray apps;
    private final Map<String, byte[]> icons = new HashMap<>();
    private final Map<Integer, JsonObject> documents = new LinkedHashMap<>();

    /**
     * One person: profile fields as the portal sends them, password, picture and changed date.
     */
    private static final class Person {
        JsonObject profile;
        String password;
        byte[] picture;
        LocalDate changed;
    }

    PortalService(JsonObject data, String baseUrl) {
        this.baseUrl = baseUrl;
        LocalDate today = LocalDate.now();
        for (JsonElement element : data.getAsJsonArray("people")) {
            JsonObject seed = element.getAsJsonObject();
            Person person = new Person();
            person.profile = seed.getAsJsonObject("profile").deepCopy();
            person.password = seed.get("password").getAsString();
            person.changed = today.minusDays(seed.get("changedDaysAgo").getAsLong());
            if (seed.has("picture")) person.picture = Base64.getDecoder().decode(seed.get("picture").getAsString());
            people.put(normalise(person.profile.get("SAMAccountName").getAsString()), person);
        }
        apps = data.getAsJsonArray("apps").deepCopy();
        for (Map.Entry<String, JsonElement> icon : data.getAsJsonObject("icons").entrySet()) {
            icons.put(icon.getKey(), Base64.getDecoder().decode(icon.getValue().getAsString()));
        }
        for (JsonElement element : data.getAsJsonArray("documents")) {
            JsonObject document = element.getAsJsonObject().deepCopy();
            documents.put(document.get("identificador").getAsInt(), document);
        }
    }

    synchronized Reply handle(Call call) {
        String path = call.path;
        if (path.startsWith(ICONS) && isGet(call)) return icon(path.substring(ICONS.length()));
        switch (path) {
            case LOGIN:
                return isPost(call) ? login(call.json()) : Reply.status(405);
            case GET_CHANGES:
                return isGet(call) ? getChanges(call) : Reply.status(405);
            case GET_IMAGE_PROFILE:
                return isGet(call) ? getImageProfile(call) : Reply.status(405);
            case SET_IMAGE_PROFILE:
                return isPost(call) ? setImageProfile(call.json()) : Reply.status(405);
            case UPDATE_PERSONA:
                return isPost(call) ? updatePersona(call.json()) : Reply.status(405);
            case MENU_APPS:
                return isGet(call) ? menuApps(call) : Reply.status(405);
            case FOLDER_LIST:
                return isPost(call) ? folderList(call.json()) : Reply.status(405);
            case DOWNLOAD_DOCUMENT:
                return isPost(call) ? downloadDocument(call.json()) : Reply.status(405);
            default:
                return Reply.status(404);
        }
    }

    /**
     * Checks the password of the user named as typed (any @domain or domain\ part dropped, case
     * ignored) and hands out a new token.
     */
    private Reply login(JsonObject body) {
        String login = normalise(string(body, "Username"));
        Person person = people.get(login);
        String password = string(body, "Password");
        if (person == null || !person.password.equals(password)) {
            JsonObject answer = code(CODE_BAD_CREDENTIALS, "Usuario o contraseña incorrectos");
            answer.addProperty("Token", "");
            return Reply.json(answer);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, login);
        JsonObject answer = code(CODE_OK, "");
        answer.addProperty("Token", token);
        return Reply.json(answer);
    }

    /**
     * The people whose changed date is on or after the given day; 01/01/1900 gives everyone.
     */
    private Reply getChanges(Call call) {
        if (userOf(call.query("token")) == null) return tokenNotValid();
        LocalDate since;
        try {
            since = LocalDate.parse(String.valueOf(call.query("date")), DATE);
        } catch (DateTimeParseException e) {
            return Reply.json(code(CODE_BAD_REQUEST, "Fecha no válida: " + call.query("date")));
        }
        JsonArray changed = new JsonArray();
        for (Person person : people.values()) {
            if (!person.changed.isBefore(since)) changed.add(personJson(person));
        }
        JsonObject answer = code(CODE_OK, "");
        answer.add("Persona", changed);
        return Reply.json(answer);
    }

    private Reply getImageProfile(Call call) {
        if (userOf(call.query("token")) == null) return tokenNotValid();
        Person person = people.get(normalise(call.query("username")));
        if (person == null) return Reply.json(code(CODE_BAD_REQUEST, "Usuario no encontrado"));
        JsonObject answer = code(CODE_OK, "");
        answer.addProperty("FotoPerfilBase64", person.picture == null ? "" : Base64.getEncoder().encodeToString(person.picture));
        return Reply.json(answer);
    }

    /**
     * Replaces the token user's own picture with a decodable JPEG or PNG (line breaks allowed) and
     * marks that person changed today.
     */
    private Reply setImageProfile(JsonObject body) {
        String login = userOf(string(body, "Token"));
        if (login == null) return tokenNotValid();
        if (!login.equals(normalise(string(body, "Username")))) {
            return Reply.json(code(CODE_UPDATE_FAILED, "Solo se puede cambiar la foto propia"));
        }
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(String.valueOf(string(body, "FotoPerfilBase64")));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (imageExtension(picture) == null) {
            return Reply.json(code(CODE_UPDATE_FAILED, "La imagen no es válida"));
        }
        Person person = people.get(login);
        person.picture = picture;
        person.changed = LocalDate.now();
        return Reply.json(code(CODE_OK, ""));
    }

    /**
     * Replaces the token user's social links with the list sent and marks that person changed
     * today.
     */
    private Reply updatePersona(JsonObject body) {
        String login = userOf(string(body, "Token"));
        if (login == null) return tokenNotValid();
        JsonElement sent = body.get("RedesSociales");
        if (sent == null || !sent.isJsonArray()) {
            return Reply.json(code(CODE_UPDATE_FAILED, "Faltan las redes sociales"));
        }
        JsonArray links = new JsonArray();
        for (JsonElement element : sent.getAsJsonArray()) {
            if (!element.isJsonObject()) return Reply.json(code(CODE_UPDATE_FAILED, "Red social no válida"));
            JsonObject link = element.getAsJsonObject();
            String key = string(link, "Clave");
            String value = string(link, "Valor");
            if (key == null || value == null) return Reply.json(code(CODE_UPDATE_FAILED, "Red social no válida"));
            String group = string(link, "Grupo");
            JsonObject stored = new JsonObject();
            stored.addProperty("Grupo", group == null ? "NETWORK" : group);
            stored.addProperty("Clave", key);
            stored.addProperty("Valor", value);
            links.add(stored);
        }
        Person person = people.get(login);
        person.profile.add("RedesSociales", links);
        person.changed = LocalDate.now();
        return Reply.json(code(CODE_OK, ""));
    }

    /**
     * The menu, with each icon name turned into a URL on this server.
     */
    private Reply menuApps(Call call) {
        if (userOf(call.query("token")) == null) return tokenNotValid();
        JsonArray list = apps.deepCopy();
        for (JsonElement element : list) {
            JsonObject icon = element.getAsJsonObject().getAsJsonObject("Icon");
            if (icon == null) continue;
            for (String size : new String[] {"Small", "Big"}) {
                if (icon.has(size)) icon.addProperty(size, baseUrl + ICONS + icon.get(size).getAsString());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Apps", list);
        return Reply.json(answer);
    }

    private Reply icon(String name) {
        byte[] png = icons.get(name);
        return png == null ? Reply.status(404) : new Reply(200, "image/png", png);
    }

    /**
     * The children of folder identificadorPadre (0 the root); documents that are not mobilised
     * only when incluirdesmovilizados is true. "fecha" does not filter: the whole folder comes back.
     */
    private Reply folderList(JsonObject body) {
        JsonObject answer = new JsonObject();
        JsonArray children = new JsonArray();
        answer.add("documentos", children);
        if (userOf(string(body, "Token")) == null) {
            answer.addProperty("codigoError", Integer.parseInt(CODE_TOKEN_NOT_VALID));
            answer.addProperty("descriptionError", "Token no válido");
            return Reply.json(answer);
        }
        int parent = integer(body, "identificadorPadre", ROOT);
        JsonObject parentFolder = documents.get(parent);
        if (parent != ROOT && (parentFolder == null || integer(parentFolder, "tipo", TYPE_FILE) != TYPE_FOLDER)) {
            answer.addProperty("codigoError", 1);
            answer.addProperty("descriptionError", "Carpeta no encontrada");
            return Reply.json(answer);
        }
        boolean includeAll = body.has("incluirdesmovilizados") && body.get("incluirdesmovilizados").getAsBoolean();
        for (JsonObject document : documents.values()) {
            if (integer(document, "identificadorPadre", ROOT) != parent) continue;
            if (!includeAll && !isMobilised(document)) continue;
            children.add(elementJson(document));
        }
        answer.addProperty("codigoError", 0);
        answer.addProperty("descriptionError", "");
        return Reply.json(answer);
    }

    /**
     * The bytes of document "identificador"; 401 for a token not valid, 404 for no such file.
     */
    private Reply downloadDocument(JsonObject body) {
        if (userOf(string(body, "Token")) == null) return Reply.status(401);
        JsonObject document = documents.get(integer(body, "identificador", -1));
        if (document == null || integer(document, "tipo", TYPE_FILE) != TYPE_FILE) return Reply.status(404);
        String fileName = string(document, "nombreArchivo");
        String type = fileName != null && fileName.toLowerCase(Locale.ROOT).endsWith(".txt")
                ? "text/plain; charset=utf-8" : "application/octet-stream";
        return new Reply(200, type, content(document));
    }

    private JsonObject personJson(Person person) {
        JsonObject json = person.profile.deepCopy();
        String extension = imageExtension(person.picture);
        json.addProperty("Fotografia", extension == null ? "" : json.get("SAMAccountName").getAsString() + extension);
        return json;
    }

    /**
     * One folder entry with the computed fields: size and md5 of the content, the id path
     * (ancestors and itself, ";"-separated), the name path of the folders holding it, and a
     * folder's number of children.
     */
    private JsonObject elementJson(JsonObject document) {
        int id = integer(document, "identificador", 0);
        int type = integer(document, "tipo", TYPE_FILE);
        byte[] content = type == TYPE_FILE ? content(document) : new byte[0];
        List<JsonObject> ancestors = new ArrayList<>();
        JsonObject parent = documents.get(integer(document, "identificadorPadre", ROOT));
        while (parent != null) {
            ancestors.add(0, parent);
            parent = documents.get(integer(parent, "identificadorPadre", ROOT));
        }
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (JsonObject ancestor : ancestors) {
            ids.append(integer(ancestor, "identificador", 0)).append(';');
            names.append('/').append(string(ancestor, "titulo"));
        }
        ids.append(id);
        int children = 0;
        for (JsonObject other : documents.values()) {
            if (integer(other, "identificadorPadre", ROOT) == id) children++;
        }

        JsonObject json = new JsonObject();
        json.addProperty("identificador", id);
        json.addProperty("identificadorPadre", integer(document, "identificadorPadre", ROOT));
        json.addProperty("rutaNombres", names.length() == 0 ? "/" : names.toString());
        json.addProperty("rutaIds", ids.toString());
        json.addProperty("version", integer(document, "version", 1));
        json.addProperty("fechaVersion", text(document, "fechaVersion"));
        json.addProperty("nombreArchivo", text(document, "nombreArchivo"));
        json.addProperty("titulo", text(document, "titulo"));
        json.addProperty("tamanyo", content.length);
        json.addProperty("bloqueado", text(document, "bloqueado"));
        json.addProperty("bloqueadoPor", text(document, "bloqueadoPor"));
        json.addProperty("bloqueoCaducado", integer(document, "bloqueoCaducado", 0));
        json.addProperty("creador", text(document, "creador"));
        json.addProperty("creadorFecha", text(document, "creadorFecha"));
        json.addProperty("modificador", text(document, "modificador"));
        json.addProperty("tipo", type);
        json.addProperty("editado", integer(document, "editado", 0));
        json.addProperty("confidencial", integer(document, "confidencial", 0));
        json.addProperty("solicitudproteccion", integer(document, "solicitudproteccion", 0));
        json.addProperty("carpetaContenido", type == TYPE_FOLDER ? children : 0);
        json.addProperty("rutaHipervinculo", text(document, "rutaHipervinculo"));
        json.addProperty("md5", type == TYPE_FILE ? md5(content) : "");
        json.addProperty("movilizado", isMobilised(document));
        json.addProperty("carpetaAutomatica", integer(document, "carpetaAutomatica", 0));
        return json;
    }

    private String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    private static Reply tokenNotValid() {
        return Reply.json(code(CODE_TOKEN_NOT_VALID, "Token no válido"));
    }

    private static JsonObject code(String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("Code", code);
        json.addProperty("Message", message);
        return json;
    }

    /**
     * A login as the people key: lower case, without "@domain" or "domain\".
     */
    static String normalise(String name) {
        if (name == null) return "";
        String login = name.trim().toLowerCase(Locale.ROOT);
        int at = login.indexOf('@');
        if (at >= 0) login = login.substring(0, at);
        int slash = login.lastIndexOf('\\');
        if (slash >= 0) login = login.substring(slash + 1);
        return login;
    }

    private static String imageExtension(byte[] picture) {
        if (picture == null || picture.length < 4) return null;
        if ((picture[0] & 0xff) == 0xff && (picture[1] & 0xff) == 0xd8 && (picture[2] & 0xff) == 0xff) return ".jpg";
        if ((picture[0] & 0xff) == 0x89 && picture[1] == 'P' && picture[2] == 'N' && picture[3] == 'G') return ".png";
        return null;
    }

    private static boolean isMobilised(JsonObject document) {
        return !document.has("movilizado") || document.get("movilizado").getAsBoolean();
    }

    private static byte[] content(JsonObject document) {
        return text(document, "contenido").getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isGet(Call call) {
        return "GET".equals(call.method);
    }

    private static boolean isPost(Call call) {
        return "POST".equals(call.method);
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static String text(JsonObject json, String key) {
        String value = string(json, key);
        return value == null ? "" : value;
    }

    private static int integer(JsonObject json, String key, int fallback) {
        try {
            JsonElement value = json.get(key);
            return value == null || value.isJsonNull() ? fallback : value.getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
