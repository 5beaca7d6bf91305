/*
 * Covers MainActivity and its four tabs. The tests check the privacy policy dialog, tab titles and
 * the filter menu item, the text to speech data check, and pressing back twice to exit. They also
 * check the widget start guard, recent commands on Home, the supported app list and its command
 * screen, the general commands and the settings entries. The helpers set the privacy flag before
 * launch, force a 1080 by 1920 layout so RecyclerViews create their rows, and select a tab before
 * running the looper. Preferences, the recent command database and EventBus are the shared state
 * the tests use to set up and observe results.
 */
package com.brateren.sia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebResourceError;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brateren.sia.Services.FloatingWidgetService;
import com.brateren.sia.UI.Activity.AppSpecificComActivity;
import com.brateren.sia.UI.Activity.MainActivity;
import com.brateren.sia.UI.Activity.UsageTutActivity;
import com.brateren.sia.UI.Activity.Webview.WebviewActivity;
import com.brateren.sia.UI.Adapter.AppComListAdapter;
import com.brateren.sia.UI.Dialog.PrivacyPolicyDialog;
import com.brateren.sia.UI.Fragments.AppListFragment;
import com.brateren.sia.UI.Fragments.GeneralCommandsFragment;
import com.brateren.sia.UI.Fragments.HomeFragment;
import com.brateren.sia.db.AppDatabase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import unnamed.RecentCommand;
import unnamed.ServiceEvent;
import unnamed.SettingsFragment;

public class MainScreenTest extends AppTest {

    /**
     * The flag is set before launch and decides whether the privacy dialog appears. Passing true
     * keeps the dialog out of tests about other parts of the screen.
     */
    public MainActivity startMain(boolean privacyShown) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPrivacyPolicyDialogShown", privacyShown).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Without a layout pass a RecyclerView has no child views, so getChildAt and
     * findViewHolderForAdapterPosition would return null. The fixed 1080 by 1920 exact specs give
     * every list the same size.
     */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static void showTab(MainActivity main, int position) {
        // idle runs the fragment and toolbar updates posted to the main looper before the asserts
        // read them.
        main.tabs.getTabAt(position).select();
        idle();
    }

