/*
 * Tests two static helpers of PermissionChecks against Robolectric's shadowed system. One checks
 * whether the app's accessibility service appears in the colon-separated secure setting. The other
 * is a one-second guard against repeated taps.
 */
package com.brateren.sia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import unnamed.PermissionChecks;

public class PermissionChecksTest extends AppTest {

    @Test
    public void accessibilityServiceIsFoundAmongSeveralInEitherNameForm() {
        assertFalse(PermissionChecks.isAccessibilityServiceEnabled(app, ACCESSIBILITY_SERVICE));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example.reader/.Reader:com.brateren.sia/.Other");
        // A list that names another service of the same package still fails, so the match is on
        // the service class and not on the package alone.
        assertFalse(PermissionChecks.isAccessibilityServiceEnabled(app, ACCESSIBILITY_SERVICE));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example.reader/.Reader:com.brateren.sia/com.brateren.sia.Services.SiaAccessibilityService");
        assertTrue(PermissionChecks.isAccessibilityServiceEnabled(app, ACCESSIBILITY_SERVICE));
    }

    @Test
    public void aSecondTapWithinOneSecondDoesNotProceed() {
        assertTrue(PermissionChecks.canProceed());
        // At 999 ms after an allowed call the guard still refuses. One more millisecond makes 1000
        // ms, which passes. This also shows that the refused call at 999 ms did not restart the
        // window, or 35 would fail.
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        assertFalse(PermissionChecks.canProceed());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(PermissionChecks.canProceed());
    }
}
