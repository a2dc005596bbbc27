package app.cleaner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    /** Opens the file in an app that views its type; nothing happens when no app can. */
    public static void open(Context context, File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No viewer for this file.
        }
    }
}
