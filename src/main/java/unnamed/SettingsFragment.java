/*
 * Loads the preferences from R.xml.settings and registers this fragment as listener on four keys:
 * two change-listened entries handled in onPreferenceChange and two clickable entries handled in
 * onPreferenceClick. A change starts or stops the floating widget service, opens a system screen
 * or posts an event on the default EventBus. A click opens another activity.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.brateren.sia.R;
import com.brateren.sia.Services.FloatingWidgetService;
import com.brateren.sia.UI.Activity.UsageTutActivity;
import com.brateren.sia.UI.Activity.Webview.WebviewActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The Settings tab: the floating widget and accessibility service switches, the usage tutorial and
 * the privacy-policy page.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);
        // findPreference returns null for a key missing from the XML, so these keys must match the
        // settings resource.
        findPreference("start_floating_widget").setOnPreferenceChangeListener(this);
        findPreference("enable_disable_accessibility_service").setOnPreferenceChangeListener(this);
        findPreference("usage_tutorial").setOnPreferenceClickListener(this);
        findPreference("privacy_policy").setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast assumes both change-listened keys hold booleans; any other type throws
        // ClassCastException.
        boolean on = (Boolean) newValue;
        if (preference.getKey().equals("start_floating_widget")) {
            Intent widgetIntent = new Intent(getActivity(), FloatingWidgetService.class);
            if (!on) {
                getActivity().stopService(widgetIntent);
            } else if (PermissionChecks.isPermissionGranted(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                getActivity().startService(widgetIntent);
            } else {
                // MainActivity handles request code 101 once the user comes back.
                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                // Started through the activity, so the result goes to the activity's
                // onActivityResult, not this fragment's.
                getActivity().startActivityForResult(settingsIntent, 101);
            }
        } else if (on) {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } else {
            EventBus.getDefault().post(new ServiceEvent(7));
        }
        // Always true, so the preference stores the new value in every branch, including the one
        // that only opens settings.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals("usage_tutorial")) {
            startActivity(new Intent(getActivity(), UsageTutActivity.class));
        } else {
            Bundle bundle = new Bundle();
            // The webview_data value names the page, and it travels inside a Bundle under the
            // webViewBundle extra.
            bundle.putString("webview_data", "Privacy");
            startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("webViewBundle", bundle));
        }
        return true;
    }
}
