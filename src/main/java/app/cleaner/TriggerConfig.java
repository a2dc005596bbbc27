package app.cleaner;

import java.util.List;

/**
 * A placement's remote settings: whether its entry is hidden and the items it promotes.
 */
public class TriggerConfig {

    private final boolean hidden;
    private final List<Object> items;

    public TriggerConfig(boolean hidden, List<Object> items) {
        this.hidden = hidden;
        this.items = items;
    }

    public boolean isHidden() {
        return hidden;
    }

    public List<Object> getItems() {
        return items;
    }
}
