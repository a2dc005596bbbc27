package app.cleaner;

/** A list row that can be selected. */
public class SelectableItem {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
