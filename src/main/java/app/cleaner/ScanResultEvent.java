package app.cleaner;

/** The junk scan is over. */
public class ScanResultEvent {

    private final ScanResult result;

    public ScanResultEvent(ScanResult result) {
        this.result = result;
    }

    public ScanResult getResult() {
        return result;
    }
}
