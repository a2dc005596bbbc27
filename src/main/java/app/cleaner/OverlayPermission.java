package app.cleaner;

import android.content.Context;
import android.provider.Settings;

public class OverlayPermission {

    /** Whether the app may draw over other apps. */
    public static boolean isGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
