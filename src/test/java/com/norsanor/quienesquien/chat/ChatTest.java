package com.norsanor.quienesquien.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.norsanor.quienesquien.AppTestCase;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.AdapterChatActives;
import com.norsanor.quienesquien.adapters.AdapterChatMyConversations;
import com.norsanor.quienesquien.holders.HolderCellChatActives;
import com.norsanor.quienesquien.model.ChatActive;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.model.UserChatInfo;
import com.norsanor.quienesquien.server.StandInServer;
import com.norsanor.quienesquien.start.Host;
import com.norsanor.quienesquien.ui.activities.ActivityAllApps;
import com.norsanor.quienesquien.ui.activities.ActivityChat;
import com.norsanor.quienesquien.ui.activities.ActivityChatConversation;
import com.norsanor.quienesquien.ui.activities.ActivityLogin;
import com.norsanor.quienesquien.ui.fragment.FragmentChatActives;
import com.norsanor.quienesquien.ui.fragment.FragmentChatNews;
import com.norsanor.quienesquien.utils.DateUtils;
import com.norsanor.quienesquien.utils.MessageReceivedService;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.ServerRequest;
import com.norsanor.quienesquien.webservice.request.GetChatsRequest;
import com.norsanor.quienesquien.webservice.response.GetChatsResponse;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat jobs: the three chat lists, a conversation, and the chat notification.
 */
public class ChatTest extends AppTestCase {

