/*
 * A list check that treats null and empty alike.
 */
package app.cleaner;

import java.util.List;

public class Lists {

    /**
     * True only for a non-null list with at least one element.
     */
    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
