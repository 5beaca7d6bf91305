package unnamed;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

/**
 * A fragment that asks for runtime permissions and reports the result to a PermissionCallback.
 */
public class PermissionFragment extends Fragment {
    public static final int PERMISSION_REQUEST_CODE = 11;
    public PermissionCallback permissionCallback;

    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        permissionCallback = callback;
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        boolean rationale = false;
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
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
