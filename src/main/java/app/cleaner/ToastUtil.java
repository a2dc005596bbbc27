/*
 * Shows a short toast through the application instance, so no screen is needed.
 */
package app.cleaner;

import android.widget.Toast;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
