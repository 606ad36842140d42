/*
 * Answers HTTP calls for the chat endpoints. handle picks a handler by path, answers 405 when the
 * method does not match and 404 for an unknown path, and is synchronized so that all handlers
 * share the operator and chat maps under one lock. Handlers that act for an operator find them by
 * the chat-movil-id header and answer 403 when it names none, while device registration and user
 * info find the operator by the normalised user query instead. Seeded times are seconds since the
 * epoch, counted back from construction, so a chat seeded as 5 minutes old first shows a wait of
 * 00h.05m.00s. Opening or writing to a pending chat assigns it to the calling operator and appends
 * a system message, and every message, seeded or new, takes its id from one counter shared by all
 * chats.
 */
package com.norsanor.quienesquien.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsanor.quienesquien.server.StandInServer.Call;
import com.norsanor.quienesquien.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat half of the stand-in server: operators (known by the chat-movil-id header), their
 * registered devices, and the visitors' chats with their messages. A chat is pending (0), active
 * (1, with an operator) or closed (2). State is in memory, seeded from data.json.
 */
final class ChatService {

    private static final String INDEX = "/index.php";
    private static final String USER_INFO = INDEX + "/restapi/user_info";
    private static final String SYNC = INDEX + "/site_admin/chat/syncadmininterface";
    private static final Pattern ADMIN_CHAT = Pattern.compile(Pattern.quote(INDEX + "/site_admin/chat/adminchat/") + "([^/]+)(/.*)?");
    private static final Pattern ADD_MESSAGE = Pattern.compile(Pattern.quote(INDEX + "/site_admin/chat/addmsgadmin/") + "([^/]+)/?");

    private static final String HEADER_OPERATOR = "chat-movil-id";

    static final int STATUS_PENDING = 0;
    static final int STATUS_ACTIVE = 1;
    static final int STATUS_CLOSED = 2;

    static final String USER_VISITOR = "0";
    static final String USER_SYSTEM = "-1";

    private final Map<String, Operator> operators = new LinkedHashMap<>();
    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private long nextMessageId = 1;

    private static final class Operator {
        String id;
        String user;
        String name;
        /** Registered devices by device id: push token, type, app name and whether to notify. */
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
    }

    private static final class Chat {
        String id;
        String nick;
        String department;
        int status;
        String operatorId;
        long created;
        long userClosed;
        final List<Message> messages = new ArrayList<>();
    }

    private static final class Message {
        long id;
        String text;
        long time;
        String userId;
    }

    ChatService(JsonObject data) {
        long now = now();
        JsonObject seed = data.getAsJsonObject("chat");
        for (JsonElement element : seed.getAsJsonArray("operators")) {
            JsonObject json = element.getAsJsonObject();
            Operator operator = new Operator();
            operator.id = json.get("id").getAsString();
            operator.user = PortalService.normalise(json.get("user").getAsString());
            operator.name = json.get("name").getAsString();
            operators.put(operator.id, operator);
        }
        for (JsonElement element : seed.getAsJsonArray("chats")) {
            JsonObject json = element.getAsJsonObject();
            Chat chat = new Chat();
            chat.id = json.get("id").getAsString();
            chat.nick = json.get("nick").getAsString();
            chat.department = json.get("department").getAsString();
            chat.status = json.get("status").getAsInt();
            chat.operatorId = json.has("operator") ? json.get("operator").getAsString() : null;
            chat.created = now - 60 * json.get("createdMinutesAgo").getAsLong();
            chat.userClosed = json.has("userClosedMinutesAgo") ? now - 60 * json.get("userClosedMinutesAgo").getAsLong() : 0;
            for (JsonElement messageElement : json.getAsJsonArray("messages")) {
                JsonObject messageJson = messageElement.getAsJsonObject();
                add(chat, messageJson.get("user_id").getAsString(), messageJson.get("msg").getAsString(),
                        now - 60 * messageJson.get("minutesAgo").getAsLong());
            }
            chats.put(chat.id, chat);
        }
    }

    synchronized Reply handle(Call call) {
        String path = call.path;
        if (path.equals(INDEX) && "1".equals(call.query("registerDevice"))) {
            return isGet(call) ? registerDevice(call) : Reply.status(405);
        }
        if (path.equals(USER_INFO)) {
            return isGet(call) ? userInfo(call) : Reply.status(405);
        }
        if (path.startsWith(SYNC)) {
            return isGet(call) ? sync(call) : Reply.status(405);
        }
        Matcher adminChat = ADMIN_CHAT.matcher(path);
        if (adminChat.matches()) {
            return isGet(call) ? adminChat(call, adminChat.group(1)) : Reply.status(405);
        }
        Matcher addMessage = ADD_MESSAGE.matcher(path);
        if (addMessage.matches()) {
            return "POST".equals(call.method) ? addMessage(call, addMessage.group(1)) : Reply.status(405);
        }
        return Reply.status(404);
    }

    /**
     * Records the user's device (push token, type, app, notify flag) and answers its operator
     * info; 404 for a user who is no operator.
     */
    private Reply registerDevice(Call call) {
        Operator operator = operatorByUser(call.query("user"));
        if (operator == null) return error(404, "Usuario de chat no encontrado");
        JsonObject device = new JsonObject();
        device.addProperty("token", call.query("token"));
        device.addProperty("recibir", call.query("recibir"));
        device.addProperty("tipo", call.query("tipo"));
        device.addProperty("nombreaplicacion", call.query("nombreaplicacion"));
        operator.devices.put(String.valueOf(call.query("deviceId")), device);
        return Reply.json(userInfoJson(operator));
    }

