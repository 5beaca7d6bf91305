/*
 * Runs the widget's voice calling flow against a fake contacts provider that every test gets
 * fresh. The provider keeps contact and phone rows in an in-memory SQLite database, and the widget
 * looks names up through it. Spoken answers then pick a contact by position or full name, and a
 * number by position or phone type. Each test ends by checking the call intent the widget started,
 * the prompt it spoke last, or that the choice list closed.
 */
package com.brateren.sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.brateren.sia.Services.FloatingWidgetService;
import com.brateren.sia.UI.Adapter.ContactDetailsAdapter;
import com.brateren.sia.UI.Adapter.FoundContactAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Contacts come from the content provider below, registered under the contacts authority. */
public class CallTest extends AppTest {

    /**
     * Stands in for the system contacts provider. registerContacts registers it under the contacts
     * authority, so resolver queries for that authority reach this class.
     */
    public static class Contacts extends ContentProvider {
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so these rows live only as long as this
            // provider instance, which is built again before every test.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT)");
            // The column names follow the ContactsContract data columns: data1 holds the number,
            // data2 the phone type code and data3 the custom label.
            db.execSQL("CREATE TABLE phones (contact_id INTEGER, data2 INTEGER, data3 TEXT, data1 TEXT)");
            db.execSQL("INSERT INTO contacts VALUES (1, 'k1', 'Bob Stone'), (2, 'k2', 'Ann Lee'), (3, 'k3', 'Anna Smith')");
            // Contact 1 has one mobile number (type 2). Contact 2 has a mobile number, a home
            // number (type 1) and the same mobile row again, which the widget reports as 2
            // numbers. Contact 3 has one work number (type 3). The spaces are absent from the tel:
            // URIs asserted below.
            db.execSQL("INSERT INTO phones VALUES (1, 2, NULL, '555 0001'), (2, 2, NULL, '555 0002'), (2, 1, NULL, '555 0003'),"
                    + " (2, 2, NULL, '555 0002'), (3, 3, NULL, '555 0004')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the exact contacts URI reads the contacts table; every other URI reads phones.
            // A projection or selection that names a column the chosen table lacks makes SQLite
            // throw.
            String table = uri.equals(ContactsContract.Contacts.CONTENT_URI) ? "contacts" : "phones";
            return db.query(table, projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs before each test, so every test sees the same three contacts and five phone rows
     * whatever earlier tests did.
     */
    @Before
    public void registerContacts() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(Contacts.class).create(info);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next started
     * activity once. If nothing was started, it returns null and the next line throws.
     */
    public void assertCalled(String number) {
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getData().toString());
    }

    @Test
    public void oneMatchIsCalledOnItsOnlyNumber() {
        FloatingWidgetService widget = startWidget();
        say(widget, "Call bob");
        // "bob" matches one contact with a single number, so the call starts with no question.
        assertCalled("5550001");
    }

    @Test
    public void severalContactsAreChosenByPosition() {
        FloatingWidgetService widget = startWidget();
        // "Ann" is part of two display names, contacts 2 and 3, so a list of two is shown and a
        // question is spoken.
        say(widget, "Call Ann");
        assertEquals(View.VISIBLE, widget.rvFloatingList.getVisibility());
        assertEquals(2, ((FoundContactAdapter) widget.rvFloatingList.getAdapter()).getItemCount());
        assertEquals("I found 2 contacts. Which one?", lastSpoken(widget));
        // After the looper runs, hotwordMode is false, so the next recognized text is taken as the
        // answer.
        idle();
        assertFalse(widget.hotwordMode);
        // "the second one" picks contact 3, whose single work number is called at once, and the
        // list is hidden.
        hear("the second one");
        assertCalled("5550004");
        assertEquals(View.GONE, widget.rvFloatingList.getVisibility());
    }

    @Test
    public void aContactByNameThenANumberByType() {
        FloatingWidgetService widget = startWidget();
        say(widget, "Call Ann");
        // The full name picks contact 2. Its duplicate mobile row is counted once, which leaves
        // two numbers to choose from.
        hear("Ann Lee");
        assertEquals(2, ((ContactDetailsAdapter) widget.rvFloatingList.getAdapter()).getItemCount());
        assertEquals("Ann Lee has 2 numbers. Which one?", lastSpoken(widget));
        // "home" matches phone type 1, the number 555 0003.
        hear("home");
        assertCalled("5550003");
    }

    @Test
    public void aNumberByPositionAfterAnAnswerThatMatchesNothing() {
        FloatingWidgetService widget = startWidget();
        say(widget, "Call Ann");
        // "first" picks contact 2. "third" then matches neither of its two numbers, so the widget
        // asks again rather than cancelling.
        hear("first");
        hear("third");
        assertEquals("Please say the position or the type of the number.", lastSpoken(widget));
        // A bare digit counts as a position. Number 2 in row order is the home number, 555 0003.
        hear("2");
        assertCalled("5550003");
    }

    @Test
    public void noMatchAndStop() {
        FloatingWidgetService widget = startWidget();
        say(widget, "Call Zed");
        // The reply repeats the searched name in lowercase.
        assertEquals("I found no contact named zed.", lastSpoken(widget));
        say(widget, "Call Ann");
        // "stop" during the contact choice hides the list and resets callStage to CALL_NONE.
        hear("stop");
        assertEquals(View.GONE, widget.rvFloatingList.getVisibility());
        assertEquals(FloatingWidgetService.CALL_NONE, widget.callStage);
    }

    @Test
    public void speakerVariantCallsTheContactAndLeavesTheSpeakerFromAndroidPOn() {
        FloatingWidgetService widget = startWidget();
        // The trailing speaker phrase still yields the same call intent as the plain command. The
        // speakerphone flag is asserted off afterwards.
        say(widget, "Call Bob and put it on speaker");
        assertCalled("5550001");
        assertFalse(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
    }
}
