/*
 * Hosts the main four-tab screen. onCreate inflates the layout, binds the views and calls init.
 * init builds the pager with the home, app list, general commands and settings fragments, links
 * the tab strip to it, gives each tab a custom icon view and keeps the toolbar title and filter
 * item in step with the selected tab. It also asks the platform whether text-to-speech voice data
 * is present, and starts the floating widget service when overlays are allowed, the preference
 * permits it and the accessibility service is on. Preference changes retitle the app list, an
 * event-bus event closes the task, and onDestroy undoes both registrations and stops the widget
 * service.
 */
package com.brateren.sia.UI.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brateren.sia.R;
import com.brateren.sia.Services.FloatingWidgetService;
import com.brateren.sia.SiaApp;
import com.brateren.sia.UI.Dialog.PrivacyPolicyDialog;
import com.brateren.sia.UI.Fragments.AppListFragment;
import com.brateren.sia.UI.Fragments.GeneralCommandsFragment;
import com.brateren.sia.UI.Fragments.HomeFragment;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PermissionChecks;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import unnamed.SettingsFragment;
import unnamed.ServiceEvent;
import unnamed.TabPagerAdapter;

public class MainActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /*
     ==================================
     *        Instance Fields        *
     ==================================
     */
    public String accessibilityServiceId = "com.brateren.sia/.Services.SiaAccessibilityService";
    /**
     * Set by the first back press and cleared by a runnable posted 2000 ms later; a second press
     * while it is still true closes the task.
     */
    public boolean backPressedOnce = false;

    /*
     ==================================
     *        Binding Fields        *
     ==================================
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Like toolbar, these are assigned by ButterKnife.bind in onCreate through
     * MainActivity_ViewBinding, so they are null until onCreate reaches init.
     */
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;

    /*
     ==================================
     *        Reference Fields        *
     ==================================
     */
    public TabPagerAdapter pagerAdapter;


    /*
     ================================
     *       Helper Methods       *
     ================================
     */
    public final void showPrivacyPolicyIfNeeded(){
        // Defaults to false, so the dialog is shown on every start until true is stored under this
        // key; it is shown with an empty fragment tag.
        boolean privacyPolicyShown=PreferenceManager.getDefaultSharedPreferences(SiaApp
                .getAppContext()).getBoolean("isPrivacyPolicyDialogShown",false);
        if(!privacyPolicyShown){
            PrivacyPolicyDialog.newInstance().show(getSupportFragmentManager(),"");
        }
    }

    public final void refreshAppList() {
        // Position 1 holds the AppListFragment only because addFragments adds home, app list,
        // commands and settings in that order; changing that order breaks this cast.
        AppListFragment appListFragment = (AppListFragment) pagerAdapter.getItem(1);
        appListFragment.showFilterDialog();
    }

    public final void exitOnDoubleBack() {
        if (backPressedOnce) {
            finishAndRemoveTask();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Press back again to exit the app", Toast.LENGTH_SHORT).show();
        // The Handler is created on the thread handling the back press, so the reset runs there.
        // Example: presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show
        // the toast twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    public final void setupToolbarForTabs(){
        // Applies the title and filter-item visibility for the tab selected right now, then
        // registers a listener below that repeats the same mapping on each later selection. Tab
        // 1's title follows FilterBy, which defaults to true and gives "Supported apps".
        if(tabs.getSelectedTabPosition()==0){
            tvToolbarTitle.setText("SIA - Your virtual assistant");
            toolbar.getMenu().findItem(R.id.filter_applist).setVisible(false);
        }
        else if(tabs.getSelectedTabPosition()==1){
            if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("FilterBy",true))
                tvToolbarTitle.setText("Supported apps");
            else tvToolbarTitle.setText("All apps");
            if(toolbar!=null){
                toolbar.inflateMenu(R.menu.applistmenu);
                toolbar.getMenu().findItem(R.id.filter_applist).setVisible(true);
            }
        }
        else if(tabs.getSelectedTabPosition()==2){
            tvToolbarTitle.setText("General Commands");
            toolbar.getMenu().findItem(R.id.filter_applist).setVisible(false);
        }
        else if(tabs.getSelectedTabPosition()==3){
            tvToolbarTitle.setText(getString(R.string.bn_settings));
            toolbar.getMenu().findItem(R.id.filter_applist).setVisible(false);
        }
        // Positions 0 to 3 mirror the fragment order in addFragments; any other position leaves
        // the toolbar unchanged.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()){
                    case 0:
                        tvToolbarTitle.setText("SIA - Your virtual assistant");
                        toolbar.getMenu().findItem(R.id.filter_applist).setVisible(false);
                        break;
                    case 1:
                        if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("FilterBy",true))
                            tvToolbarTitle.setText("Supported apps");
                        else tvToolbarTitle.setText("All apps");
                        toolbar.getMenu().findItem(R.id.filter_applist).setVisible(true);
                        break;
                    case 2:
                        tvToolbarTitle.setText("General Commands");
                        toolbar.getMenu().findItem(R.id.filter_applist).setVisible(false);
                        break;
                    case 3:
                        tvToolbarTitle.setText(MainActivity.this.getString(R.string.bn_settings));
                        toolbar.getMenu().findItem(R.id.filter_applist).setVisible(false);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }
    /*
     ==================================
     *        Init Steps         *
     ==================================
     */
    public final void init(Bundle savedInstanceState) {
        // Order matters here. The adapter must hold all four fragments before setupWithViewPager
        // creates the tabs. The tabs must exist before setupTabIcons reads tabs 0 to 3 and before
        // setupToolbarForTabs reads the selected position.
        showPrivacyPolicyIfNeeded();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        addFragments(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);
        setupTabIcons();
        if(toolbar!=null){
            // The menu is inflated before setupToolbarForTabs runs, so
            // findItem(R.id.filter_applist) returns the item even for tab 0.
            toolbar.inflateMenu(R.menu.applistmenu);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()){
                        case R.id.filter_applist:
                            refreshAppList();
                            return true;
                    }
                    return false;
                }
            });
        }
        setupToolbarForTabs();
        // With readAgain false, the defaults from R.xml.settings are written only once, so values
        // the user has already changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);

        /* Check for tts engine. */
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // Request code 1 is matched in onActivityResult, which opens the voice-data installer when
        // the check does not pass.
        startActivityForResult(checkIntent, 1);
        // Registered on the application-context preferences and removed in onDestroy; the callback
        // reacts only to the FilterBy key.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).registerOnSharedPreferenceChangeListener(this);
        // start_floating_widget defaults to true. When the accessibility service is off it is
        // stored as false, so later launches skip the start until the preference is set again.
        if (Settings.canDrawOverlays(this) && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("start_floating_widget", true)) {
            if (PermissionChecks.isAccessibilityServiceEnabled(this, accessibilityServiceId)) {
                startService(new Intent(this, FloatingWidgetService.class));
            } else {
                Toast.makeText(this, "Can't start floating widget. Accessibility service is off.", Toast.LENGTH_LONG).show();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("start_floating_widget", false).apply();
            }
        }
    }

    /**
     * Tab i gets the i-th selector drawable as its top compound drawable and a label from string
     * resources. getTabAt is dereferenced directly, so this relies on addFragments having produced
     * four tabs.
     */
    public final void setupTabIcons() {
        final int[] tabDrawables = {R.drawable.home_tab_selector, R.drawable.applist_tab_selector,
        R.drawable.general_command_tab_selector, R.drawable.settings_tab_selector};
        TextView tvTabHome = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab,null);
        tvTabHome.setText(getString(R.string.bn_home));
        tvTabHome.setCompoundDrawablesWithIntrinsicBounds(0, tabDrawables[0], 0, 0);
        tabs.getTabAt(0).setCustomView(tvTabHome);
        TextView tvTabApps = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab,null);
        tvTabApps.setText(getString(R.string.bn_apps));
        tvTabApps.setCompoundDrawablesWithIntrinsicBounds(0, tabDrawables[1], 0, 0);
        tabs.getTabAt(1).setCustomView(tvTabApps);
        TextView tvTabCommands = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab,null);
        tvTabCommands.setText(getString(R.string.bn_Commands));
        tvTabCommands.setCompoundDrawablesWithIntrinsicBounds(0, tabDrawables[2], 0, 0);
        tabs.getTabAt(2).setCustomView(tvTabCommands);
        TextView tvTabSettings = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab,null);
        tvTabSettings.setText(getString(R.string.bn_settings));
        tvTabSettings.setCompoundDrawablesWithIntrinsicBounds(0, tabDrawables[3], 0, 0);
        tabs.getTabAt(3).setCustomView(tvTabSettings);
    }

    /**
     * The insertion order here fixes the tab positions that refreshAppList, setupToolbarForTabs
     * and setupTabIcons rely on.
     */
    public final void addFragments(TabPagerAdapter adapter) {
        adapter.addFragment(new HomeFragment());
        adapter.addFragment(new AppListFragment());
        adapter.addFragment(new GeneralCommandsFragment());
        adapter.addFragment(new SettingsFragment());

    }

    /*
     ================================
     *       Override Methods       *
     ================================
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installIntent);
                }
                break;
            // For code 101 the widget service starts only if RECORD_AUDIO is granted when the
            // result arrives; otherwise start_floating_widget is stored as false.
            case 101:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startService(new Intent(this, FloatingWidgetService.class));
                } else {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("start_floating_widget", false).apply();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the double-press rule in
        // exitOnDoubleBack.
        exitOnDoubleBack();
    }


    /*
     ==================================
     *        Lifecycle Methods         *
     ==================================
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init(savedInstanceState);
        // Checked first because EventBus throws when a subscriber that is already registered is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stopping the service here ties the widget's lifetime to this activity, whichever path
        // started it.
        stopService(new Intent(getApplicationContext(), FloatingWidgetService.class));
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Subscribe
    public void onEventReceive(ServiceEvent event) {
        // Only type 9 is handled; it closes the activity and removes its task, the same exit as a
        // double back press.
        if (event.type == 9) {
            finishAndRemoveTask();
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only FilterBy is handled, using the same mapping as the tab listener: true gives
        // "Supported apps" and false gives "All apps".
        if(key.equals("FilterBy")){
            if(sharedPreferences.getBoolean("FilterBy",true))
                tvToolbarTitle.setText("Supported apps");
            else tvToolbarTitle.setText("All apps");
        }
    }
}
