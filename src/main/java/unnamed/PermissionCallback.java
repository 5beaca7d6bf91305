package unnamed;

/**
 * Result of PermissionFragment.requestPermissions.
 */
public interface PermissionCallback {
    /** Every permission asked for is granted. */
    void onGranted();

    /** Denied for good: the system will not ask again. */
    void onDenied();

    /** Denied, but the system will ask again. */
    void onRationale();
}
