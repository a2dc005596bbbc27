package app.cleaner;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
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
            try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE},
                    null, null, null)) {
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
        HashSet<String> selected = new HashSet<>(paths);
        work(() -> {
            HashSet<String> deleted = new HashSet<>();
            Uri files = MediaStore.Files.getContentUri("external");
            for (String path : selected) {
                if (new File(path).delete()) {
                    deleted.add(path);
                    resolver.delete(files, MediaStore.MediaColumns.DATA + "=?", new String[] {path});
                }
            }
            results.setDeletedPaths(deleted);
            dispatch(new DeleteEvent(0), deleted);
        });
    }
}
