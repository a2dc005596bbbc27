package app.cleaner;

import android.app.Activity;

public class PermissionRequester {

    /** Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void request(Activity activity, String rationale, int requestCode, String[] permissions) {
        activity.requestPermissions(permissions, requestCode);
    }
}
