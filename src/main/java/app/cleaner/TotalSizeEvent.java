package app.cleaner;

/** The junk found so far, in MB. */
public class TotalSizeEvent {

    private final String text;

    public TotalSizeEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