    @Test
    public void privacyDialogLoadsThePageRetriesAndIsAcceptedOnce() {
        // This activity is built without startMain, so the privacy flag is unset. The dialog,
        // found by an empty tag, is showing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) main.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("https://example.com/privacy-policy", shadowOf(dialog.webview).getLastLoadedUrl());
        // Reaching full progress with no error hides the error view.
        dialog.webChromeClient.onProgressChanged(dialog.webview, 100);
        assertEquals(View.GONE, dialog.errorview.getVisibility());
        // An error for the image request, built with false, leaves the error view hidden. The same
        // kind of error for the policy page itself, built with true, brings up the retry text.
        dialog.new PrivacyPolicyWebViewClient().onReceivedError(dialog.webview, request("https://example.com/logo.png", false), null);
        assertEquals(View.GONE, dialog.errorview.getVisibility());
        dialog.new PrivacyPolicyWebViewClient().onReceivedError(dialog.webview, request("https://example.com/privacy-policy", true), new WebResourceError() {
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertEquals("Try again", dialog.tvRetry.getText().toString());
        // After a pause and resume, reaching full progress again hides the error view.
        controller.pause().resume();
        dialog.webChromeClient.onProgressChanged(dialog.webview, 100);
        assertEquals(View.GONE, dialog.errorview.getVisibility());
        // With no active network, the retry button shows the no-connection text.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(dialog.btnRetry);
        assertEquals("No internet connection available", dialog.tvRetry.getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting through the positive button stores the flag. After the looper runs the dialog
        // fragment is gone, and a new activity does not show it again.
        idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isPrivacyPolicyDialogShown", false));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(""));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void tabsTitlesFilterItemBackTtsCheckAndClose() {
        MainActivity main = startMain(true);
        String[] words = {"Home", "Apps", "Commands", "Settings"};
        for (int i = 0; i < 4; i++) {
            // Each tab uses a custom TextView whose icon is the top compound drawable, index 1 in
            // the left, top, right, bottom array.
            TextView tab = (TextView) main.tabs.getTabAt(i).getCustomView();
            assertEquals(words[i], tab.getText().toString());
            assertTrue(tab.getCompoundDrawables()[1] != null);
        }
        assertEquals("SIA - Your virtual assistant", main.tvToolbarTitle.getText().toString());
        // The filter item is hidden on Home and visible on the Apps tab.
        assertFalse(main.toolbar.getMenu().findItem(R.id.filter_applist).isVisible());
        showTab(main, 1);
        assertEquals("Supported apps", main.tvToolbarTitle.getText().toString());
        assertTrue(main.toolbar.getMenu().findItem(R.id.filter_applist).isVisible());
        // Changing FilterBy while the Apps tab is showing updates the title to "All apps" with no
        // tab change.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FilterBy", false).commit();
        assertEquals("All apps", main.tvToolbarTitle.getText().toString());
        showTab(main, 2);
        assertEquals("General Commands", main.tvToolbarTitle.getText().toString());
        showTab(main, 3);
        assertEquals("Settings", main.tvToolbarTitle.getText().toString());

        // The activity has started a check for text to speech voice data with a result request.
        // Answering that data is missing starts the install action.
        Intent ttsCheck = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, ttsCheck.getAction());
        shadowOf(main).receiveResult(ttsCheck, TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA, null);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(main).getNextStartedActivity().getAction());

        // The first back press only shows a hint toast; the second one finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press back again to exit the app", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        main = startMain(true);
        // A posted EventBus event of type 9 finishes this activity too.
        EventBus.getDefault().post(new ServiceEvent(9));
        assertTrue(main.isFinishing());
    }

    @Test
    public void widgetStartsOnlyWithOverlayAndAccessibilityService() {
        // Overlays are allowed but the accessibility service is not enabled. Launch therefore
        // starts no widget service, shows a toast and turns the start_floating_widget preference
        // off.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        startMain(true);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Can't start floating widget. Accessibility service is off.", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("start_floating_widget", true));
        startWidget();
    }

    @Test
    public void homeListsRecentCommandsNewestFirstAndRefreshes() {
        MainActivity main = startMain(true);
        HomeFragment home = (HomeFragment) main.pagerAdapter.getItem(0);
        // The empty list background shows before any command exists.
        assertEquals(View.VISIBLE, home.lvRecentCommandListBack.getVisibility());
        AppDatabase.getInstance(app).getDao().insert(new RecentCommand("Open maps", "10:00"));
        AppDatabase.getInstance(app).getDao().insert(new RecentCommand("Stop", "10:01"));
        // SwipeRefreshLayout keeps its listener in the private mListener field. It is read here by
        // reflection so the refresh runs without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(home.swipeRefresh, "mListener");
        refresh.onRefresh();
        layout(home.rvRecentCommands);
        // After the refresh and the layout, the background hides and the top row holds "Stop", the
        // later of the two inserts.
        assertEquals(View.GONE, home.lvRecentCommandListBack.getVisibility());
        assertEquals("Stop", ((TextView) home.rvRecentCommands.getChildAt(0).findViewById(R.id.tv_command_itemView)).getText().toString());
        AppDatabase.getInstance(app).getDao().insert(new RecentCommand("Good bye", "10:02"));
        // A second refresh reloads the list: three items, with the latest insert first.
        refresh.onRefresh();
        assertEquals(3, home.rvRecentCommands.getAdapter().getItemCount());
        assertEquals("Good bye", home.recentCommands.get(0).getCommand());
    }

    /**
     * Installs a package with the given label in the shadow package manager, so app listing code
     * finds it.
     */
    public static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void appsTabFiltersAndOpensAppCommands() throws InterruptedException {
        install("com.whatsapp", "WhatsApp");
        install("com.google.android.gm", "Gmail");
        install("com.example.maps", "Maps");
        MainActivity main = startMain(true);
        showTab(main, 1);
        AppListFragment apps = (AppListFragment) main.pagerAdapter.getItem(1);
        // The app list fills asynchronously, so the test sleeps and runs the main looper until the
        // progress bar leaves. If the bar never hides, this loop never ends.
        while (apps.pbApplist.getVisibility() == View.VISIBLE) {
            Thread.sleep(10);
            idle();
        }
        // With the supported filter on, only two of the three installed packages show. Their order
        // is not fixed, so the Gmail row is chosen by the name of the adapter's first displayed
        // app.
        assertEquals(2, apps.adapter.getItemCount());
        layout(apps.rvApplist);
        View gmailRow = apps.rvApplist.getChildAt(apps.adapter.displayedApps.get(0).getAppName().equals("Gmail") ? 0 : 1);
        assertEquals(View.VISIBLE, gmailRow.findViewById(R.id.iv_check_applist).getVisibility());

        gmailRow.performClick();
        Intent commands = shadowOf(main).getNextStartedActivity();
        assertEquals(AppSpecificComActivity.class.getName(), commands.getComponent().getClassName());
        // The command screen is built from the captured intent, which tells it which app was
        // tapped.
        Activity screen = Robolectric.buildActivity(AppSpecificComActivity.class, commands).setup().get();
        assertEquals("Gmail Commands", ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv_app_specific_com);
        layout(list);
        assertEquals(4, list.getAdapter().getItemCount());
        AppComListAdapter.AppComListViewHolder row = (AppComListAdapter.AppComListViewHolder) list.findViewHolderForAdapterPosition(0);
        // A command row starts collapsed. Tapping its expand area shows the description and sets
        // rotationAngle to 180.
        assertEquals(View.GONE, row.tvComDescComList.getVisibility());
        row.expandLayoutComList.performClick();
        assertEquals(View.VISIBLE, row.tvComDescComList.getVisibility());
        assertEquals(180f, row.rotationAngle, 0);

        // Turning off the only-supported switch and confirming lists every app. The title becomes
        // "All apps", and more than the three packages installed here appear.
        main.toolbar.getMenu().performIdentifierAction(R.id.filter_applist, 0);
        AlertDialog filter = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((Switch) filter.findViewById(R.id.switch_only_supported_apps)).setChecked(false);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("All apps", main.tvToolbarTitle.getText().toString());
        assertTrue(apps.adapter.getItemCount() > 3);
    }

    @Test
    public void generalCommandsTabListsFourCommands() {
        MainActivity main = startMain(true);
        showTab(main, 2);
        // The fragment on tab 2 lists exactly four general commands.
        assertEquals(4, ((GeneralCommandsFragment) main.pagerAdapter.getItem(2)).adapter.getItemCount());
    }

    @Test
    public void settingsSwitchesAndEntries() {
        MainActivity main = startMain(true);
        showTab(main, 3);
        SettingsFragment settings = (SettingsFragment) main.pagerAdapter.getItem(3);
        // The first click turns the widget off and stops its service. Without RECORD_AUDIO, the
        // next click opens the app details settings with a result request. After the grant, two
        // more clicks end with the service started.
        settings.findPreference("start_floating_widget").performClick();
        assertEquals(FloatingWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        settings.findPreference("start_floating_widget").performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        settings.findPreference("start_floating_widget").performClick();
        settings.findPreference("start_floating_widget").performClick();
        assertEquals(FloatingWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The first click opens the system accessibility settings. The second posts an EventBus
        // event of type 7, caught by registering this test.
        settings.findPreference("enable_disable_accessibility_service").performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        EventBus.getDefault().register(this);
        settings.findPreference("enable_disable_accessibility_service").performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(7, events.get(0).type);
        settings.findPreference("usage_tutorial").performClick();
        assertEquals(UsageTutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        settings.findPreference("privacy_policy").performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The privacy entry opens WebviewActivity, with "Privacy" under webview_data in its
        // webViewBundle extra.
        assertEquals("Privacy", page.getBundleExtra("webViewBundle").getString("webview_data"));
    }
}
