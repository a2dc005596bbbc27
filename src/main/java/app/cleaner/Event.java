package app.cleaner;

/**
 * What a scanner reports: status 0 when it loaded, 2 when it failed or found no data. A presenter
 * that handles it stops its delivery to older screens.
 */
public abstract class Event {

    private final int status;
    private boolean handled;

    protected Event(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void handle() {
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }
}
