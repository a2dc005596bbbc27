/*
 * Wraps the private SharedPreferences file named prefs. Each getInstance call makes a new wrapper
 * over it, and absent keys read false. apply updates the values in memory at once and writes them
 * to disk later.
 */
package app.cleaner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags.
 */
public class Prefs {

    private final SharedPreferences preferences;

    private Prefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Prefs getInstance() {
        return new Prefs(App.getInstance().getSharedPreferences("prefs", Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
