/*
 * Reads and writes four feature flags, each under its own key in Prefs. Every getter and setter
 * calls Prefs.getInstance() directly, so no value is held here. Auto clean uses two independent
 * keys, one for on and one for off, and Settings reads them together to tell whether a choice was
 * stored.
 */
package app.cleaner;

/**
 * The feature switches, each a stored flag.
 */
public class Switches {

    public boolean isAutoCleanEnabled() {
        return Prefs.getInstance().getBoolean("autoCleanEnabled");
    }

    public void setAutoCleanEnabled(boolean enabled) {
        Prefs.getInstance().putBoolean("autoCleanEnabled", enabled);
    }

    public boolean isAutoCleanDisabled() {
        return Prefs.getInstance().getBoolean("autoCleanDisabled");
    }

    public void setAutoCleanDisabled(boolean disabled) {
        Prefs.getInstance().putBoolean("autoCleanDisabled", disabled);
    }

    public boolean isChargingEnabled() {
        return Prefs.getInstance().getBoolean("chargingEnabled");
    }

    public void setChargingEnabled(boolean enabled) {
        Prefs.getInstance().putBoolean("chargingEnabled", enabled);
    }

    public boolean isSwipeEnabled() {
        return Prefs.getInstance().getBoolean("swipeEnabled");
    }

    public void setSwipeEnabled(boolean enabled) {
        Prefs.getInstance().putBoolean("swipeEnabled", enabled);
    }
}
