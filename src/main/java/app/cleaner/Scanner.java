/*
 * Runs each device query inside work and stores its outcome in the one ScanResult shared by all
 * calls, so each scan replaces only its own part. Readers of getResults therefore see the latest
 * values. Context-bound objects such as the ContentResolver, ActivityManager or battery intent are
 * fetched on the calling thread, while the queries run in the task. When a read fails, the stored
 * part is left as it was.
 */
package app.cleaner;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Reads the device's media and state off the main thread, keeps what it found in getResults()
 * and reports each scan as an event: status 0, or 2 when it could read nothing.
 */
public class Scanner extends EventSource {

    private final ScanResult results = new ScanResult();

    public ScanResult getResults() {
        return results;
    }

    public void scanAudio(Context context) {
        ContentResolver resolver = context.getContentResolver();
        work(() -> {
            List<AudioItem> items = new ArrayList<>();
            // Column indices 0 to 3 below follow this projection's order; try-with-resources
            // closes the cursor, also on the early return, and accepts a null cursor.
            try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE},
                    null, null, null)) {
                // A null cursor means the provider could not be queried; an empty media store
                // instead gives status 0 with an empty list.
                if (cursor == null) {
                    dispatch(new AudioLoadedEvent(2), null);
                    return;
                }
                while (cursor.moveToNext()) {
                    items.add(new AudioItem(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getLong(3)));
                }
            }
            results.setAudioItems(items);
            dispatch(new AudioLoadedEvent(0), items);
        });
    }

    public void scanVideo(Context context) {
        ContentResolver resolver = context.getContentResolver();
        work(() -> {
            List<VideoItem> items = new ArrayList<>();
            try (Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Video.Media.DATA}, null, null, null)) {
                if (cursor == null) {
                    dispatch(new VideoLoadedEvent(2), null);
                    return;
                }
                while (cursor.moveToNext()) {
                    items.add(new VideoItem(cursor.getString(0)));
                }
            }
            results.setVideoItems(items);
            dispatch(new VideoLoadedEvent(0), items);
        });
    }

    /** Deletes the files and their media store rows; the deleted paths come with the event. */
    public void deleteFiles(Context context, HashSet<String> paths) {
        ContentResolver resolver = context.getContentResolver();
        // Copying on the calling thread keeps later changes to the caller's set out of the
        // deletion.
        HashSet<String> selected = new HashSet<>(paths);
        work(() -> {
            HashSet<String> deleted = new HashSet<>();
            Uri files = MediaStore.Files.getContentUri("external");
            for (String path : selected) {
                // Only files that delete really removes lose their media store row and are
                // reported: with paths a and b where b fails, deleted holds only a.
                if (new File(path).delete()) {
                    deleted.add(path);
                    resolver.delete(files, MediaStore.MediaColumns.DATA + "=?", new String[] {path});
                }
            }
            results.setDeletedPaths(deleted);
            dispatch(new DeleteEvent(0), deleted);
        });
    }

    /**
     * The RAM in use and the running apps other than this one, each with the memory its process
     * holds; status 2 when no such process can be read.
     */
    public void scanMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        String ownPackage = context.getPackageName();
        work(() -> {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memory);
            List<ProcessItem> items = new ArrayList<>();
            long total = 0;
            // A null process list is treated as no processes.
            List<ActivityManager.RunningAppProcessInfo> running = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : running == null
                    ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : running) {
                // The part before a colon is the package, so com.example:remote gives com.example
                // and an app with two processes appears twice.
                String packageName = process.processName.split(":")[0];
                if (packageName.equals(ownPackage)) {
                    continue;
                }
                ApplicationInfo info;
                try {
                    info = packageManager.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                Debug.MemoryInfo[] pss = manager.getProcessMemoryInfo(new int[] {process.pid});
                // getTotalPss is in KB; multiplying by 1024L gives bytes in long arithmetic, and a
                // missing entry counts as 0.
                long size = pss == null || pss.length == 0 ? 0 : pss[0].getTotalPss() * 1024L;
                total += size;
                items.add(new ProcessItem(info.loadLabel(packageManager).toString(), packageName,
                        info.loadIcon(packageManager), size));
            }
            // The share of RAM in use, truncated: a totalMem of 4,000,000,000 and an availMem of
            // 1,000,000,000 give 75.
            int percent = (int) ((memory.totalMem - memory.availMem) * 100.0 / memory.totalMem);
            // Bytes become MB rounded half up to two places: 1,572,864 bytes give 1.5.
            double totalMb = new BigDecimal(total / 1024.0 / 1024.0)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            MemoryInfo info = new MemoryInfo(percent, items, totalMb);
            results.setMemoryInfo(info);
            // The info is sent even with status 2 and then carries an empty process list.
            dispatch(new MemoryLoadedEvent(items.isEmpty() ? 2 : 0), info);
        });
    }

    /** The battery's temperature, from the sticky battery broadcast. */
    public void updateCpuInfo(Context context) {
        // A null receiver returns the current sticky battery intent without registering anything.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        work(() -> {
            if (battery == null) {
                dispatch(new CpuLoadedEvent(2), null);
                return;
            }
            // The extra is in tenths of a degree Celsius: 352 becomes 35.2, and a missing extra
            // gives 0.0.
            results.setCpuInfo(new CpuState(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0));
            dispatch(new CpuLoadedEvent(0), results.getCpuInfo());
        });
    }

    /** The share of the data partition in use. */
    public void updateStorageInfo(Context context) {
        work(() -> {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long total = stat.getTotalBytes();
            // Keeps the percentage below from dividing by zero.
            if (total == 0) {
                dispatch(new StorageLoadedEvent(2), null);
                return;
            }
            // The percentage in use, truncated: 64 GB total with 16 GB available gives 75.
            results.setStorageInfo(new RomState((int) ((total - stat.getAvailableBytes()) * 100 / total)));
            dispatch(new StorageLoadedEvent(0), results.getStorageInfo());
        });
    }

    /** The folders that hold the media store's images. */
    public void updateImageFolderInfo(Context context) {
        ContentResolver resolver = context.getContentResolver();
        work(() -> {
            // The LinkedHashSet drops repeated folders and keeps the order in which they first
            // appear.
            LinkedHashSet<String> folders = new LinkedHashSet<>();
            try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor == null) {
                    dispatch(new ImageFolderLoadedEvent(2), null);
                    return;
                }
                while (cursor.moveToNext()) {
                    folders.add(new File(cursor.getString(0)).getParent());
                }
            }
            results.setImageFolders(new ArrayList<>(folders));
            dispatch(new ImageFolderLoadedEvent(0), results.getImageFolders());
        });
    }
}
