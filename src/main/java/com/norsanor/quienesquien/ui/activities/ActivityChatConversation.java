/*
 * Shows one chat conversation and keeps it current by polling the server. onCreate reads the user
 * id from preferences and the conversation id from the launching intent, builds the views and
 * sends a first fetch behind a loading screen. Fetches and sends go through the shared
 * ServerRequest queue, and each request carries a response object that is handed this activity. A
 * one-shot CountDownTimer triggers each silent refetch. It is created in onResume and discarded in
 * onPause, and a delivered list or an error re-arms it.
 */
package com.norsanor.quienesquien.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.AdapterChatConversation;
import com.norsanor.quienesquien.listeners.onclicklistener.ChatConversationOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.ChatEditTextSendOnClickListener;
import com.norsanor.quienesquien.model.ChatConversation;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.ServerRequest;
import com.norsanor.quienesquien.webservice.request.GetChatMessagesRequest;
import com.norsanor.quienesquien.webservice.request.SendChatMessageRequest;
import com.norsanor.quienesquien.webservice.request.json.SendChatMessageRequestJson;
import com.norsanor.quienesquien.webservice.response.GetChatMessagesResponse;
import com.norsanor.quienesquien.webservice.response.SendChatMessageResponse;

import java.util.Date;
import java.util.List;

public class ActivityChatConversation extends AppCompatActivity {

    /**
     * Intent extra key for the conversation id. The id is read once in onCreate and passed with
     * every fetch and send.
     */
    public static final String CHAT_CONVERSATION_ID = "chat_conversation_id";
    /**
     * Countdown length, started or restarted each time the timer is armed, before the next silent
     * fetch.
     */
    private static final int MILLIS_TO_REFRESH = 3000;
    /**
     * Tick interval that CountDownTimer requires. The ticks themselves are ignored.
     */
    private static final int TIMER_REFRESH_FREQUENCY = 1000;

    private TextView errorText;
    private ProgressBar progressBarScreen;
    private RecyclerView chatRecycler;
    private AdapterChatConversation adapterChatConversation;
    /**
     * Message count last scrolled to. Zero means nothing has been shown yet, which errorScreen
     * uses to decide whether the error text replaces the screen.
     */
    private int numberOfText = 0;

    private EditText chatEditText;
    private ImageView chatSendImage;
    private String userId;
    private ImageView backButton;
    private String chatConversationId;
    /**
     * Set by the first finishChat call, so the closing notice is appended only once.
     */
    private boolean isFinished = false;
    /**
     * Null while paused, and also before the first onResume. restartTimer checks for null so it
     * does not re-arm a stopped poll.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_conversation);
        // May be null; see getChatUserId.
        userId = getChatUserId();
        chatConversationId = getIntent().getStringExtra(CHAT_CONVERSATION_ID);
        initViews();
        setListeners();
        setChatConversationRecyclerView();
        // Runs before onResume creates the timer. Polling does not depend on this response,
        // because onResume starts the timer either way.
        getChatsInfoWithLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the screen is hidden. onResume builds a fresh timer.
        stopTimer();
        closeKeyboard();
    }

    private void closeKeyboard() {
        // The focused view is needed only for its window token. With no focused view, nothing is
        // hidden.
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Response path for a fetched message list. The restartTimer call here, and the one in
     * errorScreen, keep polling going. After onPause it does nothing, because stopTimer has
     * cleared the timer.
     */
    public void updateChatsList(List<ChatConversation> chatList) {
        adapterChatConversation.updateContactList(chatList);
        showInfoScreen();
        makeScrollIfNeeded(chatList.size());
        restartTimer();
    }

    /**
     * Closing path. It appends a local closing notice to the given list and disables input. It
     * never re-arms the timer, so no further fetch is scheduled until a later onResume creates a
     * new one. A repeat call skips the notice, leaves the shown list unchanged and only disables
     * input again.
     */
    public void finishChat(List<ChatConversation> chatList) {
       if (!isFinished) {
           isFinished = true;
           // Synthetic entry with empty ids and the localized closing text, appended at the end of
           // the caller's list.
           ChatConversation chat = new ChatConversation();
           chat.setId("");
           chat.setMessage(getString(R.string.activity_chat_conversation_finalized));
           // Epoch seconds written as a decimal string, as the server sends them.
           chat.setTime(String.valueOf((new Date()).getTime() / 1000));
           chat.setChatId("");
           chat.setUserId("");
           chat.setNameSupport("");
           chatList.add(chat);
           adapterChatConversation.updateContactList(chatList);
           showInfoScreen();
           makeScrollIfNeeded(chatList.size());
       }

        // Runs on every call, not only the first.
        chatEditText.setEnabled(false);
    }

    /**
     * A failed fetch shows the error screen only when nothing has been displayed yet. Once
     * messages are on screen, they stay. Polling goes on, so a brief failure does not stop it.
     */
    public void errorScreen() {
        if (numberOfText == 0) {
            showErrorScreen();
        }
        restartTimer();
    }

    public void sendEditText() {
        // The text is trimmed, so a whitespace-only entry is never sent. The entry is cleared only
        // in updateSuccessChat, so after a failed send the typed text is still there.
        String textToSend = chatEditText.getText().toString().trim();

        if (!textToSend.isEmpty()) {
            sendEditTextTextToServer(chatConversationId, textToSend);
        }
    }

