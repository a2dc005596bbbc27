package app.cleaner;

/** The selected junk's size, as text and in bytes. */
public class ComputeSizeEvent {

    private final String sizeText;
    private final long size;

    public ComputeSizeEvent(String sizeText, long size) {
        this.sizeText = sizeText;
        this.size = size;
    }

    public String getSizeText() {
        return sizeText;
    }

    public long getSize() {
        return size;
    }
}
