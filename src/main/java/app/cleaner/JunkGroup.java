/*
 * A mutable bean for one junk group whose setters, except setChildren, return the group so
 * JunkAdapter.reset can chain them.
 */
package app.cleaner;

import java.util.ArrayList;
import java.util.List;

/** A kind of junk with its items: its row shows the icon, title, size and check. */
public class JunkGroup {

    private String title;
    /**
     * Formatted text set by JunkAdapter, not a byte count.
     */
    private String size;
    private int icon;
    private boolean checked;
    /**
     * True while the group's scan runs; the renderer then shows a progress bar instead of the
     * size.
     */
    private boolean scanning;
    /**
     * Starts as an empty list; setChildren swaps in the given list itself rather than a copy.
     */
    private List<JunkItem> children = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public JunkGroup setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSize() {
        return size;
    }

    public JunkGroup setSize(String size) {
        this.size = size;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public JunkGroup setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public JunkGroup setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isScanning() {
        return scanning;
    }

    public JunkGroup setScanning(boolean scanning) {
        this.scanning = scanning;
        return this;
    }

    public List<JunkItem> getChildren() {
        return children;
    }

    public void setChildren(List<JunkItem> children) {
        this.children = children;
    }

    public JunkItem getChild(int position) {
        // Throws IndexOutOfBoundsException for a position outside the children.
        return children.get(position);
    }
}
