package app.cleaner;

/** The selected processes' memory, in MB. */
public class MemorySize {

    private final double size;

    public MemorySize(double size) {
        this.size = size;
    }

    public double getSize() {
        return size;
    }
}
