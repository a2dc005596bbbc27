package app.cleaner;

import android.content.Intent;

/** Starts the memory scan for a screen that opened with the given intent. */
public class MemoryScanner {

    public static void handleIntent(App app, Intent intent) {
        app.getScanner().scanMemory(app);
    }
}
