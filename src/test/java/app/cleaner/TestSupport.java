/*
 * Shared test helpers. idle drains every live looper, texts collects what a view tree shows, and
 * install registers a package with a label. Media serves media store queries from in-memory rows,
 * and add creates a real file of the given size under external storage for each row. Tests call
 * Media.install before building a screen so that its queries reach these rows.
 */
package app.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: running the app's loopers, and a media store with files behind its rows. */
public class TestSupport {

    /** Runs the main and the background loopers until their work is done. */
    static void idle() {
        // Six passes, because work on one looper can post to another; work chained across more
        // hops than that stays queued.
        for (int i = 0; i < 6; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    /** The texts of the visible text views under a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view drops its whole subtree, and empty texts are skipped; the order is
        // depth-first, with each parent before its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Makes a file of exactly size bytes under external storage, creating its folders first;
     * setLength sizes the file without writing data.
     */
    static File file(String name, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel makes the package manager report this label as given.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(App.getInstance().getPackageManager()).installPackage(info);
    }

    /** Media store rows (kind, title, artist, path, size); deletes by path. */
    public static class Media extends ContentProvider {

        /**
         * Each row holds kind, title, artist, path and size, all as strings; query maps projection
         * names onto these indexes.
         */
        final List<String[]> rows = new ArrayList<>();

        static Media install() {
            // Registered under the media store authority, so the app's media queries reach this
            // provider.
            return Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        }

        String add(String kind, String title, String artist, String name, int size) throws IOException {
            String path = file(name, size).getPath();
            rows.add(new String[] {kind, title, artist, path, String.valueOf(size)});
            return path;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            List<String> columns = List.of("kind", MediaStore.MediaColumns.TITLE,
                    MediaStore.Audio.AudioColumns.ARTIST, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.SIZE);
            for (String[] row : rows) {
                // For media store URIs of the form external/images/media, the second path segment
                // is the kind, so only rows of that kind match.
                if (row[0].equals(uri.getPathSegments().get(1))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Each requested column must be one of the five names; any other name
                        // gives index -1 and fails.
                        values[i] = row[columns.indexOf(projection[i])];
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            // Matches only on path, against the first argument; the selection text is ignored, and
            // the result is the number of rows removed.
            rows.removeIf(row -> row[3].equals(args[0]));
            return before - rows.size();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
