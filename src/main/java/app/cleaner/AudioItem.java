/*
 * Holds one audio file's title, subtitle, path and byte size; these fields are final and only read
 * through getters, so they stay as built for the item's lifetime.
 */
package app.cleaner;

/** An audio file from the media store. */
public class AudioItem extends SelectableItem {

    private final String title;
    private final String subtitle;
    private final String path;
    private final long size;

    public AudioItem(String title, String subtitle, String path, long size) {
        this.title = title;
        this.subtitle = subtitle;
        this.path = path;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
