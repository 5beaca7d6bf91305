package com.brateren.sia.Services;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brateren.sia.Pojo.ContactDetailsPojo;
import com.brateren.sia.Pojo.ContactListPojo;
import com.brateren.sia.Pojo.GroupChatMessagePojo;
import com.brateren.sia.Pojo.UnreadMessagePojo;
import com.brateren.sia.R;
import com.brateren.sia.UI.Adapter.ContactDetailsAdapter;
import com.brateren.sia.UI.Adapter.FoundContactAdapter;
import com.brateren.sia.db.AppDatabase;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import unnamed.RecentCommand;
import unnamed.ServiceEvent;

/**
 * The floating widget: an overlay that listens for "Hi SIA" while idle, takes a voice command after
 * the hotword or a tap, and answers by voice. Every command heard is stored in RecentCommands.
 */
public class FloatingWidgetService extends Service implements RecognitionListener, TextToSpeech.OnInitListener {

    /*
     ==================================
     *    Screen nodes read by "Read"   *
     ==================================
     */
    public static final String WHATSAPP = "com.whatsapp";
    public static final String GMAIL = "com.google.android.gm";
    /** WhatsApp's chat list: a row, the contact's name in it, and its unread count (only on unread rows). */
    public static final String WHATSAPP_CHAT_ROW = "com.whatsapp:id/contact_row_container";
    public static final String WHATSAPP_ROW_NAME = "com.whatsapp:id/conversations_row_contact_name";
    public static final String WHATSAPP_ROW_COUNT = "com.whatsapp:id/conversations_row_message_count";
    /** An open chat: its title, and each message with its text, time and, in groups, sender and push name. */
    public static final String WHATSAPP_CHAT_TITLE = "com.whatsapp:id/conversation_contact_name";
    public static final String WHATSAPP_MESSAGE = "com.whatsapp:id/main_layout";
    public static final String WHATSAPP_MESSAGE_TEXT = "com.whatsapp:id/message_text";
    public static final String WHATSAPP_MESSAGE_TIME = "com.whatsapp:id/date";
    public static final String WHATSAPP_MESSAGE_SENDER = "com.whatsapp:id/name_in_group";
    public static final String WHATSAPP_MESSAGE_PUSH_NAME = "com.whatsapp:id/push_name_in_group";
    /** Gmail's mail list: a row, unread when its description starts so, and the sender's name in it. */
    public static final String GMAIL_ROW = "com.google.android.gm:id/viewified_conversation_item_view";
    public static final String GMAIL_UNREAD_DESCRIPTION = "Unread";
    public static final String GMAIL_ROW_SENDER = "com.google.android.gm:id/senders";
    /** An open mail: all text below this node is the mail's text. */
    public static final String GMAIL_MAIL_BODY = "com.google.android.gm:id/conversation_pager";
    /** How many parts of a mail "Skip more" skips. */
    public static final int GMAIL_SKIP_MORE_PARTS = 3;

    public static final List<String> READ_COMMANDS = Arrays.asList("read", "read messages", "read message", "read emails", "read mails");
    public static final List<String> POSITIONS = Arrays.asList("first", "second", "third", "fourth", "fifth",
            "sixth", "seventh", "eighth", "ninth", "tenth");
    public static final String HOTWORD = "hi sia";
    public static final String UTTERANCE_ANSWER = "answer";
    public static final String UTTERANCE_PART = "part";
    public static final int CALL_NONE = 0;
    public static final int CALL_CHOOSE_CONTACT = 1;
    public static final int CALL_CHOOSE_NUMBER = 2;

    /*
     ==================================
     *        Binding Fields        *
     ==================================
     */
    public ImageView collapsedIv;
    public ImageView closeBtn;
    public RelativeLayout rvFloatingIcon;
    public FrameLayout flFloatingIcon;
    public TextView tvFloatingWidTextResponse;
    public AVLoadingIndicatorView progressIv;
    public AVLoadingIndicatorView listeningIv;
    public AVLoadingIndicatorView ttsSpeakingIv;
    public AVLoadingIndicatorView userSpeakingIv;
    public ImageView micErrorIv;
    public ImageView errorBtn;