    private Reply userInfo(Call call) {
        Operator operator = operatorByUser(call.query("user"));
        if (operator == null) return error(404, "Usuario de chat no encontrado");
        return Reply.json(userInfoJson(operator));
    }

    /**
     * All active chats, the pending ones, and the active ones of the calling operator.
     */
    private Reply sync(Call call) {
        Operator operator = operators.get(call.header(HEADER_OPERATOR));
        if (operator == null) return error(403, "Operador no válido");
        JsonArray active = new JsonArray();
        JsonArray pending = new JsonArray();
        JsonArray mine = new JsonArray();
        long now = now();
        for (Chat chat : chats.values()) {
            if (chat.status == STATUS_PENDING) {
                JsonObject json = new JsonObject();
                json.addProperty("id", chat.id);
                json.addProperty("nick", chat.nick);
                json.addProperty("department_name", chat.department);
                json.addProperty("wait_time_pending", waitTime(now - chat.created));
                pending.add(json);
            } else if (chat.status == STATUS_ACTIVE) {
                active.add(activeJson(chat));
                if (operator.id.equals(chat.operatorId)) mine.add(activeJson(chat));
            }
        }
        JsonObject result = new JsonObject();
        result.add("active_chats", list(active));
        result.add("pending_chats", list(pending));
        result.add("my_active_chats", list(mine));
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return Reply.json(answer);
    }

    /**
     * The chat and its messages, oldest first. An operator who opens a pending chat takes it: it
     * becomes active and theirs.
     */
    private Reply adminChat(Call call, String chatId) {
        Operator operator = operators.get(call.header(HEADER_OPERATOR));
        if (operator == null) return error(403, "Operador no válido");
        Chat chat = chats.get(chatId);
        if (chat == null) return error(404, "Chat no encontrado");
        if (chat.status == STATUS_PENDING) accept(chat, operator);
        JsonObject info = new JsonObject();
        info.addProperty("id", chat.id);
        info.addProperty("nick", chat.nick);
        info.addProperty("status", chat.status);
        info.addProperty("department_name", chat.department);
        JsonArray messages = new JsonArray();
        for (Message message : chat.messages) {
            JsonObject json = new JsonObject();
            json.addProperty("id", String.valueOf(message.id));
            json.addProperty("msg", message.text);
            json.addProperty("time", message.time);
            json.addProperty("chat_id", chat.id);
            json.addProperty("user_id", message.userId);
            Operator sender = operators.get(message.userId);
            json.addProperty("name_support", sender == null ? "" : sender.name);
            messages.add(json);
        }
        JsonObject answer = new JsonObject();
        answer.add("chat_info", info);
        answer.add("chat_msg", messages);
        return Reply.json(answer);
    }

    /**
     * Appends the operator's "msg" to the chat (time now); a pending chat is taken first, a closed
     * one refuses (409).
     */
    private Reply addMessage(Call call, String chatId) {
        Operator operator = operators.get(call.header(HEADER_OPERATOR));
        if (operator == null) return error(403, "Operador no válido");
        Chat chat = chats.get(chatId);
        if (chat == null) return error(404, "Chat no encontrado");
        JsonElement text = call.json().get("msg");
        if (text == null || !text.isJsonPrimitive() || text.getAsString().trim().isEmpty()) {
            return error(400, "Mensaje vacío");
        }
        if (chat.status == STATUS_CLOSED) return error(409, "El chat está cerrado");
        if (chat.status == STATUS_PENDING) accept(chat, operator);
        Message message = add(chat, operator.id, text.getAsString(), now());
        JsonObject answer = new JsonObject();
        answer.addProperty("error", false);
        answer.addProperty("id", String.valueOf(message.id));
        return Reply.json(answer);
    }

    private void accept(Chat chat, Operator operator) {
        chat.status = STATUS_ACTIVE;
        chat.operatorId = operator.id;
        add(chat, USER_SYSTEM, operator.name + " se ha unido al chat", now());
    }

    private Message add(Chat chat, String userId, String text, long time) {
        Message message = new Message();
        message.id = nextMessageId++;
        message.userId = userId;
        message.text = text;
        message.time = time;
        chat.messages.add(message);
        return message;
    }

    private JsonObject activeJson(Chat chat) {
        long lastUserMessage = chat.created;
        for (Message message : chat.messages) {
            if (USER_VISITOR.equals(message.userId)) lastUserMessage = message.time;
        }
        Operator operator = operators.get(chat.operatorId);
        JsonObject json = new JsonObject();
        json.addProperty("id", chat.id);
        json.addProperty("nick", chat.nick);
        json.addProperty("department_name", chat.department);
        json.addProperty("plain_user_name", operator == null ? "" : operator.name);
        json.addProperty("user_closed_ts", chat.userClosed);
        json.addProperty("last_user_msg_time", lastUserMessage);
        return json;
    }

    private JsonObject userInfoJson(Operator operator) {
        int pendingChats = 0;
        for (Chat chat : chats.values()) {
            if (chat.status == STATUS_PENDING) pendingChats++;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", operator.id);
        json.addProperty("username", operator.user);
        json.addProperty("pending_chats_counter", pendingChats);
        return json;
    }

    private Operator operatorByUser(String user) {
        String login = PortalService.normalise(user);
        for (Operator operator : operators.values()) {
            if (operator.user.equals(login)) return operator;
        }
        return null;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject json = new JsonObject();
        json.add("list", items);
        return json;
    }

    /**
     * Waiting time as "00h.04m.10s".
     */
    private static String waitTime(long seconds) {
        return String.format("%02dh.%02dm.%02ds", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static Reply error(int status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", true);
        json.addProperty("result", message);
        return Reply.json(status, json);
    }

    private static boolean isGet(Call call) {
        return "GET".equals(call.method);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