    /**
     * After a successful send, refetches without the loading screen so the new message appears,
     * then clears the entry.
     */
    public void updateSuccessChat() {
        getChatsInfoWithoutLoading();
        clearEditText();
    }

    public void showErrorSendChat() {
        Toast.makeText(this, R.string.fragment_chat_error, Toast.LENGTH_SHORT).show();
    }

    private void initViews() {
        errorText = (TextView) findViewById(R.id.fragment_chat_error);
        progressBarScreen = (ProgressBar) findViewById(R.id.progress_bar_loading);
        chatRecycler = (RecyclerView) findViewById(R.id.fragment_chat_recycler);
        chatEditText = (EditText) findViewById(R.id.custom_chat_bar_edittext);
        chatSendImage = (ImageView) findViewById(R.id.custom_char_bar_image_send);
        backButton = (ImageView) findViewById(R.id.toolbar_other_back);
    }

    private void setListeners() {
        chatSendImage.setOnClickListener(new ChatEditTextSendOnClickListener(this));
        backButton.setOnClickListener(new ChatConversationOnClickListener(this));
    }

    private void setChatConversationRecyclerView() {
        // Declares that the view's size does not depend on the adapter's contents.
        chatRecycler.setHasFixedSize(true);
        chatRecycler.setAdapter(getChatConversationAdapter());
        chatRecycler.setLayoutManager(new LinearLayoutManager(this));
        chatRecycler.setItemAnimator(new DefaultItemAnimator());
    }
    /**
     * Also stores the adapter in the field that updateChatsList and finishChat update.
     */
    private AdapterChatConversation getChatConversationAdapter() {
        adapterChatConversation = new AdapterChatConversation(this);
        return adapterChatConversation;
    }

    /**
     * Scrolls only when the count changes. For example, going from 4 to 5 messages scrolls, while
     * a poll that returns the same 5 leaves the user's scroll position alone.
     */
    private void makeScrollIfNeeded(int chatListNumbers) {
        if (numberOfText != chatListNumbers) {
            chatRecycler.smoothScrollToPosition(chatListNumbers);
            numberOfText = chatListNumbers;
        }
    }

    private void getChatsInfoWithLoading() {
        showLoadingScreen();
        getChatMessages(chatConversationId, userId);
    }

    private void getChatsInfoWithoutLoading() {
        getChatMessages(chatConversationId, userId);
    }

    /**
     * The response object gets this activity so it can report the fetched list or the failure.
     */
    private void getChatMessages(String chatId, String userId) {
        ServerRequest serverRequest = ServerRequest.getInstance(this);
        GetChatMessagesRequest request = new GetChatMessagesRequest(
                new GetChatMessagesResponse(this),
                userId,
                chatId);
        serverRequest.addToRequestQueue(request);
    }

    private void sendEditTextTextToServer(String chatId, String text) {
        ServerRequest serverRequest = ServerRequest.getInstance(this);

        // The message text goes in the JSON body, and userId and chatId are passed to the request
        // alongside it.
        SendChatMessageRequestJson json = new SendChatMessageRequestJson(text);

        SendChatMessageRequest request = new SendChatMessageRequest(
                new SendChatMessageResponse(this),
                json,
                userId,
                chatId);
        serverRequest.addToRequestQueue(request);
    }

    private void clearEditText() {
        chatEditText.setText("");
    }

    /**
     * Each of the three show methods makes exactly one of the error text, spinner and list visible
     * and hides the other two.
     */
    private void showErrorScreen() {
        errorText.setVisibility(View.VISIBLE);
        progressBarScreen.setVisibility(View.GONE);
        chatRecycler.setVisibility(View.GONE);
    }

    private void showLoadingScreen() {
        progressBarScreen.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        chatRecycler.setVisibility(View.GONE);
    }

    private void showInfoScreen() {
        chatRecycler.setVisibility(View.VISIBLE);
        progressBarScreen.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * If the stored chat section lookup yields null, getId throws, and the catch turns that into a
     * null user id instead of a crash.
     */
    private String getChatUserId() {
        Preferences preferences = Preferences.getInstance();
        String userId;
        try {
            userId = preferences.getChatSectionName(this).getId();
        } catch (NullPointerException e) {
            return null;
        }
        return userId;
    }

    /**
     * Cancelling and then starting makes the countdown begin again from the full 3000 ms. While
     * paused the field is null and nothing happens.
     */
    private void restartTimer() {
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    /**
     * Setting the field to null, not just cancelling it, is what makes later restartTimer calls do
     * nothing.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * One-shot timer that fires a single silent fetch after 3000 ms. The next fetch is scheduled
     * only when a response reaches updateChatsList or errorScreen and re-arms it.
     */
    private void startTimer() {
        // The field is null here, either on first launch or after onPause, so only this new timer
        // is live.
        timer = new CountDownTimer(MILLIS_TO_REFRESH, TIMER_REFRESH_FREQUENCY) {

            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                getChatsInfoWithoutLoading();
            }

        }.start();
    }
}
