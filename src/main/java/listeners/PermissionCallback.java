package listeners;

/**
 * Answer to a runtime permission request (BaseActivity.requestPermission and the framework's
 * BaseFragment.checkPermission): called once the permission is held.
 */
public interface PermissionCallback {
    void onGranted();
}
