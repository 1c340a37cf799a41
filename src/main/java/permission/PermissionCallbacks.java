package permission;

/**
 * Callbacks of runtime permission requests.
 */
public final class PermissionCallbacks {
    private PermissionCallbacks() {
    }

    /** Receives the result of a permission request, as Activity.onRequestPermissionsResult does. */
    public interface PermissionCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
