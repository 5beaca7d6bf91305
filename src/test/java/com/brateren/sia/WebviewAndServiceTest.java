/*
 * Exercises two things. WebviewActivity looks up a page key from its intent in RemoteConfig and
 * loads the address. SiaAccessibilityService posts ServiceEvents on the default EventBus only
 * while its static active flag is set. The page test follows one activity through loading, a
 * failing subresource, a failing main page, a retry without network and the Up button. The service
 * test registers itself on the default EventBus so the events list fills while it calls the
 * service directly.
 */
package com.brateren.sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brateren.sia.Services.SiaAccessibilityService;
import com.brateren.sia.UI.Activity.Webview.WebviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;


import unnamed.RemoteConfig;
import unnamed.ServiceEvent;

public class WebviewAndServiceTest extends AppTest {

    /**
     * The page key travels under "webview_data" inside a bundle that is itself stored as the
     * "webViewBundle" extra.
     */
    public WebviewActivity openPage(String page) {
        Bundle bundle = new Bundle();
        bundle.putString("webview_data", page);
        Intent intent = new Intent(app, WebviewActivity.class).putExtra("webViewBundle", bundle);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    /** The app's start loads the remote-config defaults; the page presenter reads the address from them. */
    @Test
    public void privacyPageLoadsTheAddressFromTheRemoteConfigDefaults() {
        // Privacy comes from the defaults that RemoteConfig read from XML at app start, so its
        // address is known with no fetch.
        assertEquals("https://example.com/privacy-policy", RemoteConfig.getInstance().getString("Privacy"));
        WebviewActivity page = openPage("Privacy");
        assertEquals("Privacy", page.tvToolbarTitle.getText().toString());
        assertTrue((page.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("https://example.com/privacy-policy", shadowOf(page.webview).getLastLoadedUrl());
        // The progress/retry view shows while loading. Progress 100 leaves the error view hidden
        // because no error has been recorded yet.
        assertEquals(View.VISIBLE, page.progressRetry.getVisibility());
        page.chromeClient.onProgressChanged(page.webview, 100);
        assertEquals(View.GONE, page.errorview.getVisibility());
        // An error on the logo request, flagged false, still leaves the error view hidden after
        // the earlier load.
        page.new WebViewErrorClient().onReceivedError(page.webview, request("https://example.com/logo.png", false), null);
        assertEquals(View.GONE, page.errorview.getVisibility());

        // An HTTP error on the page's own address, flagged true, sets the retry text at once. The
        // error view only appears when progress next reaches 100.
        page.new WebViewErrorClient().onReceivedHttpError(page.webview, request("https://example.com/privacy-policy", true), null);
        assertEquals("Try again", page.tvRetry.getText().toString());
        page.chromeClient.onProgressChanged(page.webview, 100);
        assertEquals(View.VISIBLE, page.errorview.getVisibility());

        // With no active network, a retry click shows the no-connection text. Up
        // (android.R.id.home) then finishes the activity.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(page.btnRetry);
        assertEquals("No internet connection available", page.tvRetry.getText().toString());
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageWithoutAddressShowsRetry() {
        // Terms is read the same way but yields no address, and the page goes straight to the
        // retry state with its button visible.
        WebviewActivity page = openPage("Terms");
        assertEquals("Try again", page.tvRetry.getText().toString());
        assertEquals(View.VISIBLE, page.btnRetry.getVisibility());
    }

    @Test
    public void accessibilityServicePostsScreenChangesWhileActiveAndSwitchesOff() throws InterruptedException {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setVisibleToUser(true);
        // The anonymous subclass only replaces the active window's root with a fixed visible node.
        SiaAccessibilityService service = new SiaAccessibilityService() {
            @Override
            public AccessibilityNodeInfo getRootInActiveWindow() {
                return root;
            }
        };
        EventBus.getDefault().register(this);
        // While active is false an event posts nothing.
        service.onAccessibilityEvent(AccessibilityEvent.obtain());
        assertTrue(events.isEmpty());
        SiaAccessibilityService.active = true;
        // Two events in a row give a single type 1 event during the calls. The type 2 event with
        // the root arrives later, so the loop waits up to 100 × 100 ms = 10 s for it.
        service.onAccessibilityEvent(AccessibilityEvent.obtain());
        service.onAccessibilityEvent(AccessibilityEvent.obtain());
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).type);
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(100);
        }
        // Unregistering before the assertions stops later posts from reaching this test's list.
        EventBus.getDefault().unregister(this);
        assertEquals(2, events.get(1).type);
        assertEquals(root, events.get(1).node);
        assertTrue(!service.startSent);
    }
}
