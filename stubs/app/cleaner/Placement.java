package app.cleaner;

/**
 * Stand-in for a remote placement, which is not rebuilt: it has no remote settings.
 */
public class Placement {

    private final String key;

    public Placement(String key) {
        this.key = key;
    }

    public TriggerConfig getConfig() {
        return null;
    }
}
