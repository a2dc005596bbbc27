/*
 * Runs a task on the main thread after a delay, making a new Handler on the main looper for each
 * call.
 */
package app.cleaner;

import android.os.Handler;
import android.os.Looper;

public class UiThread {

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
