/*
 * Stand-in for com.android.support:support-v13 (android.support.v13, not served) written for this
 * project: only the members the app calls. Runtime permissions for framework
 * (android.app.Fragment) fragments; before API 23 there is nothing to ask.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.os.Build;

public class FragmentCompat {

    private FragmentCompat() {
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fragment.shouldShowRequestPermissionRationale(permission);
    }

    /** The answer arrives in fragment.onRequestPermissionsResult (API 23+). */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
