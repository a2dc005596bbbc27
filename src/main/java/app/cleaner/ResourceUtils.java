/*
 * Resolves a string resource id through the given context.
 */
package app.cleaner;

import android.content.Context;

public class ResourceUtils {

    public static String getString(Context context, int id) {
        return context.getString(id);
    }
}
