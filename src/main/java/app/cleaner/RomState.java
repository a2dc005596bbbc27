package app.cleaner;

/** The storage in use, in percent. */
public class RomState {

    private final int percent;

    public RomState(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
