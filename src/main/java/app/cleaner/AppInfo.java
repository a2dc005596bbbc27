package app.cleaner;

/** The app a cache belongs to. */
public class AppInfo {

    private final String packageName;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
