package app.cleaner;

/** A junk file or an app's cache folder; checked items are cleaned. */
public class JunkItem {

    private final String title;
    private final String path;
    private final long size;
    private final AppInfo appInfo;
    private boolean checked = true;

    public JunkItem(String title, String path, long size, AppInfo appInfo) {
        this.title = title;
        this.path = path;
        this.size = size;
        this.appInfo = appInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    /** The cache's app; null for a file. */
    public AppInfo getAppInfo() {
        return appInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
