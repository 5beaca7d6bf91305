/*
 * Lists installed apps in a RecyclerView and opens a command screen for the apps that have voice
 * commands. setupViews creates an empty list shared with AppListAdapter and starts AppLoadTask.
 * The task fills AppInfoCache from PackageManager when the cache is empty, copies the cached
 * entries into that list on a worker thread, then hands the list to the adapter and applies the
 * saved "FilterBy" preference. A tap goes through onAppSelected, which builds the matching command
 * list and passes it with a title to AppSpecificComActivity, while showFilterDialog writes the
 * same preference and reapplies the filter.
 */
package com.brateren.sia.UI.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brateren.sia.Pojo.AppInfo;
import com.brateren.sia.Pojo.AppSpecificCommands;
import com.brateren.sia.R;
import com.brateren.sia.SiaApp;
import com.brateren.sia.UI.Activity.AppSpecificComActivity;
import com.brateren.sia.UI.Adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoCache;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class AppListFragment extends Fragment implements AppListAdapter.OnAppSelectedListener {

    /**
     * Both views are assigned by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, so they are null outside that span.
     */
    @BindView(R.id.rv_applist) public RecyclerView rvApplist;
    @BindView(R.id.pb_applist) public ProgressBar pbApplist;
    public Unbinder unbinder;
    /**
     * The same list object is handed to the adapter in setupViews; AppLoadTask adds the cached
     * apps to it and then passes it to adapter.replaceApps.
     */
    public List<AppInfo> appInfoList;
    public AppListAdapter adapter;
    /**
     * Default shared preferences. The "FilterBy" key falls back to true wherever it is read, so
     * filtering is on until the user turns it off in showFilterDialog.
     */
    public SharedPreferences prefs;

    /**
     * Each of these three lists is replaced by a new one every time its build method runs, so it
     * holds only the last list handed to AppSpecificComActivity.
     */
    public ArrayList<AppSpecificCommands> gmailCommands;
    public ArrayList<AppSpecificCommands> whatsAppCommands;
    public ArrayList<AppSpecificCommands> phoneCommands;

    /**
     * Packages that get commandsAvailable set in loadApps. onAppSelected matches the same three
     * strings again, so both places must change together.
     */
    public ArrayList<String> packageNames;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_app_list, container, false);

        // Assigns rvApplist and pbApplist; setupViews, run later from onViewCreated, needs them to
        // be set.
        unbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this pbApplist is null, which the null checks in AppLoadTask guard against.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
    }

    /**
     * Order matters: packageNames must be filled before AppLoadTask can run loadApps, and the
     * adapter and listener must be set before the task's onPostExecute calls replaceApps.
     */
    public final void setupViews() {

        appInfoList = new ArrayList<>();
        packageNames = new ArrayList<>();

        packageNames.add("com.google.android.gm");
        packageNames.add("com.whatsapp");
        packageNames.add("com.android.phone");

        // The adapter starts with the still-empty appInfoList, so no rows show until AppLoadTask
        // finishes.
        adapter = new AppListAdapter(appInfoList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvApplist.setLayoutManager(linearLayoutManager);
        rvApplist.setItemAnimator(new DefaultItemAnimator());

        rvApplist.setAdapter(adapter);
        adapter.setListener(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // doInBackground runs on a worker thread, so the PackageManager queries for every label
        // and icon stay off the UI thread.
        new AppLoadTask().execute();


    }


    /**
     * Builds one AppInfo per installed application and stores the whole list in AppInfoCache; it
     * writes nothing into appInfoList itself. It does nothing when appInfoList already has
     * entries, and doInBackground calls it only when the cache is empty.
     */
    public final void loadApps() {
        if (appInfoList.isEmpty()) {

            List<AppInfo> appList = new ArrayList<>();

            // The application's context, as the fragment's is gone once it is detached.
            PackageManager packageManager = SiaApp.getAppContext().getPackageManager();

            // Flags 0 asks for the basic ApplicationInfo of each installed package, with no extra
            // metadata.
            List<ApplicationInfo> applications = packageManager.getInstalledApplications(0);
            for (ApplicationInfo packageInfo : applications) {
                String appPackageName = packageInfo.packageName;
                String appName = packageManager.getApplicationLabel(packageInfo).toString();
                Drawable appIcon = packageManager.getApplicationIcon(packageInfo);

                AppInfo appInfo = new AppInfo(appPackageName, appName, appIcon);

                // Mark apps that have app-specific commands
                for (int i = 0; i < packageNames.size(); i++) {
                    // Case-insensitive match: for example "com.whatsapp" marks that app, while
                    // setCommandsAvailable is never called for a package outside the three names.
                    if (packageNames.get(i).equalsIgnoreCase(appPackageName)) {
                        appInfo.setCommandsAvailable(true);
                    }
                }

                appList.add(appInfo);

            }
            // Publishes the list for later AppLoadTask runs, which skip loadApps once
            // AppInfoCache.getInstance().getAppList() is non-empty.
            AppInfoCache.getInstance().setAppList(appList);

        }

    }


    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground, which runs on a
     * worker thread. As an inner class it reads the fragment's fields directly.
     */
    public class AppLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (pbApplist != null) {
                pbApplist.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            // A later run that finds the cache filled skips the PackageManager query entirely.
            if (AppInfoCache.getInstance().getAppList().isEmpty()) {
                loadApps();
            }
            // Appends rather than replaces; setupViews gives each new view a fresh empty list, so
            // the list holds one copy of the cache per run.
            appInfoList.addAll(AppInfoCache.getInstance().getAppList());
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pbApplist != null) {
                pbApplist.setVisibility(View.GONE);
            }

            // With the preference never written, getBoolean falls back to true and filtering is
            // applied. Both branches pass the full list to the adapter; only the first also calls
            // applyFilter(true).
            if (prefs.getBoolean("FilterBy", true)) {
                adapter.replaceApps(appInfoList);
                adapter.applyFilter(true);
            } else {
                adapter.replaceApps(appInfoList);
            }

        }
    }

    /**
     * Compares the tapped package case-insensitively with the three known names and starts
     * AppSpecificComActivity with "CommandList" and "toolbarTitle" extras. An app matching none of
     * them does nothing.
     */
    @Override
    public void onAppSelected(AppInfo app) {
        if (app.getAppPackageName().equalsIgnoreCase("com.google.android.gm")) {
            Intent i = new Intent(getContext(), AppSpecificComActivity.class);
            // putParcelableArrayListExtra accepts this list because AppSpecificCommands is
            // Parcelable. The list is rebuilt on every tap.
            i.putParcelableArrayListExtra("CommandList", buildGmailCommands());
            i.putExtra("toolbarTitle", "Gmail Commands");
            startActivity(i);

        }
        if (app.getAppPackageName().equalsIgnoreCase("com.whatsapp")) {
            Intent i = new Intent(getContext(), AppSpecificComActivity.class);
            i.putParcelableArrayListExtra("CommandList", buildWhatsAppCommands());
            i.putExtra("toolbarTitle", "WhatsApp Commands");
            startActivity(i);

        }
        if (app.getAppPackageName().equalsIgnoreCase("com.android.phone")) {
            Intent i = new Intent(getContext(), AppSpecificComActivity.class);
            i.putParcelableArrayListExtra("CommandList", buildPhoneCommands());
            i.putExtra("toolbarTitle", "Phone Commands");
            startActivity(i);

        }

    }

    /**
     * Each call creates a new list of four command and description pairs, assigns it to
     * gmailCommands and returns it.
     */
    public final ArrayList<AppSpecificCommands> buildGmailCommands() {

        gmailCommands = new ArrayList<>();
        gmailCommands.add(new AppSpecificCommands("Read/Read emails/Read mails", "Starts reading unread emails if email list screen is open or " +
                "Starts reading email if email's detail screen is open."));
        gmailCommands.add(new AppSpecificCommands("Skip", "Skips some part of email from reading."));
        gmailCommands.add(new AppSpecificCommands("Skip more", "Skips more."));
        gmailCommands.add(new AppSpecificCommands("Read next", "Reads next unread email."));

        return gmailCommands;
    }

    /**
     * Same pattern as buildGmailCommands: four entries, a new list on every call.
     */
    public final ArrayList<AppSpecificCommands> buildWhatsAppCommands() {

        whatsAppCommands = new ArrayList<>();
        whatsAppCommands.add(new AppSpecificCommands("Read/Read messages/Read message", "Starts reading unread chats if chat list screen is open or " +
                "Starts reading chat if chat's detail screen is open."));
        whatsAppCommands.add(new AppSpecificCommands("Skip", "Skips current message from reading."));
        whatsAppCommands.add(new AppSpecificCommands("Skip more", "Skips current and upcoming message from reading."));
        whatsAppCommands.add(new AppSpecificCommands("Read next", "Starts reading unread messages from next chat."));
        return whatsAppCommands;
    }

    /**
     * The call command is always present, so on API 27 the list has two entries and on API 28 or
     * above it has one.
     */
    public final ArrayList<AppSpecificCommands> buildPhoneCommands() {

        phoneCommands = new ArrayList<>();
        phoneCommands.add(new AppSpecificCommands("Call contact.",
                "Finds contacts matching given contact from contact list.\n" +
                "\n" +
                "If more than one contact found it will ask you to choose the contact on which you want to call.\n" +
                "\n" +
                "You can choose contact from its position in list like first, second, third or by giving full name exactly matching as shown in list.\n" +
                "\n" +
                "Upon successful contact selection it will prompt you with type of numbers associated with selected contact to choose from.\n" +
                "\n" +
                "You can select number to call by its type or by its position in list.\n" +
                "\n" +
                "After selecting a number it will make a call for you on selected number."
        ));

        // The speaker command is only offered below Android P
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            phoneCommands.add(new AppSpecificCommands("Call contact and put it on speaker/with speaker on.", "Calls on given contact name with speaker mode on."));
        }
        return phoneCommands;
    }

    /**
     * The dialog's switch starts at the saved "FilterBy" value. "Filter" saves the switch state
     * and reapplies the adapter filter, while "Cancel" changes nothing.
     */
    public void showFilterDialog() {
        // The root is null because AlertDialog attaches the view itself through setView.
        View view = View.inflate(getActivity(), R.layout.filter_popup_layout, null);
        final Switch filterSwitch = view.findViewById(R.id.switch_only_supported_apps);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Filter by")
                .setPositiveButton("Filter", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (filterSwitch.isChecked()) {
                            prefs.edit().putBoolean("FilterBy", true).apply();
                        } else {
                            prefs.edit().putBoolean("FilterBy", false).apply();
                        }

                        // Reads back the value just written: apply() updates the in-memory
                        // preferences at once, so this sees the new state.
                        adapter.applyFilter(prefs.getBoolean("FilterBy", true));

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setView(view);
        builder.create();
        // The switch is set after the builder is configured but before show(), so the dialog opens
        // already showing the saved state.
        if (prefs.getBoolean("FilterBy", true)) {
            filterSwitch.setChecked(true);
        } else {
            filterSwitch.setChecked(false);
        }
        builder.show();
    }
}