    @Test
    public void chatAppShowsNewActiveAndOwnChatsAndAsksAgain() throws ReflectiveOperationException {
        // The real login path is used so the chat screen gets the menu apps and identity the grid
        // passes on.
        ActivityAllApps all = (ActivityAllApps) logIn("agarcia", "Garcia2024");
        pumpUntil("chat identity", () -> Preferences.getInstance().getChatSectionName(all) != null);
        pumpUntil("apps", () -> !all.getMenuApps().isEmpty());
        Host.pump(300);
        RecyclerView apps = all.findViewById(R.id.rvApps);
        // The chat tile is chosen by app id 3, not by label; findViewHolderForAdapterPosition
        // returns null for a position not laid out, which the pump before it makes unlikely.
        for (int i = 0; i < all.getMenuApps().size(); i++) {
            if (all.getMenuApps().get(i).getId() == 3) {
                apps.findViewHolderForAdapterPosition(i).itemView
                        .findViewById(R.id.all_apps_grid_cell_content).performClick();
            }
        }
        ActivityChat chat = (ActivityChat) Host.follow(all, 500, 5000);
        pumpUntil("new chats", () -> Host.shownTexts(chat).contains("Laura"));
        // With new chats waiting on the server, the screen opens on the new-chats tab.
        assertTrue(chat.getCurrentFragment() instanceof FragmentChatNews);
        assertTrue(Host.shownTexts(chat).containsAll(List.of("Chats nuevos", "Pedro", "Recursos Humanos")));

        chat.findViewById(R.id.action_actives).performClick();
        pumpUntil("active chats", () -> Host.shownTexts(chat).contains("Jorge"));
        assertTrue(Host.shownTexts(chat).containsAll(List.of("Chats activos", "Sofía", "Luis Martín")));
        // The recycled-row check runs against whichever adapter the current tab uses.
        assertRecycledRowShowsTime(chat);

        chat.findViewById(R.id.action_chats).performClick();
        pumpUntil("own chats", () -> Host.shownTexts(chat).contains("Mis chats"));
        Host.pump(200);
        assertTrue(Host.shownTexts(chat).contains("Sofía"));
        // Jorge is an active chat but not one of the operator's own, so the own-chats list must
        // leave him out.
        assertFalse(Host.shownTexts(chat).contains("Jorge"));
        assertRecycledRowShowsTime(chat);

        // One request fails, and the next still goes 10 s on.
        setRequestId(chat, "userId", "99");
        // Advancing the looper clock by 10 s fires the refresh posted for that time, which is
        // refused.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        Host.pump(500);
        // Restoring the id lets the following scheduled request succeed again.
        setRequestId(chat, "userId", "7");

        // The operator takes Laura's chat elsewhere: the request 10 s on shows it among her own.
        chatServer("GET", "/index.php/site_admin/chat/adminchat/101/(remember)/true?json=true", "7", null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The list can only show the change if refreshes kept being scheduled after the refused
        // one.
        pumpUntil("the list asked again", () -> Host.shownTexts(chat).contains("Laura"));
    }

    @Test
    public void chatOpensOnActiveChatsWithoutNewOnesAndShowsTheTabsErrorOnFailure() {
        // Operator 12 takes chats 101 and 102 first, so operator 7 finds no new chats when the
        // screen opens.
        chatServer("GET", "/index.php/site_admin/chat/adminchat/101/(remember)/true?json=true", "12", null);
        chatServer("GET", "/index.php/site_admin/chat/adminchat/102/(remember)/true?json=true", "12", null);
        ActivityChat chat = launchChat("7");
        // Without new chats, the screen opens on the active-chats tab.
        pumpUntil("active chats", () -> chat.getCurrentFragment() instanceof FragmentChatActives);
        Host.pump(200);
        assertTrue(Host.shownTexts(chat).containsAll(List.of("Chats activos", "Laura", "Pedro", "Sofía")));

        // A request with unknown id 99 is queued directly, with a response handler tied to this
        // screen, so its failure text appears in the tabs.
        ServerRequest.getInstance(chat).addToRequestQueue(
                new GetChatsRequest(new GetChatsResponse(chat), "99"));
        pumpUntil("error text", () -> Host.shownTexts(chat).contains("No se pudieron cargar los chats"));
    }

    @Test
    public void conversationShowsItsRowsAndSendsAMessage() throws ReflectiveOperationException {
        // A message is posted to conversation 103 as operator 12 before the screen opens; its file
        // markup shows as the attachment label among the rows.
        chatServer("POST", "/index.php/site_admin/chat/addmsgadmin/103", "12", "{\"msg\":\"[file=certificado.pdf]\"}");
        ActivityChat chat = launchChat("7");
        pumpUntil("chat lists", () -> chat.getCurrentFragment() != null);
        chat.findViewById(R.id.action_chats).performClick();
        pumpUntil("own chats", () -> Host.shownTexts(chat).contains("Sofía"));
        RecyclerView list = chat.findViewById(R.id.fragment_chat_actives_recycler);
        // The first row of the own-chats list is tapped, which follow turns into the conversation
        // screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityChatConversation conversation = (ActivityChatConversation) Host.follow(chat, 500, 5000);
        RecyclerView rows = conversation.findViewById(R.id.fragment_chat_recycler);
        // Five rows are expected, including the message posted before the screen opened.
        pumpUntil("messages", () -> rows.getAdapter().getItemCount() == 5);
        Host.pump(200);

        List<String> texts = Host.shownTexts(conversation);
        assertTrue(texts.containsAll(List.of("Sofía", "Buenos días, quería pedir un certificado de empresa.",
                "Ana García se ha unido al chat", "Ana García", "Luis Martín", "Archivo adjunto")));
        // The first row and the two after it use different adapter view types.
        assertEquals(0, rows.getAdapter().getItemViewType(0));
        assertEquals(1, rows.getAdapter().getItemViewType(1));
        assertEquals(1, rows.getAdapter().getItemViewType(2));
        // Row times are compared with a window around the given minutes ago rather than an exact
        // string.
        assertNear(30, rowTime(rows, 0));
        assertNear(28, rowTime(rows, 2));

        EditText field = conversation.findViewById(R.id.custom_chat_bar_edittext);
        field.setText("Te lo envío hoy mismo.");
        conversation.findViewById(R.id.custom_char_bar_image_send).performClick();
        // Sending adds a sixth row and, as the next check shows, clears the input field.
        pumpUntil("the sent message", () -> rows.getAdapter().getItemCount() == 6);
        Host.pump(200);
        assertTrue(Host.shownTexts(conversation).contains("Te lo envío hoy mismo."));
        assertEquals("", field.getText().toString());

        // One request fails, and the next still brings the other operator's message.
        setRequestId(conversation, "chatConversationId", "999");
        // Advancing 3 s fires the conversation's next refresh, which the unknown id 999 makes
        // fail.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Host.pump(500);
        setRequestId(conversation, "chatConversationId", "103");
        // After the id is restored, another operator's message is posted so the next refresh has
        // something new to show.
        chatServer("POST", "/index.php/site_admin/chat/addmsgadmin/103", "12", "{\"msg\":\"Ya está enviado.\"}");
        // A seventh row proves refreshing continued after the failed request.
        pumpUntil("the next request", () -> rows.getAdapter().getItemCount() == 7);
    }

    @Test
    public void closedConversationIsFinalizedAndBackLeaves() {
        // Only the stored identity is needed: the conversation screen is launched directly with
        // its id, here "105".
        storeChatIdentity("7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChatConversation.class);
        intent.putExtra(ActivityChatConversation.CHAT_CONVERSATION_ID, "105");
        Activity conversation = Host.launch(intent);
        RecyclerView rows = conversation.findViewById(R.id.fragment_chat_recycler);
        pumpUntil("messages", () -> rows.getAdapter().getItemCount() == 4);
        Host.pump(200);

        assertTrue(Host.shownTexts(conversation).contains("La conversación ha finalizado"));
        // The closing row's time must be near now, within one minute either way.
        assertNear(0, rowTime(rows, 3));
        // A finalized conversation disables the message field.
        assertFalse(conversation.findViewById(R.id.custom_chat_bar_edittext).isEnabled());

        conversation.findViewById(R.id.toolbar_other_back).performClick();
        assertTrue(conversation.isFinishing());
    }

    @Test
    public void chatNotificationWhileTheAppIsNotRunningOpensTheChat() {
        Activity all = logIn("agarcia", "Garcia2024");
        // Waiting until the stored app list exists ensures the session the notification tap relies
        // on is in place.
        pumpUntil("apps stored", () -> Preferences.getInstance().getMenuAppsWrapper(all) != null);
        // The app is reported as not running, so the service posts a notification.
        Notification notification = receive("Nuevo chat", "Laura quiere hablar contigo", false);
        assertEquals("Nuevo chat", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Laura quiere hablar contigo", notification.extras.getString(Notification.EXTRA_TEXT));

        // The saved intent of the PendingIntent is what a tap would start: the login screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityLogin.class.getName(), tap.getComponent().getClassName());
        // With a session stored, the login screen starts the grid and then the chat and finishes
        // itself.
        Activity login = Host.launch(tap);
        // Robolectric gives the started screens newest first: the chat on top of the app list.
        Intent top = shadowOf(login).getNextStartedActivity();
        // The newest recorded intent, the chat, is taken first and is launched below.
        assertEquals(ActivityChat.class.getName(), top.getComponent().getClassName());
        // The grid was started before the chat, so it sits beneath the chat.
        assertEquals(ActivityAllApps.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        Activity shown = Host.launch(top);
        assertEquals(ActivityChat.class, shown.getClass());
        pumpUntil("chat lists", () -> Host.shownTexts(shown).contains("Laura"));
    }

    @Test
    public void notificationTitleFallsBackAndNothingIsPostedWhileRunning() {
        // With no title in the message, the posted notification uses the app's fallback title.
        Notification notification = receive(null, "Pedro quiere hablar contigo", false);
        assertEquals("Norsanor Quién es Quién", notification.extras.getString(Notification.EXTRA_TITLE));

        // With the app reported as running, nothing new is posted, so the count stays at one.
        receive("Nuevo chat", "Otro mensaje", true);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // Without a logged-in user the tap leaves the login screen shown.
        Activity login = Host.launch(shadowOf(notification.contentIntent).getSavedIntent());
        // No user is logged in, since @Before cleared everything, so follow ends on the same login
        // screen.
        assertEquals(login, Host.follow(login, 500, 3000));
        assertTrue(login.findViewById(R.id.login_edittext_user).isShown());
    }

    /** Delivers a Firebase message with a notification; returns the newest posted notification. */
    private static Notification receive(String title, String body, boolean appRunning) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A process named after the package stands for the running app; the empty list makes it
        // count as not running.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = context.getPackageName();
        shadowOf(activityManager).setProcesses(appRunning ? List.of(process) : Collections.emptyList());
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        // The title key is omitted when title is null, so the service's fallback title is used.
        if (title != null) data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", body);
        // setupService creates the service and onMessageReceived is called directly, so any
        // notification is posted before the list is read.
        Robolectric.setupService(MessageReceivedService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // The last element is taken as the newest; null means nothing was posted.
        return posted.isEmpty() ? null : posted.get(posted.size() - 1);
    }

    private static void storeChatIdentity(String operatorId) {
        UserChatInfo info = new UserChatInfo();
        // Only the id is set; the chat screens need no other field of UserChatInfo here.
        info.setId(operatorId);
        Preferences.getInstance().setPreference(RuntimeEnvironment.getApplication(), Preferences.USER_CHAT_INFO, info);
    }

    /** The chat screen as the drawer opens it, for the operator stored as the chat identity. */
    private static ActivityChat launchChat(String operatorId) {
        storeChatIdentity(operatorId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChat.class);
        // The screen reads a menu_apps extra, so an empty list wrapped with Parceler is passed.
        intent.putExtra("menu_apps", Parcels.wrap(new ArrayList<MenuApp>()));
        return (ActivityChat) Host.launch(intent);
    }

    /** A row that showed a chat without a time, bound again to a chat with one, shows that time. */
    private static void assertRecycledRowShowsTime(Activity chat) {
        ChatActive untimed = new ChatActive();
        // An empty time marks the untimed chat; the other gets the current time in seconds, millis
        // divided by 1000.
        untimed.setTime("");
        ChatActive timed = new ChatActive();
        timed.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        RecyclerView list = chat.findViewById(R.id.fragment_chat_actives_recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The adapter may be either list type depending on the tab shown, so both are handled.
        if (adapter instanceof AdapterChatActives) ((AdapterChatActives) adapter).updateContactList(List.of(untimed, timed));
        else ((AdapterChatMyConversations) adapter).updateContactList(List.of(untimed, timed));
        // A single holder of view type 0 is created and bound twice, first to the untimed chat and
        // then to the timed one.
        HolderCellChatActives row = (HolderCellChatActives) adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // After the second bind the time view must be visible again, not left hidden by the first
        // bind.
        assertEquals(View.VISIBLE, row.getTime().getVisibility());
    }

    /** Sets the id the screen builds its requests from; one the server doesn't know is refused. */
    private static void setRequestId(Activity screen, String field, String id) throws ReflectiveOperationException {
        // getDeclaredField searches only the screen's own class, so the field must be declared
        // there and not in a superclass.
        Field idField = screen.getClass().getDeclaredField(field);
        idField.setAccessible(true);
        idField.set(screen, id);
    }

    private static String rowTime(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition is null for a row not laid out, so callers pump before
        // reading.
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.cell_chat_person_hour)).getText().toString();
    }

    /** The shown hour is that of the given minutes ago (one minute either way for the clock). */
    private static void assertNear(int minutesAgo, String shown) {
        // For minutesAgo 30 the centre is now minus 1,800,000 ms, and the hour formatted one
        // minute before, at and one minute after that moment is accepted.
        long at = System.currentTimeMillis() - minutesAgo * 60000L;
        List<String> accepted = List.of(DateUtils.getDateFormatHour(at - 60000),
                DateUtils.getDateFormatHour(at), DateUtils.getDateFormatHour(at + 60000));
        assertTrue(shown + " not in " + accepted, accepted.contains(shown));
    }

    /** A request of another client of the chat server, as the given operator. */
    private static void chatServer(String method, String path, String operatorId, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.baseUrl() + path).openConnection();
            connection.setRequestMethod(method);
            // The chat-movil-id header names the operator the server acts for.
            connection.setRequestProperty("chat-movil-id", operatorId);
            if (body != null) {
                // Output must be enabled before getOutputStream, and only requests with a body
                // send JSON.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status but 200 fails the test; the body is read only to close the stream.
            assertEquals(200, connection.getResponseCode());
            connection.getInputStream().close();
        } catch (IOException e) {
            // IOException is rethrown as AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
