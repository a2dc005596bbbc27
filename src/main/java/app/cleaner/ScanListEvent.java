/*
 * An immutable pair: a junk group's number and its size, already formatted as text by whoever
 * sends it.
 */
package app.cleaner;

/** A scanned junk group's size text. */
public class ScanListEvent {

    private final int group;
    private final String size;

    public ScanListEvent(int group, String size) {
        this.group = group;
        this.size = size;
    }

    public int getGroup() {
        return group;
    }

    public String getSize() {
        return size;
    }
}
