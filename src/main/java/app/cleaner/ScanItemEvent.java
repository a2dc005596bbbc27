package app.cleaner;

/** A junk item was found: type 1 a file, 0 an app's cache. */
public class ScanItemEvent {

    private final int type;
    private final JunkItem item;

    public ScanItemEvent(int type, JunkItem item) {
        this.type = type;
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public JunkItem getItem() {
        return item;
    }
}
