package app.cleaner;

import android.graphics.drawable.Drawable;

/** A running app's process: its app's name, package and icon, and the memory it holds. */
public class ProcessItem extends SelectableItem {

    private final String name;
    private final String packageName;
    private final Drawable icon;
    private final long memorySize;

    public ProcessItem(String name, String packageName, Drawable icon, long memorySize) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.memorySize = memorySize;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /** In bytes. */
    public long getMemorySize() {
        return memorySize;
    }
}
