package app.cleaner;

/** A junk group finished scanning. */
public class ScanStateEvent {

    private final int group;

    public ScanStateEvent(int group) {
        this.group = group;
    }

    public int getGroup() {
        return group;
    }
}
