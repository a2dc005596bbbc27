/*
 * Turns a byte count into a short label by dividing by 1024 until the value is under 1024 or the
 * unit reaches GB, then printing it with at most two decimals and a US dot.
 */
package app.cleaner;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Byte counts as short text: 512B, 1.5KB, 3.25MB, 2GB. */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public static String format(long bytes) {
        double value = bytes;
        int unit = 0;
        // For example, 3000 bytes becomes 3000/1024 = 2.93, so the label is 2.93KB. Values past GB
        // stay in GB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value)
                + UNITS[unit];
    }
}