    /*
     ==================================
     *        Instance Fields        *
     ==================================
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams params;
    public View floatingView;
    public RecyclerView rvFloatingList;
    public Unbinder unbinder;
    public SpeechRecognizer speechRecognizer;
    public TextToSpeech textToSpeech;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /** True while the recognizer only waits for the hotword. */
    public boolean hotwordMode;
    public int initialX, initialY;
    public float initialTouchX, initialTouchY;

    /** The app being read, null when nothing is read; awaitingScreen while a new screen is expected. */
    public String readingApp;
    public boolean awaitingScreen;
    public List<UnreadMessagePojo> unreadEntries = new ArrayList<>();
    public int entryIndex;
    public List<String> parts = new ArrayList<>();
    public int partIndex;
    /** The utterance id of the part being read now; each part read gets a new one. */
    public String partUtterance;
    public int utteranceCount;

    public int callStage = CALL_NONE;
    public boolean speakerOn;
    public List<ContactListPojo> foundContacts = new ArrayList<>();
    public List<ContactDetailsPojo> contactNumbers = new ArrayList<>();

    /*
     ==================================
     *        Lifecycle Methods         *
     ==================================
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_widget_layout, null);
        unbinder = ButterKnife.bind(this, floatingView);
        rvFloatingList = floatingView.findViewById(R.id.rv_floating_list);
        rvFloatingList.setLayoutManager(new LinearLayoutManager(this));
        closeBtn.setOnClickListener(v -> stopSelf());
        errorBtn.setOnClickListener(v -> listen(false));
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        textToSpeech = new TextToSpeech(this, this);
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                mainHandler.post(() -> onSpeechDone(utteranceId));
            }

            @Override
            public void onError(String utteranceId) {
                mainHandler.post(() -> onSpeechDone(utteranceId));
            }
        });
        EventBus.getDefault().register(this);
        listen(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SiaAccessibilityService.active = false;
        windowManager.removeView(floatingView);
        unbinder.unbind();
        speechRecognizer.destroy();
        mainHandler.removeCallbacksAndMessages(null);
        textToSpeech.setOnUtteranceProgressListener(null);
        textToSpeech.stop();
        textToSpeech.shutdown();
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            tvFloatingWidTextResponse.setText("Speech output is not available.");
        }
    }

    /*
     ==================================
     *     Widget, speech in and out    *
     ==================================
     */

