package app.cleaner;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for a remote placement, which is not rebuilt: it has no remote settings unless a test
 * gives it some.
 */
public class Placement {

    private static final Map<MessageType, TriggerConfig> CONFIGS = new EnumMap<>(MessageType.class);
    private final MessageType type;

    Placement(MessageType type) {
        this.type = type;
    }

    public TriggerConfig getConfig() {
        return CONFIGS.get(type);
    }

    /** For tests: the settings a place answers with; null for none. */
    public static void setConfig(MessageType type, TriggerConfig config) {
        CONFIGS.put(type, config);
    }
}
