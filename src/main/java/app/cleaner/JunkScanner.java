/*
 * Scans external storage for junk in two passes and deletes the items the user checked. A scan
 * first maps each installed app's external cache folder. It then walks the whole tree for .apk,
 * .log and .tmp files, skipping those cache folders. Last, it sizes each cache folder as one item
 * per app, and listener callbacks report each find and each finished pass. The run counter is
 * shared by scan and stop: each scan keeps the value it started with and checks it at its steps,
 * so a stop or a newer scan ends an older one early.
 */
package app.cleaner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds junk on external storage off the main thread: useless APKs, logs and temp files, then the
 * installed apps' external caches. Cleans the checked items of given groups.
 */
public class JunkScanner extends EventSource {

    /**
     * Callbacks are made from inside the work task in this order: onScanStarted, onFileFound per
     * file, onFilesScanned, onCacheFound per cache, onCacheScanned, onScanFinished.
     */
    public interface ScanListener {
        void onScanStarted();

        void onFileFound(JunkItem item);

        void onFilesScanned(ArrayList<JunkItem> apks, ArrayList<JunkItem> logs, ArrayList<JunkItem> temps);

        void onCacheFound(JunkItem item);

        void onCacheScanned(ArrayList<JunkItem> caches);

        void onScanFinished(ScanResult result);
    }

    /** Bumped by stop(), so a scan started earlier ends at its next step. */
    private volatile int run;

    public void scan(ScanListener listener) {
        // Incrementing first makes this scan the newest, which ends any older scan still running;
        // current is what its steps compare with run.
        int current = ++run;
        PackageManager packageManager = App.getInstance().getPackageManager();
        work(() -> {
            File root = Environment.getExternalStorageDirectory();
            ArrayList<JunkItem> apks = new ArrayList<>();
            ArrayList<JunkItem> logs = new ArrayList<>();
            ArrayList<JunkItem> temps = new ArrayList<>();
            ArrayList<JunkItem> caches = new ArrayList<>();
            // The installed apps' cache folders, counted whole by the cache group: the walk skips them.
            Map<File, ApplicationInfo> cacheFolders = new LinkedHashMap<>();
            // Flag 0 asks for no extra package data; File keys compare by path, so they match the
            // File objects listFiles yields during the walk, such as
            // root/Android/data/<package>/cache.
            for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
                cacheFolders.put(new File(root, "Android/data/" + app.packageName + "/cache"), app);
            }
            listener.onScanStarted();
            walk(root, current, listener, apks, logs, temps, cacheFolders.keySet());
            // A stop during the walk ends the scan here, so a partial file list is never reported
            // as scanned.
            if (current != run) {
                return;
            }
            listener.onFilesScanned(apks, logs, temps);
            for (Map.Entry<File, ApplicationInfo> entry : cacheFolders.entrySet()) {
                File cache = entry.getKey();
                ApplicationInfo app = entry.getValue();
                // sizeOf gives 0 for a missing or empty folder, so such apps get no cache item.
                long size = sizeOf(cache);
                if (size > 0 && current == run) {
                    JunkItem item = new JunkItem(app.loadLabel(packageManager).toString(),
                            cache.getPath(), size, new AppInfo(app.packageName));
                    caches.add(item);
                    listener.onCacheFound(item);
                }
            }
            if (current != run) {
                return;
            }
            listener.onCacheScanned(caches);
            ScanResult result = new ScanResult();
            // This order of caches, APKs, temps and logs gives the group numbers 0 to 3 that
            // ScanResult.getJunkList expects.
            result.setJunkLists(Arrays.asList(caches, apks, temps, logs));
            listener.onScanFinished(result);
        });
    }

    private void walk(File folder, int current, ScanListener listener, List<JunkItem> apks,
            List<JunkItem> logs, List<JunkItem> temps, Set<File> skipped) {
        File[] files = folder.listFiles();
        // A null from listFiles, for an unreadable folder, ends the loop at once; the run check
        // stops the walk between entries.
        for (int i = 0; files != null && i < files.length && current == run; i++) {
            String name = files[i].getName().toLowerCase();
            List<JunkItem> group = name.endsWith(".apk") ? apks : name.endsWith(".log") ? logs
                    : name.endsWith(".tmp") ? temps : null;
            // Folders are tested before the group, so a folder named like x.apk is walked into and
            // never listed as junk.
            if (files[i].isDirectory()) {
                if (!skipped.contains(files[i])) {
                    walk(files[i], current, listener, apks, logs, temps, skipped);
                }
            } else if (group != null) {
                JunkItem item = new JunkItem(files[i].getName(), files[i].getPath(), files[i].length(), null);
                group.add(item);
                listener.onFileFound(item);
            }
        }
    }

    /**
     * A file counts its own length and a folder the sum below it: files of 10 and 20 bytes plus a
     * subfolder holding a 5-byte file give 35.
     */
    private static long sizeOf(File file) {
        File[] files = file.listFiles();
        long size = file.isFile() ? file.length() : 0;
        for (int i = 0; files != null && i < files.length; i++) {
            size += sizeOf(files[i]);
        }
        return size;
    }

    public void stop() {
        run++;
    }

    /** Deletes the groups' checked items, folders with their contents, then reports a CleanEvent. */
    public void clean(Context context, List<JunkGroup> groups) {
        // Paths are gathered on the calling thread, so the worker no longer reads the groups.
        List<File> files = new ArrayList<>();
        for (JunkGroup group : groups) {
            for (JunkItem item : group.getChildren()) {
                if (item.isChecked()) {
                    files.add(new File(item.getPath()));
                }
            }
        }
        work(() -> {
            for (File file : files) {
                delete(file);
            }
            // Status 0 is sent once every path has been tried, whatever each delete returned.
            dispatch(new CleanEvent(0), null);
        });
    }

    static void delete(File file) {
        // Children go first because File.delete removes only empty folders; for a plain file
        // listFiles is null and only the file itself is deleted.
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    /** Stops the scan; the listener is dropped with it. */
    public void release() {
        stop();
    }
}
