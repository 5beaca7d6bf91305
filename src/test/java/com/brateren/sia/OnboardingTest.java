/*
 * Tests the onboarding pager's permission gates and two tutorials. slide moves the pager to a
 * position and returns the fragment of the class that slideClass gives for it. grantAll sets every
 * runtime permission, the usage stats app op, the enabled accessibility service and overlay access
 * at once. Tests then try to move past a slide, click its button or feed it permission results.
 * They check the pager position, requested permissions, dialogs, toasts and started activities.
 */
package com.brateren.sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.brateren.sia.UI.Activity.AccessibilityTutActivity;
import com.brateren.sia.UI.Activity.MainActivity;
import com.brateren.sia.UI.Activity.OnBoardingActivity;
import com.brateren.sia.UI.Activity.UsageTutActivity;
import com.brateren.sia.UI.Fragments.AccessibilityPermissionFrag;
import com.brateren.sia.UI.Fragments.CallPhonePerFrag;
import com.brateren.sia.UI.Fragments.ReadContactPermissionFrag;
import com.brateren.sia.UI.Fragments.VoicePermissionFrag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class OnboardingTest extends AppTest {

    public OnBoardingActivity onboarding;

    /**
     * idle runs after paging so the fragment is attached before the lookup. The unchecked cast
     * relies on the caller expecting the slide's class.
     */
    public <T> T slide(int position) {
        onboarding.getPager().setCurrentItem(position);
        idle();
        // Only positions 3, 5, 7 and 8 map to a class. For the others the filter compares against
        // null, matches nothing, and get throws NoSuchElementException. The comparison is exact,
        // so a subclass is never found.
        return (T) onboarding.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == slideClass(position)).findFirst().get();
    }

    public Class<?> slideClass(int position) {
        // Nine entries, one per slide, matching the adapter count asserted in the first test.
        return new Class<?>[]{null, null, null, VoicePermissionFrag.class, null, AccessibilityPermissionFrag.class,
                null, CallPhonePerFrag.class, ReadContactPermissionFrag.class}[position];
    }

    public void grantAll(int usageMode) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        // Usage access is an app op, not a runtime permission, so its mode is passed in:
        // MODE_IGNORED leaves it missing and MODE_ALLOWED grants it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), usageMode);
        // Writes ACCESSIBILITY_SERVICE into the secure setting that lists enabled accessibility
        // services.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, ACCESSIBILITY_SERVICE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void aSlideWithAMissingPermissionKeepsTheUserAndAsksForIt() {
        // Nothing is granted here, so RECORD_AUDIO is missing when slide 3 shows.
        onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        assertEquals(9, onboarding.getPager().getAdapter().getCount());
        VoicePermissionFrag voice = slide(3);
        // Paging forward is refused while the permission is missing: the pager stays at 3 and
        // RECORD_AUDIO is the last permission requested.
        onboarding.getPager().setCurrentItem(4);
        assertEquals(3, onboarding.getPager().getCurrentItem());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(onboarding).getLastRequestedPermission().requestedPermissions[0]);
        // The slide button asks again. A denied result then sends the user to the app details
        // settings.
        click(voice.btnOnboarding);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(onboarding).getLastRequestedPermission().requestedPermissions[0]);
        voice.onRequestPermissionsResult(voice.PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(onboarding).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once the permission is granted, the same move to 4 goes through.
        onboarding.getPager().setCurrentItem(4);
        assertEquals(4, onboarding.getPager().getCurrentItem());
    }

    @Test
    public void theLastSlideJumpsToTheFirstMissingPermissionOrFinishesSetup() {
        // Everything but usage access is granted, so usage access is the first missing item.
        grantAll(AppOpsManager.MODE_IGNORED);
        onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ReadContactPermissionFrag contacts = slide(8);
        // The last slide's button reports the missing usage access with a toast and jumps back to
        // its slide, at position 4.
        click(contacts.btnOnboarding);
        assertEquals("You must have to grant usage state permission.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, onboarding.getPager().getCurrentItem());
        // With usage access allowed, the button stores "Initial setup done", the flag the splash
        // screen reads. It then starts MainActivity and finishes.
        grantAll(AppOpsManager.MODE_ALLOWED);
        contacts = slide(8);
        click(contacts.btnOnboarding);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Initial setup done", false));
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void accessibilitySlideHowToOpensTheTutorial() {
        grantAll(AppOpsManager.MODE_ALLOWED);
        onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        AccessibilityPermissionFrag accessibility = slide(5);
        // The how-to button opens the accessibility tutorial.
        click(accessibility.btnHowTo);
        assertEquals(AccessibilityTutActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }

    /** Grant: nothing more; a plain denial: asks again; denied for good: the app's settings page. */
    @Test
    public void callPhoneSlideAnswersEachPermissionResult() {
        grantAll(AppOpsManager.MODE_ALLOWED);
        onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        CallPhonePerFrag callPhone = slide(7);
        String[] permission = {Manifest.permission.CALL_PHONE};
        // A request comes first so a result can follow. A granted result shows no dialog.
        callPhone.requestCallPhonePermission();
        callPhone.onRequestPermissionsResult(callPhone.PERMISSION_REQUEST_CODE, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowDialog.getLatestDialog());

        // With rationale allowed, a denial shows a dialog. Its positive button asks again, which
        // shows up as a new last requested permission object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        callPhone.onRequestPermissionsResult(callPhone.PERMISSION_REQUEST_CODE, permission, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Object before = shadowOf(onboarding).getLastRequestedPermission();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotSame(before, shadowOf(onboarding).getLastRequestedPermission());

        // With rationale disallowed, a denial's dialog sends the user to the app details settings
        // instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, false);
        callPhone.onRequestPermissionsResult(callPhone.PERMISSION_REQUEST_CODE, permission, new int[]{PackageManager.PERMISSION_DENIED});
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(onboarding).getNextStartedActivity().getAction());
    }

    @Test
    public void usageTutorialHasFourSlidesAndDoneClosesIt() {
        UsageTutActivity tutorial = Robolectric.buildActivity(UsageTutActivity.class).setup().get();
        ViewPager pager = tutorial.getPager();
        assertEquals(4, pager.getAdapter().getCount());
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found once by its starting text. The same Button object is clicked after
        // its label changes.
        tutorial.getWindow().getDecorView().findViewsWithText(buttons, "Next", View.FIND_VIEWS_WITH_TEXT);
        Button next = (Button) buttons.get(0);
        // Three clicks move from slide 0 to the last of four slides. There the label reads "Done",
        // and one more click finishes the activity.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            idle();
        }
        assertEquals("Done", next.getText().toString());
        next.performClick();
        assertTrue(tutorial.isFinishing());
    }
}
