package app.cleaner;

import android.provider.Settings;

public class AccessibilityChecker {

    /** Whether the settings list this app's service of that class as an enabled accessibility service. */
    public static boolean isEnabled(String serviceClass) {
        App app = App.getInstance();
        String enabled = Settings.Secure.getString(app.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        for (String service : enabled == null ? new String[0] : enabled.split(":")) {
            if (service.equals(app.getPackageName() + "/" + serviceClass)) {
                return true;
            }
        }
        return false;
    }
}
