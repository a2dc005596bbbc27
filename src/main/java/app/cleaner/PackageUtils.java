/*
 * Reports whether a package is installed: getPackageInfo with flag 0 succeeds for an installed
 * package and throws NameNotFoundException otherwise.
 */
package app.cleaner;

import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isInstalled(String packageName) {
        try {
            App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
