/*
 * Runs a runtime-permission request and turns the grant results into one of three callbacks.
 * requestPermissions stores the callback in a field and sends the platform request under code 11.
 * onRequestPermissionsResult later reads that field, so only the latest request's callback is
 * called. requestPermissionOrOpenSettings builds on this for a single permission: it re-asks while
 * the system still allows it, and otherwise falls back to the app's settings page.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * A fragment that asks for runtime permissions and reports the result to a PermissionCallback.
 */
public class PermissionFragment extends Fragment {
    public static final int PERMISSION_REQUEST_CODE = 11;
    public PermissionCallback permissionCallback;

    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        // Stored before the request goes out, because the result only arrives later in
        // onRequestPermissionsResult.
        permissionCallback = callback;
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * Asks for one permission: a plain denial asks again; denied for good, this app's page in
     * system settings opens.
     */
    public void requestPermissionOrOpenSettings(String permission) {
        requestPermissions(new String[]{permission}, new PermissionCallback() {
            // A grant needs no action here, because the onboarding slides check the permission
            // again themselves.
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
                Toast.makeText(getActivity(), "Grant the permission in settings.", Toast.LENGTH_LONG).show();
                // The package URI opens this app's own details page, where the permission can be
                // switched on by hand.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null)));
            }

            @Override
            public void onRationale() {
                // Asks again straight away for the same permission, so each plain denial brings
                // the system dialog back until the user grants it or denies it for good.
                requestPermissionOrOpenSettings(permission);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results under other request codes, or with no stored callback, are passed over.
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        boolean rationale = false;
        // An empty result, as when the request is interrupted, leaves granted and rationale both
        // false and so ends in onDenied.
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // The rationale is checked only for denied entries. With one permission granted
                // and another denied but still askable, the result is onRationale.
                rationale |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (granted) {
            permissionCallback.onGranted();
        } else if (rationale) {
            permissionCallback.onRationale();
        } else {
            permissionCallback.onDenied();
        }
    }
}
