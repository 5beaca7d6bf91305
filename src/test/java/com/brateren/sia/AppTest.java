/*
 * Robolectric base class for the app tests. Before each test it takes the test Application and
 * resets static state that would otherwise carry over from earlier tests in the same process.
 * After each test it destroys any widget service it started. startWidget brings MainActivity up
 * with every requirement met and starts the service it asks for. tap, hear and say then feed
 * touches and speech results into that service, and lastSpoken reads its replies.
 */
package com.brateren.sia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;

import androidx.preference.PreferenceManager;

import com.brateren.sia.Services.FloatingWidgetService;
import com.brateren.sia.Services.SiaAccessibilityService;
import com.brateren.sia.UI.Activity.MainActivity;
import com.brateren.sia.db.AppDatabase;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppInfoCache;
import unnamed.PermissionChecks;
import unnamed.ServiceEvent;

/**
 * Shared set-up: process-wide state is reset before each test, and the floating widget is started
 * the way MainActivity starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Short flattened form. PermissionChecks.isAccessibilityServiceEnabled compares it as a
     * ComponentName, so the leading '.' resolves against the package.
     */
    public static final String ACCESSIBILITY_SERVICE = "com.brateren.sia/.Services.SiaAccessibilityService";
    public Application app;
    public ServiceController<FloatingWidgetService> widgetController;
    /** Events this test received once it registered itself on the EventBus. */
    public List<ServiceEvent> events = new ArrayList<>();

    @Before
    public void resetAppState() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that no database object from an earlier test is reused.
        AppDatabase.instance = null;
        AppInfoCache.getInstance().setAppList(new ArrayList<>());
        // Without this, a tap accepted in an earlier test could put this test's first tap inside
        // canProceed's one-second window.
        PermissionChecks.lastProceedTime = Long.MIN_VALUE;
        SiaAccessibilityService.active = false;
    }

    @After
    public void stopWidget() {
        if (widgetController != null) {
            // destroy runs the service's onDestroy before the next test starts.
            widgetController.destroy();
        }
    }

    @Subscribe
    public void onEvent(ServiceEvent event) {
        events.add(event);
    }

    public static void idle() {
        // Runs the main-looper tasks that are due now; delayed tasks due later stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click on a view that ButterKnife bound; its debouncing is lifted once the looper idles. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Setup and privacy policy done, overlay and accessibility service on: MainActivity starts the widget. */
    public FloatingWidgetService startWidget() {
        // commit writes before it returns, unlike apply, so MainActivity reads both flags when it
        // is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPrivacyPolicyDialogShown", true)
                .putBoolean("start_floating_widget", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, ACCESSIBILITY_SERVICE);
        // setup takes the activity through create, start, postCreate, resume and visible, where it
        // decides whether to start the widget.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Takes the first queued started-service intent; the assert fails if MainActivity started
        // any other service first.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingWidgetService.class.getName(), started.getComponent().getClassName());
        // Built from the intent MainActivity sent, then created and given one start command with
        // flags 0 and start id 1.
        widgetController = Robolectric.buildService(FloatingWidgetService.class, started).create().startCommand(0, 1);
        FloatingWidgetService widget = widgetController.get();
        // Calls the listener the service gave to TextToSpeech with SUCCESS, as a ready engine
        // would.
        shadowOf(widget.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return widget;
    }

    /** A request as the WebView reports it to its client: for the page itself, or for a part of it. */
    public static WebResourceRequest request(String url, boolean mainFrame) {
        // Apart from the URL and the frame flag, every value is fixed: a GET with no headers, no
        // redirect and no gesture.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    public static ShadowSpeechRecognizer recognizer() {
        // The shadow of the most recently created SpeechRecognizer. It reaches the widget's
        // recognizer only if no other recognizer was created after it.
        return Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    public static void hear(String... results) {
        Bundle bundle = new Bundle();
        // The results go in as the RESULTS_RECOGNITION list, in the order given.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(results)));
        recognizer().triggerOnResults(bundle);
    }

    public static void tap(FloatingWidgetService widget) {
        // Down at (20, 20) at time 0 and up at (22, 21) at 10 ms: a 2 px by 1 px shift over a
        // short press, the shape of a tap rather than a drag.
        widget.rvFloatingIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        widget.rvFloatingIcon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 22, 21, 0));
    }

    /** A tap on the widget, then the command heard. */
    public static void say(FloatingWidgetService widget, String command) {
        tap(widget);
        hear(command);
    }

    public static String lastSpoken(FloatingWidgetService widget) {
        // Text of the last speak call made on the widget's TextToSpeech.
        return shadowOf(widget.textToSpeech).getLastSpokenText();
    }
}