    /**
     * A drag moves the widget with the finger; a tap (little movement) starts command listening.
     */
    public boolean onTouchFloatIcon(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = params.x;
                initialY = params.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                params.x = initialX + (int) (event.getRawX() - initialTouchX);
                params.y = initialY + (int) (event.getRawY() - initialTouchY);
                windowManager.updateViewLayout(floatingView, params);
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - initialTouchX) < 10 && Math.abs(event.getRawY() - initialTouchY) < 10) {
                    listen(false);
                }
                return true;
        }
        return false;
    }

    /** Shows one state view (null: the idle icon) and hides the others. */
    public final void showState(View stateView) {
        View[] states = {collapsedIv, listeningIv, userSpeakingIv, progressIv, ttsSpeakingIv, micErrorIv};
        for (View state : states) {
            state.setVisibility(state == (stateView == null ? collapsedIv : stateView) ? View.VISIBLE : View.GONE);
        }
        errorBtn.setVisibility(stateView == micErrorIv ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts the recognizer: for the hotword only, or for a command, which interrupts any speech.
     */
    public final void listen(boolean hotword) {
        hotwordMode = hotword;
        if (!hotword) {
            textToSpeech.stop();
        }
        showState(null);
        speechRecognizer.cancel();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechRecognizer.startListening(intent);
    }

    public final void speak(String text, String utteranceId) {
        showState(ttsSpeakingIv);
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId);
    }

    public final void speak(String text) {
        speak(text, UTTERANCE_ANSWER);
    }

    /**
     * The part being read leads to the next one (a part skipped or stopped leads nowhere); any other
     * answer leads back to listening, unless a new screen is awaited: for the answer while a call
     * dialogue asks one, else for the hotword.
     */
    public final void onSpeechDone(String utteranceId) {
        if (utteranceId.equals(partUtterance)) {
            partIndex++;
            readNextPart();
        } else if (utteranceId.startsWith(UTTERANCE_PART)) {
            return;
        } else if (awaitingScreen) {
            showState(null);
        } else {
            listen(callStage == CALL_NONE);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (!hotwordMode) showState(listeningIv);
    }

    @Override
    public void onBeginningOfSpeech() {
        if (!hotwordMode) showState(userSpeakingIv);
    }

    @Override
    public void onEndOfSpeech() {
        if (!hotwordMode) showState(progressIv);
    }

    @Override
    public void onError(int error) {
        if (hotwordMode) {
            listen(true);
        } else {
            showState(micErrorIv);
            tvFloatingWidTextResponse.setText("Didn't catch that. Tap to retry.");
        }
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String text = heard == null || heard.isEmpty() ? "" : heard.get(0);
        if (!hotwordMode) {
            handleCommand(text);
        } else {
            listen(!text.toLowerCase(Locale.ROOT).contains(HOTWORD));
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    /*
     ==================================
     *            Commands             *
     ==================================
     */
    public final void handleCommand(String heard) {
        String command = heard.toLowerCase(Locale.ROOT).trim();
        tvFloatingWidTextResponse.setText(heard);
        String time = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date());
        AppDatabase.getInstance(this).getDao().insert(new RecentCommand(heard, time));
        if (command.equals("stop")) {
            stopCommands();
        } else if (callStage != CALL_NONE) {
            answerCallQuestion(command);
        } else if (command.equals("good bye") || command.equals("goodbye")) {
            EventBus.getDefault().post(new ServiceEvent(9));
            stopSelf();
        } else if (command.startsWith("start ") || command.startsWith("open ")) {
            openApp(command.substring(command.indexOf(' ') + 1).trim());
        } else if (command.startsWith("call ")) {
            callContact(command.substring(5).trim());
        } else if (READ_COMMANDS.contains(command)) {
            startReading();
        } else if (command.equals("skip") || command.equals("skip more") || command.equals("read next")) {
            if (readingApp == null) {
                speak("Nothing is being read.");
            } else if (command.equals("read next")) {
                readNextEntry();
            } else {
                skipParts(command.equals("skip") ? 1 : readingApp.equals(GMAIL) ? GMAIL_SKIP_MORE_PARTS : parts.size());
            }
        } else {
            speak("Sorry, I did not understand " + heard + ".");
        }
    }

    /** "Stop": ends speech, reading and any call dialogue, and goes back to waiting for the hotword. */
    public final void stopCommands() {
        textToSpeech.stop();
        readingApp = null;
        awaitingScreen = false;
        SiaAccessibilityService.active = false;
        endCallDialogue();
        listen(true);
    }

    public final void openApp(String name) {
        PackageManager packageManager = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo app : packageManager.queryIntentActivities(launcher, 0)) {
            String label = app.loadLabel(packageManager).toString();
            if (label.equalsIgnoreCase(name)) {
                startActivity(launcher.setClassName(app.activityInfo.packageName, app.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                speak("Opening " + label + ".");
                return;
            }
        }
        speak("I could not find an app named " + name + ".");
    }

    /*
     ==================================
     *     Reading chats and mails      *
     ==================================
     */

    /** The package of the app last moved to the foreground, from usage stats. */
    public final String getForegroundApp() {
        UsageStatsManager usageStats = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(now - 24 * 60 * 60 * 1000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        while (events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }

    public final void startReading() {
        String app = getForegroundApp();
        if (!WHATSAPP.equals(app) && !GMAIL.equals(app)) {
            speak("Open WhatsApp or Gmail to read.");
            return;
        }
        readingApp = app;
        unreadEntries.clear();
        entryIndex = 0;
        parts.clear();
        awaitingScreen = true;
        SiaAccessibilityService.active = true;
        showState(progressIv);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(ServiceEvent event) {
        if (event.type == 2 && awaitingScreen && readingApp != null) {
            awaitingScreen = false;
            readScreen(event.node);
        }
    }

    /** Reads a still screen: a list opens its first unread entry, a chat or mail is read in parts. */
    public final void readScreen(AccessibilityNodeInfo root) {
        boolean whatsApp = readingApp.equals(WHATSAPP);
        List<AccessibilityNodeInfo> rows = findNodes(root, whatsApp ? WHATSAPP_CHAT_ROW : GMAIL_ROW);
        if (!rows.isEmpty()) {
            for (AccessibilityNodeInfo row : rows) {
                String count = whatsApp ? textOf(row, WHATSAPP_ROW_COUNT) : null;
                if (count != null) {
                    unreadEntries.add(new UnreadMessagePojo(row, textOf(row, WHATSAPP_ROW_NAME), count));
                } else if (!whatsApp && row.getContentDescription() != null
                        && row.getContentDescription().toString().startsWith(GMAIL_UNREAD_DESCRIPTION)) {
                    unreadEntries.add(new UnreadMessagePojo(row, textOf(row, GMAIL_ROW_SENDER), "1"));
                }
            }
            if (unreadEntries.isEmpty()) {
                endReading(whatsApp ? "There are no unread chats." : "There are no unread mails.");
                return;
            }
            speak("You have " + unreadEntries.size() + (whatsApp ? " unread chats." : " unread mails."));
            openEntry();
            return;
        }
        parts.clear();
        partIndex = 0;
        if (whatsApp) {
            List<GroupChatMessagePojo> messages = new ArrayList<>();
            String title = textOf(root, WHATSAPP_CHAT_TITLE);
            for (AccessibilityNodeInfo message : findNodes(root, WHATSAPP_MESSAGE)) {
                String sender = textOf(message, WHATSAPP_MESSAGE_SENDER);
                messages.add(new GroupChatMessagePojo(textOf(message, WHATSAPP_MESSAGE_TEXT), sender == null ? title : sender,
                        textOf(message, WHATSAPP_MESSAGE_TIME), textOf(message, WHATSAPP_MESSAGE_PUSH_NAME)));
            }
            int unread = messages.size();
            if (entryIndex < unreadEntries.size()) {
                unread = Math.min(unread, Integer.parseInt(unreadEntries.get(entryIndex).getUnreadMessageCount().replaceAll("\\D", "")));
            }
            for (GroupChatMessagePojo message : messages.subList(messages.size() - unread, messages.size())) {
                String pushName = message.getPushName() == null ? "" : " " + message.getPushName();
                parts.add(message.getSender() + pushName + " at " + message.getMessageTime() + ": " + message.getMessage());
            }
        } else {
            StringBuilder text = new StringBuilder();
            for (AccessibilityNodeInfo body : findNodes(root, GMAIL_MAIL_BODY)) {
                collectText(body, text);
            }
            for (String part : text.toString().trim().split("(?<=[.!?])\\s+")) {
                if (!part.trim().isEmpty()) parts.add(part.trim());
            }
        }
        readNextPart();
    }

    public final void openEntry() {
        UnreadMessagePojo entry = unreadEntries.get(entryIndex);
        speak("Reading " + entry.getContactName() + ".");
        partUtterance = null;
        awaitingScreen = true;
        entry.getUnreadNode().performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    public final void readNextPart() {
        if (partIndex < parts.size()) {
            partUtterance = UTTERANCE_PART + (++utteranceCount);
            speak(parts.get(partIndex), partUtterance);
        } else if (entryIndex + 1 < unreadEntries.size()) {
            speak("Say read next for the next one.");
        } else {
            endReading("Nothing more to read.");
        }
    }

    public final void skipParts(int count) {
        textToSpeech.stop();
        partIndex = Math.min(parts.size(), partIndex + count);
        readNextPart();
    }

    public final void readNextEntry() {
        textToSpeech.stop();
        if (entryIndex + 1 < unreadEntries.size()) {
            entryIndex++;
            parts.clear();
            openEntry();
        } else {
            endReading("There is nothing more unread.");
        }
    }

    public final void endReading(String answer) {
        readingApp = null;
        awaitingScreen = false;
        SiaAccessibilityService.active = false;
        speak(answer);
    }

    /** Every node below root (root included) with the given view id. */
    public static List<AccessibilityNodeInfo> findNodes(AccessibilityNodeInfo root, String viewId) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        if (root == null) return found;
        if (viewId.equals(root.getViewIdResourceName())) found.add(root);
        for (int i = 0; i < root.getChildCount(); i++) {
            found.addAll(findNodes(root.getChild(i), viewId));
        }
        return found;
    }

    /** The text of the first node below root with the given view id, or null. */
    public static String textOf(AccessibilityNodeInfo root, String viewId) {
        List<AccessibilityNodeInfo> found = findNodes(root, viewId);
        return found.isEmpty() || found.get(0).getText() == null ? null : found.get(0).getText().toString();
    }

    public static void collectText(AccessibilityNodeInfo node, StringBuilder text) {
        if (node == null) return;
        if (node.getText() != null) text.append(node.getText()).append(' ');
        for (int i = 0; i < node.getChildCount(); i++) {
            collectText(node.getChild(i), text);
        }
    }

    /*
     ==================================
     *        Calling a contact        *
     ==================================
     */

    /** "Call <name>", optionally "... and put it on speaker" or "... with speaker on". */
    public final void callContact(String request) {
        String name = request.replace("and put it on speaker", "").replace("with speaker on", "").trim();
        speakerOn = !name.equals(request);
        foundContacts.clear();
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.DISPLAY_NAME},
                ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?", new String[]{"%" + name + "%"}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                foundContacts.add(new ContactListPojo(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        }
        if (foundContacts.isEmpty()) {
            speak("I found no contact named " + name + ".");
        } else if (foundContacts.size() == 1) {
            chooseContact(0);
        } else {
            List<String> names = new ArrayList<>();
            for (ContactListPojo contact : foundContacts) names.add(contact.getContactDisplayName());
            FoundContactAdapter adapter = new FoundContactAdapter(names);
            adapter.setListener(this::chooseContact);
            showList(adapter);
            callStage = CALL_CHOOSE_CONTACT;
            speak("I found " + names.size() + " contacts. Which one?");
        }
    }

    public final void chooseContact(int position) {
        ContactListPojo contact = foundContacts.get(position);
        LinkedHashSet<ContactDetailsPojo> numbers = new LinkedHashSet<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.LABEL,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contact.getId())}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), cursor.getInt(0), cursor.getString(1)).toString();
                numbers.add(new ContactDetailsPojo(type, cursor.getString(2)));
            }
            cursor.close();
        }
        contactNumbers = new ArrayList<>(numbers);
        if (contactNumbers.isEmpty()) {
            endCallDialogue();
            speak(contact.getContactDisplayName() + " has no phone number.");
        } else if (contactNumbers.size() == 1) {
            callNumber(0);
        } else {
            ContactDetailsAdapter adapter = new ContactDetailsAdapter(contactNumbers);
            adapter.setListener(this::callNumber);
            showList(adapter);
            callStage = CALL_CHOOSE_NUMBER;
            speak(contact.getContactDisplayName() + " has " + contactNumbers.size() + " numbers. Which one?");
        }
    }

    /** An answer to "Which one?": a position, a number, the exact name or the number's type. */
    public final void answerCallQuestion(String answer) {
        int position = -1;
        List<String> words = Arrays.asList(answer.split("\\s+"));
        for (int i = 0; i < POSITIONS.size(); i++) {
            if (words.contains(POSITIONS.get(i))) position = i;
        }
        if (position < 0 && answer.matches("\\D*\\d+\\D*")) {
            position = Integer.parseInt(answer.replaceAll("\\D", "")) - 1;
        }
        int size = callStage == CALL_CHOOSE_CONTACT ? foundContacts.size() : contactNumbers.size();
        for (int i = 0; i < size && (position < 0 || position >= size); i++) {
            String option = callStage == CALL_CHOOSE_CONTACT ? foundContacts.get(i).getContactDisplayName() : contactNumbers.get(i).getType();
            if (option.equalsIgnoreCase(answer)) position = i;
        }
        if (position < 0 || position >= size) {
            speak("Please say the position or the " + (callStage == CALL_CHOOSE_CONTACT ? "full name." : "type of the number."));
        } else if (callStage == CALL_CHOOSE_CONTACT) {
            chooseContact(position);
        } else {
            callNumber(position);
        }
    }

    public final void callNumber(int position) {
        String number = contactNumbers.get(position).getNumber().replace(" ", "");
        endCallDialogue();
        startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (speakerOn && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
        }
        speak("Calling " + number + ".");
    }

    public final void showList(RecyclerView.Adapter<?> adapter) {
        rvFloatingList.setAdapter(adapter);
        rvFloatingList.setVisibility(View.VISIBLE);
    }

    public final void endCallDialogue() {
        callStage = CALL_NONE;
        rvFloatingList.setVisibility(View.GONE);
    }
}
