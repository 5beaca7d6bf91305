/*
 * Static checks that read the current system state on every call and keep nothing between calls.
 * The one exception is canProceed, which records the last accepted tap in lastProceedTime.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * The permission and setting checks the onboarding and the main screen rest on.
 */
public class PermissionChecks {
    /** Time of the last tap that canProceed let through. */
    public static long lastProceedTime = Long.MIN_VALUE;

    public static boolean isPermissionGranted(Context context, String permission) {
        // Anything but PERMISSION_GRANTED counts as missing, including a permission the app never
        // declared.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is an app-op, which checkSelfPermission cannot see. Only MODE_ALLOWED
        // counts, so MODE_DEFAULT reads as not granted.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * True when the enabled-services setting holds the given component, e.g.
     * "com.brateren.sia/.Services.SiaAccessibilityService".
     */
    public static boolean isAccessibilityServiceEnabled(Context context, String serviceId) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting is null when it has never been written, which means no service is enabled.
        if (enabled == null) {
            return false;
        }
        ComponentName service = ComponentName.unflattenFromString(serviceId);
        // Entries are separated by ':'. Comparing ComponentNames instead of strings lets the short
        // form, whose class starts with '.', match a fully qualified entry.
        for (String entry : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(entry))) {
                return true;
            }
        }
        return false;
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * False for a second tap within one second of the last one let through.
     */
    public static boolean canProceed() {
        long now = SystemClock.elapsedRealtime();
        // lastProceedTime starts at Long.MIN_VALUE, so this sum stays far below any clock reading
        // and the first call passes. A call at 5000 after one accepted at 4500 is refused and does
        // not move the mark, so the window runs from the last accepted tap.
        if (now < lastProceedTime + 1000) {
            return false;
        }
        lastProceedTime = now;
        return true;
    }
}
