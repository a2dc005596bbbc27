package app.cleaner;

/** A video file from the media store. */
public class VideoItem extends SelectableItem {

    private final String path;

    public VideoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
