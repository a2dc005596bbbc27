package app.cleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service, which is not rebuilt: it keeps what it is sent.
 */
public class Tracker {

    private static Tracker instance;
    private final List<String> tracked = new ArrayList<>();

    public static Tracker getInstance() {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public void track(String... values) {
        tracked.add(String.join(" ", values));
    }

    /** For tests: what has been tracked. */
    public List<String> getTracked() {
        return tracked;
    }
}
