package app.cleaner;

import android.content.Intent;

/** Tells the app's parts that the swipe switch changed, as a broadcast. */
public class SwipeStateBus {

    public static final String ACTION = "app.cleaner.SWIPE_STATE";
    public static final String EXTRA_ENABLED = "enabled";

    public static SwipeStateBus getInstance() {
        return new SwipeStateBus();
    }

    public void post(boolean enabled) {
        App app = App.getInstance();
        app.sendBroadcast(new Intent(ACTION).setPackage(app.getPackageName()).putExtra(EXTRA_ENABLED, enabled));
    }
}
