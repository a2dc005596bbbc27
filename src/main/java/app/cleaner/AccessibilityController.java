package app.cleaner;

/** Whether the accessibility service may clear caches in the Settings app now. */
public class AccessibilityController {

    private volatile boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
