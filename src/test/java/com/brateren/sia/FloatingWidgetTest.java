/*
 * Drives the floating widget service through tapping to listen, dragging, hotword detection,
 * opening apps by label, stopping speech and closing. Tests feed recognizer callbacks and
 * recognized text in order. They then read the widget's icon visibilities, its hotwordMode flag,
 * the last spoken reply, started activities and posted EventBus events. Recognized commands are
 * also checked in the app's recent command database.
 */
package com.brateren.sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brateren.sia.Services.FloatingWidgetService;
import com.brateren.sia.db.AppDatabase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;


import unnamed.ServiceEvent;

public class FloatingWidgetTest extends AppTest {

    @Test
    public void tapListensShowsStoresAndAnswers() {
        FloatingWidgetService widget = startWidget();
        // The overlay window type is what lets the widget draw over other apps.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) widget.floatingView.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // The steps below follow the recognizer's callback order: ready for speech, beginning,
        // end, result. Each step swaps which status icon is visible.
        tap(widget);
        recognizer().triggerOnReadyForSpeech(null);
        idle();
        assertEquals(View.VISIBLE, widget.listeningIv.getVisibility());
        widget.onBeginningOfSpeech();
        assertEquals(View.VISIBLE, widget.userSpeakingIv.getVisibility());
        assertEquals(View.GONE, widget.listeningIv.getVisibility());
        recognizer().triggerOnEndOfSpeech();
        idle();
        assertEquals(View.VISIBLE, widget.progressIv.getVisibility());
        // An unknown command is still echoed in the text view, answered with an apology and saved
        // as a recent command.
        hear("What is the weather");
        assertEquals("Sorry, I did not understand What is the weather.", lastSpoken(widget));
        assertEquals(View.VISIBLE, widget.ttsSpeakingIv.getVisibility());
        assertEquals("What is the weather", widget.tvFloatingWidTextResponse.getText().toString());
        // Once the reply is handled, the widget falls back to hotword listening.
        idle();
        assertTrue(widget.hotwordMode);
        assertEquals("What is the weather", AppDatabase.getInstance(app).getDao().getAll().get(0).getCommand());

        tap(widget);
        // A no-match error shows the mic error icon and a retry button. Clicking the button starts
        // command listening again, so hotwordMode turns false and the error icon hides.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle();
        assertEquals(View.VISIBLE, widget.micErrorIv.getVisibility());
        assertEquals(View.VISIBLE, widget.errorBtn.getVisibility());
        widget.errorBtn.performClick();
        assertFalse(widget.hotwordMode);
        assertEquals(View.GONE, widget.micErrorIv.getVisibility());
    }

    @Test
    public void dragMovesTheWidgetWithoutListening() {
        FloatingWidgetService widget = startWidget();
        // Down at (20, 20) and a move to (120, 220) shift the window by (100, 200), and the params
        // end at x 100, y 200. A move this large counts as a drag, not a tap, so hotword mode
        // stays on.
        widget.rvFloatingIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        widget.rvFloatingIcon.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 120, 220, 0));
        widget.rvFloatingIcon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 120, 220, 0));
        assertEquals(100, widget.params.x);
        assertEquals(200, widget.params.y);
        assertTrue(widget.hotwordMode);
        // The close button makes the service stop itself.
        widget.closeBtn.performClick();
        assertTrue(shadowOf(widget).isStoppedBySelf());
    }

    @Test
    public void hotwordStartsCommandListening() {
        FloatingWidgetService widget = startWidget();
        assertTrue(widget.hotwordMode);
        // Text without the hotword leaves the widget in hotword mode, and so does a speech timeout
        // error.
        hear("hello there");
        assertTrue(widget.hotwordMode);
        recognizer().triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        idle();
        assertTrue(widget.hotwordMode);
        // The hotword phrase switches to command listening. "Good bye" heard next ends the
        // service.
        hear("Hi SIA");
        assertFalse(widget.hotwordMode);
        hear("Good bye");
        assertTrue(shadowOf(widget).isStoppedBySelf());
    }

    @Test
    public void openLaunchesTheAppWhoseLabelMatches() {
        // Registers a launcher activity labelled Maps with the shadow package manager, so a query
        // for launcher intents finds it.
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.example.maps";
        maps.activityInfo.name = "com.example.maps.Main";
        maps.nonLocalizedLabel = "Maps";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), maps);
        FloatingWidgetService widget = startWidget();
        // The spoken name is lowercase but still matches the label, so matching ignores case. The
        // reply uses the label as registered.
        say(widget, "Open maps");
        assertEquals("com.example.maps.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Opening Maps.", lastSpoken(widget));
        // "Start" acts like "Open". With no matching label, the reply names the app in lowercase,
        // and the widget still returns to hotword mode.
        say(widget, "Start Calculator");
        assertEquals("I could not find an app named calculator.", lastSpoken(widget));
        idle();
        assertTrue(widget.hotwordMode);
    }

    @Test
    public void stopSilencesAndReturnsToTheHotword() {
        FloatingWidgetService widget = startWidget();
        // A command that produces a spoken reply comes first, so that "Stop" has speech to halt
        // before it returns to the hotword.
        say(widget, "Open nothing");
        say(widget, "Stop");
        assertTrue(shadowOf(widget.textToSpeech).isStopped());
        assertTrue(widget.hotwordMode);
    }

    @Test
    public void goodByeClosesTheMainScreenAndTheWidget() {
        FloatingWidgetService widget = startWidget();
        // Registering this test as a subscriber lets events posted during "Good bye" reach the
        // events list read below.
        EventBus.getDefault().register(this);
        say(widget, "Good bye");
        EventBus.getDefault().unregister(this);
        // Type 9 is the event that MainScreenTest shows finishing MainActivity, so saying good bye
        // closes both screens.
        assertEquals(9, events.get(0).type);
        assertTrue(shadowOf(widget).isStoppedBySelf());
    }
}
