package app.cleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the promotion service, which is not rebuilt: it keeps which places were asked
 * for and shows nothing.
 */
public class TriggerManager {

    private static TriggerManager instance;
    private final List<MessageType> triggered = new ArrayList<>();

    public static TriggerManager getInstance() {
        if (instance == null) {
            instance = new TriggerManager();
        }
        return instance;
    }

    public void trigger(MessageType type) {
        triggered.add(type);
    }

    /** For tests: the places asked for so far. */
    public List<MessageType> getTriggered() {
        return triggered;
    }
}
