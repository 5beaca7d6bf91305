/*
 * Drives message reading end to end. Fake WhatsApp and Gmail screens are built as accessibility
 * node trees and posted on the default EventBus as the accessibility service would post them. The
 * widget's speech is then read back from the shadowed TextToSpeech. Each test first puts WhatsApp
 * or Gmail in front through a usage event and says a command to the widget. It then alternates
 * posting screens, speaking commands and calling idle(). Assertions index into the whole spoken
 * list, so the announcements made while opening a chat or mail take the first positions.
 */
package com.brateren.sia;

import static com.brateren.sia.Services.FloatingWidgetService.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brateren.sia.Services.FloatingWidgetService;
import com.brateren.sia.Services.SiaAccessibilityService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import unnamed.ServiceEvent;

/** WhatsApp's and Gmail's screens are node trees made here, as the accessibility service posts them. */
public class ReadingTest extends AppTest {

    /**
     * AccessibilityNodeInfo only offers addChild for a View, so children are attached to the node
     * object through its Robolectric shadow.
     */
    public static AccessibilityNodeInfo node(String viewId, String text, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setViewIdResourceName(viewId);
        node.setText(text);
        for (AccessibilityNodeInfo child : children) {
            shadowOf(node).addChild(child);
        }
        return node;
    }

    /**
     * The count child holds a row's unread number. openAlicesChat also builds a Bob row with no
     * count child at all, and that row is passed over as read.
     */
    public static AccessibilityNodeInfo chatRow(String name, String count) {
        return node(WHATSAPP_CHAT_ROW, null, node(WHATSAPP_ROW_NAME, name), node(WHATSAPP_ROW_COUNT, count));
    }

    public static AccessibilityNodeInfo message(String text, String time) {
        return node(WHATSAPP_MESSAGE, null, node(WHATSAPP_MESSAGE_TEXT, text), node(WHATSAPP_MESSAGE_TIME, time));
    }

    /**
     * Unread Gmail rows are recognised by their content description: mailRow("Club", true) gives
     * "Unread, Club", while a read row's description is just the sender.
     */
    public static AccessibilityNodeInfo mailRow(String sender, boolean unread) {
        AccessibilityNodeInfo row = node(GMAIL_ROW, null, node(GMAIL_ROW_SENDER, sender));
        row.setContentDescription((unread ? "Unread, " : "") + sender);
        return row;
    }

    /**
     * Type 2 with a root node is the screen-content event; WebviewAndServiceTest shows the
     * accessibility service posting the same type with its active window's root.
     */
    public static void showScreen(AccessibilityNodeInfo root) {
        EventBus.getDefault().post(new ServiceEvent(2, root));
    }

    /**
     * The foreground event is dated one second back so the app counts as being in front when the
     * widget is asked to read. Reading must have switched the accessibility service's active flag
     * on.
     */
    public FloatingWidgetService startReading(String app) {
        UsageStatsManager usageStats = (UsageStatsManager) this.app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usageStats).addEvent(app, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        FloatingWidgetService widget = startWidget();
        say(widget, "Read messages");
        assertTrue(SiaAccessibilityService.active);
        return widget;
    }

