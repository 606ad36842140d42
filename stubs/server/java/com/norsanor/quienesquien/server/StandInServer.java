package com.norsanor.quienesquien.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the portal server and the chat server that webservice/Url names: one HTTP server
 * on 127.0.0.1 answers both (their paths do not collide), with in-memory state seeded from
 * data.json (the classpath resource /data.json, else the file stubs/server/data.json).
 * start() sets the system properties quienesquien.domain and quienesquien.domain.chat to its own
 * address, so it must run before the app's Url class is first loaded.
 */
public final class StandInServer {

    public static final String PROPERTY_DOMAIN = "quienesquien.domain";
    public static final String PROPERTY_DOMAIN_CHAT = "quienesquien.domain.chat";

    private static final String DATA_RESOURCE = "/data.json";
    private static final String DATA_FILE = "stubs/server/data.json";

    private static HttpServer server;
    private static String baseUrl;
    private static PortalService portal;
    private static ChatService chat;

    private StandInServer() {}

    /**
     * Starts the server on a free port, once per JVM (class loader); later calls return the same
     * base URL.
     */
    public static synchronized String start() {
        return start(0);
    }

    private static synchronized String start(int port) {
        if (server != null) return baseUrl;
        JsonObject data = loadData();
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpServer httpServer = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            httpServer.createContext("/", StandInServer::handle);
            httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }));
            baseUrl = "http://127.0.0.1:" + httpServer.getAddress().getPort();
            portal = new PortalService(data, baseUrl);
            chat = new ChatService(data);
            httpServer.start();
            server = httpServer;
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in server could not start", e);
        }
        System.setProperty(PROPERTY_DOMAIN, baseUrl);
        System.setProperty(PROPERTY_DOMAIN_CHAT, baseUrl);
        return baseUrl;
    }

    /**
     * Reseeds all state from data.json: people, pictures, links, tokens, chats and messages.
     */
    public static synchronized void reset() {
        if (server == null) {
            start();
            return;
        }
        JsonObject data = loadData();
        portal = new PortalService(data, baseUrl);
        chat = new ChatService(data);
    }

    /**
     * The address both hosts point at, e.g. http://127.0.0.1:41234, or null before start().
     */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /**
     * Runs the server on its own: optional first argument, the port (default a free one).
     */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(start(port));
    }

    private static JsonObject loadData() {
        try (InputStream resource = StandInServer.class.getResourceAsStream(DATA_RESOURCE)) {
            if (resource != null) return parseData(resource);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DATA_RESOURCE, e);
        }
        try (InputStream file = new FileInputStream(new File(DATA_FILE))) {
            return parseData(file);
        } catch (IOException e) {
            throw new IllegalStateException("No " + DATA_RESOURCE + " on the classpath and no " + DATA_FILE, e);
        }
    }

    private static JsonObject parseData(InputStream in) {
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            PortalService currentPortal;
            ChatService currentChat;
            synchronized (StandInServer.class) {
                currentPortal = portal;
                currentChat = chat;
            }
            Reply reply;
            if (call.path.startsWith("/index.php")) {
                reply = currentChat.handle(call);
            } else {
                reply = currentPortal.handle(call);
            }
            send(exchange, reply);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            send(exchange, Reply.json(500, error));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        if (reply.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        }
        if (reply.body == null || reply.body.length == 0) {
            exchange.sendResponseHeaders(reply.status, -1);
            return;
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /**
     * One request: method, path, query values (percent-decoded, taken as they come otherwise),
     * headers and body.
     */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int equals = pair.indexOf('=');
                    if (equals < 0) query.put(pair, "");
                    else query.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
            body = readAll(exchange.getRequestBody());
        }

        String query(String key) {
            return query.get(key);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /**
         * The body as a JSON object; an empty object when it is missing or not an object.
         */
        JsonObject json() {
            try {
                JsonElement element = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) out.write(buffer, 0, count);
            return out.toByteArray();
        }
    }

    /**
     * One answer: status, content type and bytes.
     */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(JsonElement json) {
            return json(200, json);
        }

        static Reply status(int status) {
            return new Reply(status, null, null);
        }
    }
}
