package app.cleaner;

/** A junk group's row was tapped while it was expanded or collapsed. */
public class GroupClickEvent {

    private final boolean expanded;
    private final int groupPosition;

    public GroupClickEvent(boolean expanded, int groupPosition) {
        this.expanded = expanded;
        this.groupPosition = groupPosition;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getGroupPosition() {
        return groupPosition;
    }
}