    /** "Read" on the chat list with Alice (3 unread), Bob (read) and Carol (1 unread): Alice's chat opens. */
    public FloatingWidgetService openAlicesChat() {
        FloatingWidgetService widget = startReading(WHATSAPP);
        AccessibilityNodeInfo alice = chatRow("Alice", "3");
        AccessibilityNodeInfo carol = chatRow("Carol", "1");
        showScreen(node("list", null, alice, node(WHATSAPP_CHAT_ROW, null, node(WHATSAPP_ROW_NAME, "Bob")), carol));
        // Two of the three rows carry a count, so two unread chats are announced, and the first of
        // them, Alice, is clicked.
        assertEquals(Arrays.asList("You have 2 unread chats.", "Reading Alice."), spoken(widget).subList(0, 2));
        assertTrue(shadowOf(alice).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        idle();
        // Only the last three messages are read later, which matches Alice's count of 3, so "Old
        // news" at 09:00 is left out.
        showScreen(node("chat", null, node(WHATSAPP_CHAT_TITLE, "Alice"), message("Old news", "09:00"),
                message("Hi", "10:00"), message("Lunch?", "10:01"), message("At noon", "10:02")));
        return widget;
    }

    /**
     * Everything spoken so far, in order, including the two announcements openAlicesChat already
     * produced at indexes 0 and 1.
     */
    public static List<String> spoken(FloatingWidgetService widget) {
        return shadowOf(widget.textToSpeech).getSpokenTextList();
    }

    @Test
    public void readOpensTheFirstUnreadChatAndReadsItsUnreadMessages() {
        FloatingWidgetService widget = openAlicesChat();
        idle();
        // Indexes 2 to 5 follow those two announcements: three messages with sender and time, then
        // the prompt.
        assertEquals(Arrays.asList("Alice at 10:00: Hi", "Alice at 10:01: Lunch?", "Alice at 10:02: At noon",
                "Say read next for the next one."), spoken(widget).subList(2, 6));
        assertTrue(widget.hotwordMode);
    }

    @Test
    public void skipMovesToTheNextMessage() {
        FloatingWidgetService widget = openAlicesChat();
        // Skip is said before any idle. "Lunch?" therefore follows "Hi" at once, while "At noon"
        // and the prompt only come after idle().
        say(widget, "Skip");
        assertEquals(Arrays.asList("Alice at 10:00: Hi", "Alice at 10:01: Lunch?"), spoken(widget).subList(2, 4));
        idle();
        assertEquals(Arrays.asList("Alice at 10:02: At noon", "Say read next for the next one."), spoken(widget).subList(4, 6));
    }

    @Test
    public void skipMoreDropsTheRestOfTheChat() {
        FloatingWidgetService widget = openAlicesChat();
        // Skip more leaves the chat after the current message, so the prompt comes straight after
        // "Hi" with no idle in between.
        say(widget, "Skip more");
        assertEquals(Arrays.asList("Alice at 10:00: Hi", "Say read next for the next one."), spoken(widget).subList(2, 4));
    }

    @Test
    public void readNextOpensTheNextUnreadChatAndEndsAfterTheLast() {
        FloatingWidgetService widget = openAlicesChat();
        // Read next skips Bob's count-less row and opens Carol. After her single message, reading
        // ends and the service's active flag is off.
        say(widget, "Read next");
        assertEquals("Reading Carol.", lastSpoken(widget));
        idle();
        showScreen(node("chat", null, node(WHATSAPP_CHAT_TITLE, "Carol"), message("Bye", "11:00")));
        idle();
        assertEquals(Arrays.asList("Carol at 11:00: Bye", "Nothing more to read."), spoken(widget).subList(4, 6));
        assertFalse(SiaAccessibilityService.active);
    }

    @Test
    public void readsAGroupMessageWithSenderAndPushName() {
        FloatingWidgetService widget = startReading(WHATSAPP);
        // In a group message the sender number and the push name, joined by a space, take the
        // place that the chat title has in a one-to-one chat.
        showScreen(node("chat", null, node(WHATSAPP_CHAT_TITLE, "Team"), node(WHATSAPP_MESSAGE, null,
                node(WHATSAPP_MESSAGE_SENDER, "+1 555 0100"), node(WHATSAPP_MESSAGE_PUSH_NAME, "~Dan"),
                node(WHATSAPP_MESSAGE_TEXT, "Done"), node(WHATSAPP_MESSAGE_TIME, "12:00"))));
        assertEquals("+1 555 0100 ~Dan at 12:00: Done", lastSpoken(widget));
    }

    @Test
    public void readingNeedsWhatsAppOrGmailInFront() {
        // Without a foreground usage event Read is refused and the service stays off. Skip then
        // finds no reading to act on.
        FloatingWidgetService widget = startWidget();
        say(widget, "Read");
        assertEquals("Open WhatsApp or Gmail to read.", lastSpoken(widget));
        assertFalse(SiaAccessibilityService.active);
        say(widget, "Skip");
        assertEquals("Nothing is being read.", lastSpoken(widget));
    }

    @Test
    public void noUnreadEntryEndsReading() {
        FloatingWidgetService widget = startReading(GMAIL);
        // The only row lacks the "Unread, " prefix, so reading ends at once and the service is
        // switched off.
        showScreen(node("list", null, mailRow("Shop", false)));
        assertEquals("There are no unread mails.", lastSpoken(widget));
        assertFalse(SiaAccessibilityService.active);
    }

    /** "Read" on Gmail's list with two unread mails: the first opens, its text is read in sentences. */
    public FloatingWidgetService openFirstMail() {
        FloatingWidgetService widget = startReading(GMAIL);
        AccessibilityNodeInfo bank = mailRow("Bank", true);
        // Bank and Club are unread and Shop is not, so two mails are announced and Bank is
        // clicked.
        showScreen(node("list", null, bank, mailRow("Shop", false), mailRow("Club", true)));
        assertTrue(shadowOf(bank).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        idle();
        // The two text nodes under the body give six sentences split at ".", "!" and "?": One.,
        // Two!, Three?, Four., Five., Six.
        showScreen(node("mail", null, node(GMAIL_MAIL_BODY, null, node(null, "One. Two! Three?"),
                node(null, "Four. Five. Six."))));
        return widget;
    }

    @Test
    public void gmailReadSkipAndSkipMore() {
        FloatingWidgetService widget = openFirstMail();
        assertEquals(Arrays.asList("You have 2 unread mails.", "Reading Bank.", "One."), spoken(widget));
        // Skip goes from One. to Two!. Skip more then lands on Five., passing over Three? and
        // Four.. After idle(), Six. and the prompt fill indexes 5 and 6.
        say(widget, "Skip");
        assertEquals("Two!", lastSpoken(widget));
        say(widget, "Skip more");
        assertEquals("Five.", lastSpoken(widget));
        idle();
        assertEquals(Arrays.asList("Six.", "Say read next for the next one."), spoken(widget).subList(5, 7));
    }

    @Test
    public void gmailReadNextOpensTheNextUnreadMail() {
        FloatingWidgetService widget = openFirstMail();
        // Read next passes the read Shop row and opens Club. A second Read next finds nothing
        // unread, ends reading and turns the service off.
        say(widget, "Read next");
        assertEquals("Reading Club.", lastSpoken(widget));
        say(widget, "Read next");
        assertEquals("There is nothing more unread.", lastSpoken(widget));
        assertFalse(SiaAccessibilityService.active);
    }
}
