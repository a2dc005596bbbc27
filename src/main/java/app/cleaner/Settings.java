package app.cleaner;

/**
 * The user's choices.
 */
public class Settings {

    private final Switches switches = new Switches();

    public Switches getSwitches() {
        return switches;
    }

    /** True once an auto-clean choice, on or off, has been stored. */
    public boolean canToggleAutoClean() {
        return switches.isAutoCleanEnabled() || switches.isAutoCleanDisabled();
    }
}
